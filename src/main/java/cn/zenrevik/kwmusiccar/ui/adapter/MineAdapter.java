/*
 * Drives a personal-page list in which position 0 is a header showing login state, avatar, VIP
 * status and a VIP store button, and each later position is a row built from a MineItem. A row's
 * icon and text come from the item's type code, or for type 1 from the MusicList's list type. The
 * constructor prepares two Glide option sets and the icon size; setItems replaces the list and
 * setDeepMode switches the row text palette, each rebinding all rows. Header colours follow
 * SkinManager's deep-skin flag, not deepMode. Several methods first defer to SwordProxy when a
 * SwordSwitches bit is set and the proxy reports support.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount is 0 before setItems; the element at index 0 fills the header
     * slot and onBindViewHolder never reads it.
     */
    private List<MineItem> items = new ArrayList<>();
    private KwRequestOptions iconOptions = null;
    private KwRequestOptions headOptions = null;
    /**
     * Only non-header rows read this flag; it starts false.
     */
    private boolean deepMode;//默认浅色模式
    /**
     * Selects the local header layout and background and the smaller icon size.
     */
    private boolean local;
    /**
     * Square side in pixels for row icons: x113 when local, x131 otherwise, applied on every row
     * bind.
     */
    private int imageSize;

    /**
     * Number of leading header positions; only the constructor sets it, to 1, so position 0 is the
     * only header.
     */
    private int headerCount;

    public MineAdapter(Fragment fragment, Context context, boolean local) {
        super(fragment);
        this.local = local;
        imageSize = context.getResources().getDimensionPixelOffset(local ? R.dimen.x113 : R.dimen.x131);
        // Both option sets decode as ARGB_8888 and compress as PNG to keep transparency;
        // headOptions also crop the avatar to a circle.
        iconOptions = GlideManager.getDefaultOptions()
                .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
                .setCompressFormat(KwRequestOptions.CompressFormat.PNG);

        headOptions = GlideManager.getDefaultOptions()
                .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
                .setCompressFormat(KwRequestOptions.CompressFormat.PNG)
                .setTransform(new CircleCropTransformation(KwApp.getAppContext()));
        headerCount = 1;
    }

    @Override
    public MineItem getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[193] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1545);
            if (result.isSupported) {
                return (MineItem) result.result;
            }
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1554);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a normal row; with headerCount 1, position 0 gives 0 and
        // position 3 gives 1.
        if (headerCount != 0 && position < headerCount) {
            return 0;
        }
        return 1;
    }

    /**
     * Same test as getItemViewType, so binding and view types agree on which positions are
     * headers.
     */
    public boolean isHeader(int pos) {
        return headerCount != 0 && pos < headerCount;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[198] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, type}, this, 1591);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // The header is inflated with parent and attachToRoot false; the row is inflated from the
        // fragment's context with no parent, so its root's layout_ attributes from the XML are not
        // applied.
        if (type == 0) {
            View headerView = LayoutInflater.from(KwApp.getAppContext()).inflate(local ? R.layout.item_kuwo_local_header : R.layout.item_kuwo_local_header_lan, parent, false);
            return new MineViewHolder(headerView);
        }
        if (type == 1) {
            View view = View.inflate(fragment.getContext(), R.layout.item_kuwo_local, null);
            return new MineViewHolder(view);
        }
        // getItemViewType only returns 0 or 1, so the two branches above cover every type it
        // produces.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1559).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        MineViewHolder itemHolder = (MineViewHolder) holder;
        // Set for every holder before the header check; in the header branch a logged-in user
        // without VIP gets a different store drawable below.
        ViewUtils.setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepSkin() ? R.drawable.vip_store : R.drawable.vip_store_deep), itemHolder.vipStore);
        if (isHeader(position)) {
            //头像
            if (UserInfoNative.isLogin()) {
                UserInfo info = UserInfoNative.getUserInfo();
                String header = info.getEmail();
                String nickname = info.getPhone();
                GlideManager.getFragmentManager(fragment).loadUrl(header)
                        .apply(headOptions.setPlaceholder(R.drawable.login_default_head).setFallbackId(R.drawable.login_default_head))
                        .into(itemHolder.icon);
                if (TextUtils.isEmpty(nickname)) {
                    nickname = info.getAccount();
                }
                String desc = "";
                // SVIP is checked before car VIP, so a user with both shows the SVIP text and
                // logo; a user with neither gets "未开通车载VIP", a hidden logo and the buy-VIP store
                // image.
                if (UserInfoNative.isSvip()) {
                    desc = "超级会员SVIP";
                    ViewUtils.setVisibility(View.VISIBLE, itemHolder.vipLogo);
                    ViewUtils.setImageSkin(R.drawable.icon_supervip, itemHolder.vipLogo);
                } else if (UserInfoNative.isCarVip()) {
                    desc = "车载VIP";
                    ViewUtils.setVisibility(View.VISIBLE, itemHolder.vipLogo);
                    ViewUtils.setImageSkin(R.drawable.icon_carvip, itemHolder.vipLogo);
                } else {
                    desc = "未开通车载VIP";
                    ViewUtils.setVisibility(View.GONE, itemHolder.vipLogo);
                    ViewUtils.setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepSkin() ? R.drawable.buy_vip_store : R.drawable.buy_vip_store_deep), itemHolder.vipStore);
                }
                ViewUtils.setVisibility(View.VISIBLE, itemHolder.detailView);
                ViewUtils.setText(desc, itemHolder.detailView);
                ViewUtils.setText(nickname, itemHolder.nameView);


            } else {
                // Logged out: default head, "点击登录" as the name, and both the VIP logo and the
                // detail line hidden.
                GlideManager.getFragmentManager(fragment).loadResId(R.drawable.login_default_head).apply(headOptions).into(itemHolder.icon);
                ViewUtils.setText("点击登录", itemHolder.nameView);
                ViewUtils.setVisibility(View.GONE, itemHolder.vipLogo, itemHolder.detailView);

            }
            // Tapping the store button opens the car VIP page and logs an OPEN_PAGE event on the
            // VIP center page path; it does nothing when MainActivity.getActivity returns null.
            ViewUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[187] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 1497).isSupported) {
                        return;
                    }
                    MainActivity activity = MainActivity.getActivity();
                    if (activity == null) {
                        return;
                    }
                    JumpUtils.jumpToCarVip(activity, 0, "vipcenter_open", false);
                    String pageType = fragment.getString(R.string.vip_center_page_name);
                    ServiceLogger.logEvent(SourceType.makeSourceTypeWithRoot(null).appendChild(pageType).generatePath(), "OPEN_PAGE");
                }
            }, itemHolder.vipStore);
            // Picks one of four header backgrounds from local and the deep-skin flag; local with a
            // deep skin gives local_item_header_bg_deep.
            if (local) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepSkin() ? R.drawable.local_item_header_bg_deep : R.drawable.local_item_header_bg), itemHolder.headerBg);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepSkin() ? R.drawable.header_bg_lan_deep : R.drawable.header_bg_lan), itemHolder.headerBg);
            }
            ViewUtils.setTextColor(
                    SkinManager.getInstance().getColor(
                            SkinManager.getInstance().isDeepSkin() ? R.color.mine_header_name_deep : R.color.mine_header_name),
                    itemHolder.nameView, itemHolder.detailView);
        } else {
            // Rows start with the like icon, an empty detail and an empty name, which the branches
            // below override.
            MineItem item = getItem(position);
            int drawableRes = R.drawable.my_icon_like;//默认
            String detail = "";
            String name = "";
            // Type 1 carries a MusicList. A null list gives a null name and the recently-played
            // icon; recently-played and favourite lists show the item's own name, other lists show
            // the list's name. Favourite keeps the like icon, the local-all list gets my_local and
            // the rest the recently-played icon.
            if (item.getType() == 1) {
                MusicList list = item.getMusicList();
                if (list == null) {
                    name = null;
                    drawableRes = R.drawable.my_icon_recently_played;
                } else {
                    name = list.getName();
                    switch (list.getListType()) {
                        case LIST_RECENTLY_PLAY:
                            name = item.getName();
                            drawableRes = R.drawable.my_icon_recently_played;
                            break;
                        default:
                            drawableRes = R.drawable.my_icon_recently_played;
                            break;
                        case LIST_LOCAL_ALL:
                            drawableRes = R.drawable.my_local;
                            break;
                        case LIST_MY_FAVORITE:
                            name = item.getName();
                            break;
                    }
                }
            } else {
                // Other types show the item's name and map the code to an icon: 15 and 18 share
                // my_local, 16 (from ofTitle) keeps the like icon, and an unlisted code such as 7
                // falls back to recently played.
                name = item.getName();
                switch (item.getType()) {
                    case 2:
                        drawableRes = R.drawable.my_icon_skin;
                        break;
                    case 3:
                        drawableRes = R.drawable.my_icon_sound_effect;
                        break;
                    case 4:
                        drawableRes = R.drawable.my_icon_listen_sound;
                        break;
                    case 5:
                        drawableRes = R.drawable.my_icon_login;
                        // When logged in, the phone, or the account if the phone is empty,
                        // replaces the item's name.
                        if (UserInfoNative.isLogin()) {
                            UserInfo info = UserInfoNative.getUserInfo();
                            name = info.getPhone();
                            if (TextUtils.isEmpty(name)) {
                                name = info.getAccount();
                            }
                        }
                        break;
                    case 6:
                        drawableRes = R.drawable.my_icon_download_sound;
                        break;
                    case 8:
                        drawableRes = R.drawable.my_icon_empty_cache;
                        break;
                    case 9:
                        drawableRes = R.drawable.my_icon_about;
                        break;
                    case 10:
                        drawableRes = R.drawable.my_icon_exit;
                        break;
                    case 11:
                        drawableRes = R.drawable.my_icon_biantingbiancun;
                        // Shows the download-while-playing state, e.g. "已关闭" when
                        // isDownloadWhenPlay returns false.
                        detail = "已打开";
                        if (!PlayerManager.getQualityMgr().isDownloadWhenPlay()) {
                            detail = "已关闭";
                        }
                        break;
                    case 13:
                        drawableRes = R.drawable.my_icon_song_list;
                        break;
                    case 12:
                        drawableRes = R.drawable.my_icon_download;
                        break;
                    case 14:
                        drawableRes = R.drawable.my_icon_music_bag;
                        break;
                    case 18:
                    case 15:
                        drawableRes = R.drawable.my_local;
                        break;
                    case 16:
                        break;
                    default:
                        drawableRes = R.drawable.my_icon_recently_played;
                        break;
                }
            }

            // Detail is written even when empty, so a recycled holder does not keep an earlier
            // row's text.
            ViewUtils.setText(detail, itemHolder.detailView);
            ViewUtils.setText(name, itemHolder.nameView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(deepMode ? R.color.deep_text_c1 : R.color.shallow_text_c1), itemHolder.nameView, itemHolder.detailView);

            // Background, size and padding are reset on every bind because the holder may have
            // been bound to another row; width and height both become imageSize.
            ViewUtils.setBackgroundDrawable(null, itemHolder.icon);
            if (null != itemHolder.icon) {
                ViewGroup.LayoutParams layoutParams = itemHolder.icon.getLayoutParams();
                layoutParams.width = layoutParams.height = imageSize;
                itemHolder.icon.setLayoutParams(layoutParams);
                itemHolder.icon.setPadding(0, 0, 0, 0);
                // Loads the skinned drawable through Glide with -1 as placeholder and fallback
                // ids.
                GlideManager.getFragmentManager(fragment).loadDrawable(SkinManager.getInstance().getDrawable(drawableRes)).apply(iconOptions.setPlaceholder(-1).setFallbackId(-1)).into(itemHolder.icon);
            }
        }

    }

    public void setItems(List<MineItem> items) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[192] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 1541).isSupported) {
            return;
        }
        // Keeps the caller's list object itself, so later edits to it show only after another
        // notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDeepMode(boolean deepMode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[199] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(deepMode, this, 1595).isSupported) {
            return;
        }
        // Rebinds only when the value actually changes, so repeated calls with the same mode do no
        // work.
        if (this.deepMode != deepMode) {
            this.deepMode = deepMode;
            notifyDataSetChanged();
        }
    }

    public static class MineViewHolder extends BaseViewHolder {

        private ImageView icon;
        private ImageView vipStore;
        private ImageView vipLogo;
        private TextView nameView;
        private TextView detailView;
        private View headerBg;

        /**
         * Each view is looked up by id in whichever layout was inflated; an id absent from that
         * layout leaves its field null.
         */
        public MineViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_icon);
            vipStore = itemView.findViewById(R.id.vip_store);
            vipLogo = itemView.findViewById(R.id.vip_logo);
            nameView = itemView.findViewById(R.id.tv_item_name);
            detailView = itemView.findViewById(R.id.tv_item_detail);
            headerBg = itemView.findViewById(R.id.header_bg);
        }
    }

    /**
     * One list entry: a type code, a display name, and for type 1 a MusicList.
     */
    public static class MineItem {

        private String name;
        private MusicList musicList;
        private int type;

        /**
         * Builds an entry of the given type and name with no MusicList.
         */
        public static MineItem ofTypeName(int type, String name) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[189] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, name}, null, 1513);
                if (result.isSupported) {
                    return (MineItem) result.result;
                }
            }
            MineItem item = new MineItem();
            item.setType(type);
            item.setName(name);
            return item;
        }

        /**
         * Wraps a MusicList as type 1 with no name; onBindViewHolder then takes the name from the
         * list or the item depending on the list type.
         */
        public static MineItem ofMusicList(MusicList list) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[189] >> 4 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(list, null, 1517);
                if (result.isSupported) {
                    return (MineItem) result.result;
                }
            }
            MineItem item = new MineItem();
            item.setMusicList(list);
            item.setType(1);
            return item;
        }

        /**
         * Makes a type-16 entry, which rows show with its name and the like icon.
         */
        public static MineItem ofTitle(String name) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[190] >> 1 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(name, null, 1522);
                if (result.isSupported) {
                    return (MineItem) result.result;
                }
            }
            MineItem item = new MineItem();
            item.setName(name);
            item.setType(16);
            return item;
        }

        public MusicList getMusicList() {
            return musicList;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setMusicList(MusicList musicList) {
            this.musicList = musicList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
