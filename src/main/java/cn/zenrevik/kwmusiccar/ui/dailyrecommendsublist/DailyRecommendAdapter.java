/*
 * RecyclerView adapter for a daily recommendation song list. appendMusics adds songs to an
 * internal list and refreshes it, onCreateViewHolder inflates item_daily_musiclist rows, and
 * onBindViewHolder fills each row from the Music at that position. Binding reads shared state each
 * time: the deep or shallow skin mode, the player's current track and status, a list fetched by
 * name from PlayerManager's list manager, and download state. The collect and download buttons act
 * on the row's song and then call notifyDataSetChanged, so every visible row is bound again. Most
 * methods first offer the call to SwordProxy when a switch bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.dailyrecommendsublist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;

class DailyRecommendAdapter extends BaseRecyclerAdapter {

    private static final String logTag = "a";

    private final Context context;
    /**
     * Picks deep or shallow text colours during binding. It is read from SkinManager only in the
     * constructor, so after a skin change callers need setDeepTheme plus a refresh.
     */
    private boolean deepTheme;
    /**
     * Grows only through appendMusics. getMusicList returns this same list, so changes made
     * through it change what is shown.
     */
    private List<Music> musicList = new ArrayList<>();

    public DailyRecommendAdapter() {
        deepTheme = SkinManager.getInstance().isDeepMode();
        context = KwApp.getContext();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[241] >> 2 & 1) > 0) {
            _cp = SwordProxy.proxyMoreArgs(new Object[] { holder, position }, this, 1931);
            if (_cp.isSupported) {
                return;
            }
        }
        super.onBindViewHolder(holder, position);
        // The cast relies on onCreateViewHolder creating DailyMusicViewHolder rows.
        DailyMusicViewHolder viewHolder = (DailyMusicViewHolder) holder;
        final Music music = getItem(position);

        viewHolder.titleView.setText(music.name);
        viewHolder.artistView.setText(music.artist);
        // Disabled songs put the c4 colour on title, index, artist and download label. Enabled
        // songs use c1 for the title and c2 for artist, collect and download.
        if (music.isDisable()) {
            if (deepTheme) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c4),viewHolder.titleView, viewHolder.indexView, viewHolder.artistView, viewHolder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c4),viewHolder.titleView, viewHolder.indexView, viewHolder.downloadView, viewHolder.artistView);
            }
        } else {
            if (deepTheme) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), viewHolder.titleView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), viewHolder.artistView, viewHolder.collectView, viewHolder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), viewHolder.titleView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), viewHolder.artistView, viewHolder.collectView, viewHolder.downloadView);
            }
        }

        // The VIP badge shows only for a song that is not free, not disabled and not flagged
        // needPay. A non-free song with needPay true shows no badge.
        boolean needCharge = !music.isFree() && !music.isDisable() && !music.needPay();
        if (needCharge) {
            viewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipView.setVisibility(View.GONE);
        }

        // qualityType 1 and 3 choose fixed icons. Otherwise zply, zpga501 and hi-res are checked
        // in that order, the first one the song has wins, and no match hides the icon.
        if (music.qualityType == 1) {
            ViewUtils.setVisibility(View.VISIBLE, viewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_vinly_icon, viewHolder.hiresView);
        } else if (music.qualityType == 3) {
            ViewUtils.setVisibility(View.VISIBLE, viewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_51_icon, viewHolder.hiresView);
        } else {
            if (music.hasZplyQuality()) {
                viewHolder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_zply_icon, viewHolder.hiresView);
            } else if (music.hasZpga501Quality()) {
                viewHolder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_zpga501_icon, viewHolder.hiresView);
            } else if (music.hasHiResQuality()) {
                viewHolder.hiresView.setVisibility(View.VISIBLE);
                ViewUtils.setImageResource(R.drawable.list_hirs_icon, viewHolder.hiresView);
            } else {
                viewHolder.hiresView.setVisibility(View.GONE);
            }
        }

        // Only the current track shows the play icon and the highlighted background. Other rows
        // reset both, because a recycled row may still carry the look of the song it showed
        // before.
        if (PlayerStateManager.getInstance().isCurrentMusic(music)) {
            viewHolder.playView.setVisibility(View.VISIBLE);
            PlayProxy.Status status = PlayerManager.getPlayControl().getStatus();
            // The animation loops only while playing or buffering; any other status shows the
            // still gif_00000 image.
            if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                viewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                // The cast assumes the skin returns an AnimationDrawable for anim_page_playing.
                // setOneShot(false) makes it repeat instead of stopping after one cycle.
                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.playView.getDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            } else {
                viewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            }
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_item_music));
        } else {
            viewHolder.playView.setVisibility(View.GONE);
            viewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            viewHolder.itemView.setBackground(null);
        }

        // Membership uses contains on the named list's songs, so it depends on Music.equals. The
        // label is collected when the song is found and like otherwise.
        if (PlayerManager.getListMgr().getListByName("我喜欢听").getMusics().contains(music)) {
            viewHolder.collectView.setText(context.getResources().getString(R.string.collected));
        } else {
            viewHolder.collectView.setText(context.getResources().getString(R.string.lyric_like));
        }
        // A new listener is set on every bind and captures this row's music, so a recycled row
        // never acts on an earlier song.
        viewHolder.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwordProxyResult _cp = null;
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[234] >> 4 & 1) > 0) {
                    _cp = SwordProxy.proxyOneArg(view, this, 1877);
                    if (_cp.isSupported) {
                        return;
                    }
                }
                // After the toggle the whole list is bound again, so this row's label reflects the
                // new state.
                MusicActionUtil.toggleCollect(music, 11);
                notifyDataSetChanged();
            }
        });

        // When downloads are disabled, the button is hidden and neither listener nor label is set.
        if (MusicActionUtil.isDownloadDisabled()) {
            viewHolder.downloadView.setVisibility(View.GONE);
        } else {
            viewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    SwordProxyResult _cp = null;
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[234] >> 7 & 1) > 0) {
                        _cp = SwordProxy.proxyOneArg(view, this, 1880);
                        if (_cp.isSupported) {
                            return;
                        }
                    }
                    MusicActionUtil.download(MainActivity.getActivity(), music);
                    notifyDataSetChanged();
                }
            });

            // Labels are checked in order: already downloaded, then needs payment, then not
            // downloadable (VIP label), and otherwise the plain download label.
            if (MusicActionUtil.isDownloaded(music)) {
                viewHolder.downloadView.setText(R.string.play_download_success);
            } else if (music.needPay()) {
                viewHolder.downloadView.setText(R.string.play_download_pay);
            } else if (!music.canDownload()) {
                viewHolder.downloadView.setText(R.string.play_download_vip);
            } else {
                viewHolder.downloadView.setText(R.string.play_download);
            }
        }


    }

    /**
     * Appends to the end with no duplicate check and refreshes every row. A null list throws
     * NullPointerException from addAll.
     */
    public void appendMusics(List<Music> musicList) {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[246] >> 4 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(musicList, this, 1973);
            if (_cp.isSupported) {
                return;
            }
        }
        this.musicList.addAll(musicList);
        Logger2.log(logTag, "setBaseQukuItems " + musicList.size());
        notifyDataSetChanged();
    }

    @Override
    public Music getItem(int position) {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[240] >> 1 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(position, this, 1922);
            if (_cp.isSupported) {
                return (Music)_cp.result;
            }
        }
        // Throws IndexOutOfBoundsException for a position outside musicList.
        return musicList.get(position);
    }

    @Override
    public int getItemCount() {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[240] >> 4 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(null, this, 1925);
            if (_cp.isSupported) {
                return (int)_cp.result;
            }
        }
        return musicList.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[240] >> 6 & 1) > 0) {
            _cp = SwordProxy.proxyMoreArgs(new Object[] { parent, viewType }, this, 1927);
            if (_cp.isSupported) {
                return (BaseViewHolder)_cp.result;
            }
        }
        // Inflates with the application context rather than the parent's. attachToRoot false
        // leaves attaching the row to RecyclerView.
        return new DailyMusicViewHolder(LayoutInflater.from(KwApp.getContext())
                .inflate(R.layout.item_daily_musiclist, parent, false));
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    /**
     * Takes effect only on the next bind, so existing rows keep their colours until the adapter is
     * refreshed.
     */
    public void setDeepTheme(boolean deepTheme) {
        this.deepTheme = deepTheme;
    }

    /**
     * Looks up each row's child views once, so binding does not search the layout again.
     */
    public static class DailyMusicViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView indexView;
        private TextView artistView;
        private IconFontTextView collectView;
        private IconFontTextView downloadView;
        private ImageView vipView;
        private ImageView hiresView;
        private ImageView playView;

        public DailyMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(cn.zenrevik.kwmusic.car.R.id.text);
            indexView = itemView.findViewById(R.id.text_index);
            artistView = itemView.findViewById(R.id.text_artist);
            collectView = itemView.findViewById(R.id.iv_collect);
            downloadView = itemView.findViewById(R.id.iv_download);
            IconFontTextView iv_mv = itemView.findViewById(R.id.iv_mv);
            vipView = itemView.findViewById(R.id.img_vip);
            hiresView = itemView.findViewById(R.id.img_hires);
            playView = itemView.findViewById(R.id.img_play);
        }
    }
}
