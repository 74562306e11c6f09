/*
 * Displays SearchDirectInfo results in a RecyclerView, choosing one of four row layouts from each
 * item's keyword string. setItems refills the backing list, dropping MV entries when
 * AppSettings.isSupported() is false, then refreshes. getItemViewType maps the keyword to a view
 * type, and onCreateViewHolder turns that type back into a layout. onBindViewHolder loads the
 * cover through Glide and fills the text according to the same keyword. The deep-skin flag is read
 * once at construction and changed later only through setDeepSkin, which rebinds every row; each
 * override can be taken over by SwordProxy when its SwordSwitches bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.settings.AppSettings;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class SearchDirectAdapter extends BaseRecyclerAdapter {

    /**
     * Log tag used when a row is bound.
     */
    private static final String TAG = SearchDirectAdapter.class.getSimpleName();

    /*** 直搜专辑的类型 */
    public final static String TYPE_ALBUM = "album";
    /*** 直搜歌手的类型 */
    public final static String TYPE_ARTIST = "artist";
    /*** 直搜MV的类型 */
    public final static String TYPE_MV = "mv";
    /*** 直搜歌单的类型 */
    public final static String TYPE_PLAYLIST = "playlist";

    /**
     * Owned by the adapter: setItems clears and refills this same instance rather than replacing
     * it, so getItem and getItemCount always read one list.
     */
    private List<SearchDirectInfo> items = new ArrayList<>();
    /*** 是否深色皮肤 **/
    private boolean deepSkin;
    /**
     * Built once in the constructor and applied to every cover load: a loading drawable as
     * placeholder and fallback, plus rounded corners sized by the songlist cover radius dimension.
     */
    private KwRequestOptions requestOptions;

    public SearchDirectAdapter(Fragment fragment) {
        super(fragment);
        // The skin is sampled once here; a later skin change reaches the rows only through
        // setDeepSkin.
        deepSkin = SkinManager.getInstance().isDeepSkin();
        // requireContext throws if the fragment is not attached, so the adapter must be created
        // once the fragment has a context.
        final Context context = fragment.requireContext();
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
            .setFallbackId(R.drawable.lyric_cover_loading)
            .setPlaceholder(R.drawable.lyric_cover_loading)
            .setTransform(new RoundedRectTransformation(context, radius));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // A set switch bit plus a supported proxy result means the proxy has done the bind, so the
        // method returns before touching the holder.
        if (switches1 != null && (switches1[217] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1744).isSupported) {
            return;
        }

        super.onBindViewHolder(holder, position);
        DirectViewHolder itemHolder = (SearchDirectAdapter.DirectViewHolder) holder;
        final SearchDirectInfo item = getItem(position);
        // A null entry returns before any cover or text is set on the holder.
        if (item == null) {
            return;
        }
        // 1. 设置图片
        Logger2.log(TAG,
            StringUtils.format(" onBindViewHolder pos:%s DirectType:%s DirectName:%s", position,
                item.getKeyword(), item.getDirectUrl()));
        // The cover URL is taken from getSubtitle() and loaded with the shared request options
        // into the cover view.
        GlideManager.getFragmentManager(fragment).loadUrl(item.getSubtitle()).apply(requestOptions)
            .into(itemHolder.coverView);

        // 2. 设置文字
        switch (item.getKeyword()) {
            case TYPE_ARTIST:
                String desc = "";
                // For artists the second line is built from three counters, each added only when
                // positive: page index under the songs label, result count under the albums label,
                // and page count under the MV label. For example, 12, 0 and 3 give "歌曲:12  MV:3 ".
                if (item.getPageIndex() > 0) {
                    desc = desc + StringUtils.format("歌曲:%s  ", item.getPageIndex());
                }
                if (item.getResultCount() > 0) {
                    desc = desc + StringUtils.format("专辑:%s  ", item.getResultCount());
                }
                if (item.getPageCount() > 0) {
                    desc = desc + StringUtils.format("MV:%s ", item.getPageCount());
                }
                // The name gets the artist label prefix; the c1 shade colours the name and the c3
                // shade colours the counts.
                ViewUtils.setText(StringUtils.format("歌手：%s", item.getName()), itemHolder.nameView);
                ViewUtils.setText(desc, itemHolder.numView);
                if (deepSkin) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                        itemHolder.nameView);
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3),
                        itemHolder.numView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                        itemHolder.nameView);
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3),
                        itemHolder.numView);
                }
                break;
            // Album, playlist and MV rows share this branch: titleView gets the c1 colour, and
            // nameView gets the c3 colour and the item name. A keyword matching none of the four
            // constants sets no text at all.
            case TYPE_ALBUM:
            case TYPE_PLAYLIST:
            case TYPE_MV:
                if (deepSkin) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                        itemHolder.titleView);
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3),
                        itemHolder.nameView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                        itemHolder.titleView);
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3),
                        itemHolder.nameView);
                }
                ViewUtils.setText(item.getName(), itemHolder.nameView);
                break;
        }
    }

    @Override
    public SearchDirectInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[214] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1720);
            if (result.isSupported) {
                return (SearchDirectInfo) result.result;
            }
        }

        // Plain list access; a position outside 0 to size-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[215] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1726);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }

        // The view types come from getItemViewType: 0 is artist, 2 album and 3 MV, while 1 or any
        // other value uses the song-list layout, which also serves playlist rows.
        if (viewType == 0) {
            return new DirectViewHolder(
                LayoutInflater.from(KwApp.getAppContext())
                    .inflate(R.layout.item_search_direct_artist, parent, false));
        } else if (viewType == 1) {
            return new DirectViewHolder(
                LayoutInflater.from(KwApp.getAppContext())
                    .inflate(R.layout.item_search_direct_songlist, parent, false));
        } else if (viewType == 2) {
            return new DirectViewHolder(
                LayoutInflater.from(KwApp.getAppContext())
                    .inflate(R.layout.item_search_direct_album, parent, false));
        } else if (viewType == 3) {
            return new DirectViewHolder(
                LayoutInflater.from(KwApp.getAppContext())
                    .inflate(R.layout.item_search_direct_mv, parent, false));
        } else {
            return new DirectViewHolder(
                LayoutInflater.from(KwApp.getAppContext())
                    .inflate(R.layout.item_search_direct_songlist, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[215] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1723);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Counts the list as filtered by setItems, so MV entries dropped there never appear.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[216] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1733);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Trace: keyword "mv" returns 3, so onCreateViewHolder inflates the MV layout. "playlist"
        // hits the default and gets 1, the song-list layout, and so does a null item. getItem is
        // called twice, once for the null check and once for the keyword.
        if (getItem(position) != null) {
            final String keyword = getItem(position).getKeyword();
            switch (keyword) {
                case TYPE_ARTIST:
                    return 0;
                case TYPE_ALBUM:
                    return 2;
                case TYPE_MV:
                    return 3;
                default:
                    return 1;
            }
        } else {
            return 1;
        }
    }

    public void setItems(List<SearchDirectInfo> items) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[220] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 1767).isSupported) {
            return;
        }

        // Clearing first means that passing an empty list empties the adapter.
        this.items.clear();
        // When AppSettings.isSupported() is false, entries whose keyword equals TYPE_MV are
        // skipped. Because the constant is the receiver of equals, a null keyword does not throw
        // and such an entry is kept.
        if (!AppSettings.isSupported()) {
            for (int i = 0; i < items.size(); i++) {
                SearchDirectInfo info = items.get(i);
                if (!TYPE_MV.equals(info.getKeyword())) {
                    this.items.add(info);
                }
            }
        } else {
            this.items.addAll(items);
        }
        // A full refresh; no per-item change notifications are sent.
        notifyDataSetChanged();
    }

    public void setDeepSkin(boolean deepSkin) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[221] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(deepSkin, this, 1776).isSupported) {
            return;
        }

        // Updates the flag read by onBindViewHolder; notifyDataSetChanged rebinds the visible rows
        // so their colours switch.
        this.deepSkin = deepSkin;
        notifyDataSetChanged();
    }

    /**
     * Caches four views looked up by id; a layout without one of these ids leaves that field null.
     */
    public static class DirectViewHolder extends BaseViewHolder {

        private TextView nameView;
        private TextView titleView;
        private TextView numView;
        private ImageView coverView;

        public DirectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            titleView = itemView.findViewById(R.id.text_title);
            numView = itemView.findViewById(R.id.text_num);
            coverView = itemView.findViewById(R.id.img_cover);
        }
    }
}
