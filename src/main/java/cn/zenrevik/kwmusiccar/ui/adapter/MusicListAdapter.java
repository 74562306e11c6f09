/*
 * Feeds a RecyclerView with songs plus an optional trailing loading row, and paints each song row
 * from its flags, the current player state and the MusicListPreferences and dark-mode values set
 * on the adapter. Song rows have view type -1000 and the loading row -1001, and addLoadingItem and
 * removeLoadingItem only look at the last element, so the loading row stays at the end of the
 * list. Each public method first checks a bit in SwordSwitches.switches1. When that bit is set and
 * SwordProxy reports the call as supported, the method returns early or returns the proxy's result
 * instead of running its own body. setPreferences must be called before any song row is bound,
 * because binding reads preferences without a null check.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshFooter;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;
import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list for every position. replaceMusicList swaps its contents rather than the
     * reference, and the loading placeholder lives in it as an ordinary Music whose itemType is
     * -1001.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Read on every song bind for the grid, divider, more and duration flags. Stays null until
     * setPreferences is called.
     */
    private MusicListPreferences preferences;
    /**
     * Selects the deep_* colour set when true and the shallow_* set when false. It only affects
     * rows bound after it changes.
     */
    private boolean darkMode;

    public MusicListAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Appends one placeholder row at the end. A second call does not add another, because the
     * last-item check below returns early.
     */
    public void addLoadingItem() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[185] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1485).isSupported) {
            return;
        }
        // Example: with 20 songs and then a placeholder, the size is 21 and index 20 has itemType
        // -1001, so nothing is added.
        if (musicList.size() > 0 && musicList.get(musicList.size() - 1).itemType == -1001) {
            return;
        }
        Music music = new Music();
        music.itemType = -1001; // 加载更多占位项
        musicList.add(music);
        // Only the new last position is announced, so existing rows are not rebound.
        notifyItemInserted(musicList.size() - 1);
    }

    /**
     * Removes the placeholder only when it is the last element. An empty list, or a song in the
     * last slot, leaves the list untouched.
     */
    public void removeLoadingItem() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[186] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1490).isSupported) {
            return;
        }
        if (musicList.size() == 0) {
            return;
        }
        if (musicList.get(musicList.size() - 1).itemType != -1001) {
            return;
        }
        // The index is captured before removal so that notifyItemRemoved reports the slot the
        // placeholder occupied, for example 20 in a 21-item list.
        int position = musicList.size() - 1;
        musicList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[183] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1465);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // The count includes the placeholder when one is present.
        return musicList.size();
    }

    /**
     * Maps the placeholder to view type -1001 and every other element to -1000, whatever that
     * element's own itemType is.
     */
    @Override
    public int getItemViewType(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[184] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1476);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        Music music = musicList.get(position);
        if (music.itemType == -1001) {
            return -1001;
        } else {
            return -1000;
        }
    }

    /**
     * The loading row is a RefreshFooter wrapped in a SongViewHolder, so its view lookups run
     * against the footer. Binding returns before any of those views are used for this type. Song
     * rows are inflated without attaching to the parent, so that RecyclerView adds them itself.
     */
    @NonNull
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[183] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{parent, Integer.valueOf(viewType)}, this, 1469);
            if (proxyResult.isSupported) {
                return (BaseRecyclerAdapter.BaseViewHolder) proxyResult.result;
            }
        }
        if (viewType == -1001) {
            RefreshFooter footer = new RefreshFooter(parent.getContext());
            return new SongViewHolder(footer);
        } else if (viewType == -1000) {
            return new SongViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_search_music_result, parent, false));
        }
        return null;
    }

    /**
     * A direct index into musicList, so an out-of-range position throws from List.get.
     */
    @Override
    public Music getItem(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[182] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1458);
            if (proxyResult.isSupported) {
                return (Music) proxyResult.result;
            }
        }
        return musicList.get(position);
    }

    /**
     * Copies data into the existing list and redraws everything. Any loading placeholder is
     * dropped unless data itself contains one. data must not be null, because addAll throws on
     * null.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void replaceMusicList(List<Music> data) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[191] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(data, this, 1535).isSupported) {
            return;
        }
        musicList.clear();
        musicList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Binds in a fixed order: text colours, texts, VIP badge, quality badge, current-song
     * highlight, collect button, then the download area. Later stages overwrite earlier ones, so
     * the current-song title colour replaces the disabled or normal colour.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[186] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewHolder, Integer.valueOf(position)}, this, 1492).isSupported) {
            return;
        }
        super.onBindViewHolder(viewHolder, position);
        SongViewHolder holder = (SongViewHolder) viewHolder;
        if (getItemViewType(position) == -1001) {
            return;
        }

        Music music = getItem(position);
        if (music == null) {
            return;
        }

        // Disabled songs get the c4 colour on all four text views. Enabled songs use c1 for the
        // title and index and c2 for the artist and download text.
        if (music.isDisabled()) {
            if (darkMode) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c4), holder.titleView, holder.indexView, holder.artistView, holder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c4), holder.titleView, holder.indexView, holder.downloadView, holder.artistView);
            }
        } else {
            if (darkMode) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.titleView, holder.indexView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), holder.artistView, holder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.titleView, holder.indexView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), holder.downloadView, holder.artistView);
            }
        }

        holder.titleView.setText(music.name);
        holder.artistView.setText(music.artist);
        // The index shown is one-based: position 0 displays 1.
        holder.indexView.setText((position + 1) + "");

        // In list mode the VIP badge shows only for songs that are not free, not disabled and not
        // pay. In grid mode it always shows.
        if (!preferences.isGridMode()) {
            if (music.isFree() || music.isDisabled() || music.isPay()) {
                holder.vipView.setVisibility(View.GONE);
            } else {
                holder.vipView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipView.setVisibility(View.VISIBLE);
        }

        // effectType values 1 and 3 pick their own icons and take precedence over the quality
        // flags. Otherwise the first quality that matches, checked in the order zply, zpga501,
        // hires, picks the icon, and no match hides the badge.
        if (music.effectType == 1) {
            ViewUtils.setVisibility(View.VISIBLE, holder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_vinly_icon, holder.hiresView);
        } else if (music.effectType == 3) {
            ViewUtils.setVisibility(View.VISIBLE, holder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_51_icon, holder.hiresView);
        } else {
            if (music.hasZplyQuality()) {
                holder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_zply_icon, holder.hiresView);
            } else if (music.hasZpga501Quality()) {
                holder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_zpga501_icon, holder.hiresView);
            } else if (music.hasHiresQuality()) {
                holder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_hirs_icon, holder.hiresView);
            } else {
                holder.hiresView.setVisibility(View.GONE);

            }
        }

        // For the current song the index is swapped for a play indicator, the row gets a
        // highlighted background and the title is drawn bold.
        if (PlayerStateManager.getInstance().isCurrentMusic(music)) {
            if (darkMode) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), holder.titleView);
            }
            holder.indexView.setVisibility(View.GONE);
            holder.playView.setVisibility(View.VISIBLE);

            PlayProxy.Status status = PlayerManager.getPlayControl().getStatus();
            // BUFFERING is treated like PLAYING, so the animated indicator also runs while
            // buffering.
            boolean isPlaying = status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING;
            if (isPlaying) {
                holder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.playView.getDrawable();
                // setOneShot(false) makes the frame animation loop until the drawable is replaced.
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            } else {
                holder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            }
            if (darkMode) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), holder.titleView);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music_deep), holder.itemView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), holder.titleView);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music), holder.itemView);
            }
            holder.titleView.getPaint().setFakeBoldText(true);

        } else {
            // Resetting visibility, drawable, background and bold text here matters because
            // holders are recycled. Without it, a holder that last showed the current song would
            // keep its highlight.
            holder.indexView.setVisibility(View.VISIBLE);
            holder.playView.setVisibility(View.GONE);
            holder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            holder.itemView.setBackground(null);
            holder.titleView.getPaint().setFakeBoldText(false);
        }

        // The collect button appears only when the divider preference is on and MusicActionUtil
        // allows collecting the song. Its label and colour depend on whether the song is in the
        // list looked up by this name through the list manager.
        if (preferences.isShowDivider() && MusicActionUtil.canCollect(music)) {
            holder.collectView.setVisibility(View.VISIBLE);
            MusicList list = PlayerManager.getListMgr().getListByName("我喜欢听");
            List<Music> favoriteList = null;
            if (list != null) {
                favoriteList = list.getMusics();
            }

            // contains relies on Music equality. A missing list counts as not collected.
            if (favoriteList != null && favoriteList.contains(music)) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unfavorite), holder.collectView);
                holder.collectView.setText(fragment.getContext().getResources().getString(R.string.collected));
            } else {
                holder.collectView.setText(fragment.getContext().getResources().getString(R.string.lyric_like));
                if (darkMode) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), holder.collectView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), holder.collectView);
                }
            }
            // A new listener is set on each bind, so a click acts on the song this holder
            // currently shows. The value 11 is passed to MusicActionUtil.collect unchanged.
            holder.collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] clickSwitches = SwordSwitches.switches1;
                    if (clickSwitches != null && (clickSwitches[173] >> 1 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 1386).isSupported) {
                        return;
                    }
                    MusicActionUtil.collect(music, 11);
                }
            });
        } else {
            holder.collectView.setVisibility(View.GONE);
        }

        // Download area
        if (preferences.isShowMore() || preferences.isShowDuration()) {
            holder.downloadView.setVisibility(View.VISIBLE);
        } else {
            holder.downloadView.setVisibility(View.GONE);
            return;
        }

        // With more on, the view is a delete button. Otherwise it shows download status.
        if (preferences.isShowMore()) {
            holder.downloadView.setText(R.string.del);
        } else {
            // isShowMore is false here, so the row is hidden when MusicActionUtil rejects the song
            // for download.
            if (!MusicActionUtil.canDownload(music) || !preferences.isShowDuration()) {
                holder.downloadView.setVisibility(View.GONE);
                return;
            }

            if (MusicActionUtil.isDownloaded(music)) {
                // 已下载
                holder.downloadView.setText(R.string.play_download_success);
            } else {
                // For songs not yet downloaded: pay songs and grid mode show the pay label, songs
                // whose own canDownload is false show the VIP label, and the rest show the plain
                // download label.
                if (music.isPay() || preferences.isGridMode()) {
                    holder.downloadView.setText(R.string.play_download_pay);
                } else if (!music.canDownload()) {
                    holder.downloadView.setText(R.string.play_download_vip);
                } else {
                    holder.downloadView.setText(R.string.play_download);
                }
            }
        }
        // A click goes to the download path unless more is on and MainActivity.getActivity()
        // returns an instance, in which case a confirm dialog is shown. With more on but no
        // activity, download is called with a null activity.
        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] clickSwitches = SwordSwitches.switches1;
                if (clickSwitches != null && (clickSwitches[176] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 1411).isSupported) {
                    return;
                }
                MainActivity mainActivity = MainActivity.getActivity();
                if (!preferences.isShowMore() || mainActivity == null) {
                    MusicActionUtil.download(mainActivity, music);
                } else {
                    DialogUtils.showTwoButtonDialog(mainActivity, null, "是否删除歌曲?", "删除", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            byte[] dialogSwitches = SwordSwitches.switches1;
                            if (dialogSwitches != null && (dialogSwitches[174] >> 5 & 1) > 0
                                    && SwordProxy.proxyMoreArgs(new Object[]{dialog, Integer.valueOf(which)}, this, 1398).isSupported) {
                                return;
                            }
                            // The dialog is dismissed whichever button was pressed. Only the
                            // positive button deletes the song.
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // On confirm, the song is passed to LocalMusicScanUtils.addMusic
                                // together with the list found under LIST_LOCAL_ALL's name and
                                // that list type.
                                LocalMusicScanUtils.getInstance().addMusic(PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName()), music, ListType.LIST_LOCAL_ALL);
                                // A song with no local id (zero or below) is also taken out of
                                // "list.temporary".
                                if (music.localId <= 0L) {
                                    PlayerManager.getListMgr().removeMusic("list.temporary", music);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The adapter keeps this reference and reads it on each bind. Setting it does not refresh rows
     * that are already bound.
     */
    public void setPreferences(MusicListPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Takes effect on the next bind. To recolour rows already on screen, the adapter must be
     * notified separately.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Caches the song-row views once per holder. The outer adapter reads these private fields
     * directly during binding.
     */
    public static class SongViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private TextView titleView;
        private TextView indexView;
        private TextView artistView;
        private IconFontTextView collectView;
        private ImageView vipView;
        private ImageView hiresView;
        private ImageView playView;
        private IconFontTextView downloadView;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(cn.zenrevik.kwmusic.car.R.id.text);
            indexView = itemView.findViewById(R.id.text_index);
            artistView = itemView.findViewById(R.id.text_artist);
            collectView = itemView.findViewById(R.id.iv_collect);
            downloadView = itemView.findViewById(R.id.iv_download);
            IconFontTextView mvView = itemView.findViewById(R.id.iv_mv); // unused
            vipView = itemView.findViewById(R.id.img_vip);
            hiresView = itemView.findViewById(R.id.img_hires);
            playView = itemView.findViewById(R.id.img_play);
        }
    }
}
