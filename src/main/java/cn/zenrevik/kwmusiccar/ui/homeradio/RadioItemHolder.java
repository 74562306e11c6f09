/*
 * Binds one card of a home list to whatever bean it receives. bind first wires the play button,
 * then picks a type-specific binder by instanceof; each binder fills the title, the cover image
 * and, for some types, the subtitle and play icon. The viewType fixed at construction decides
 * which play icon is used: playIcon1 for 1, playIcon2 for 2, and neither otherwise. This keeps
 * setPlayClickListener and updatePlayState acting on the same view. Dark mode is passed in on
 * every bind rather than stored, so colors and icons follow the latest value whenever a recycled
 * holder is rebound.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.VipSongListInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import app.imageloader.GlideManager;
import image.span.ResourceImageSpan;
import player.PlayerManager;

/**
 * T only types bind's argument and nothing restricts it, so the instanceof chain in bind alone
 * decides what is shown.
 */
public class RadioItemHolder<T>  extends BaseRecyclerAdapter.BaseViewHolder {

    /**
     * Glide options used for most covers; bindSongList swaps them for defaultOptions when
     * roundCover is set.
     */
    private final KwRequestOptions requestOptions;
    private int viewType = 0;
    /**
     * Applied in setTitle on every bind, so a hidden title stays hidden even when new text is set.
     */
    private boolean titleVisible = true;

    private final ImageView coverView;
    private final View coverMask;
    private final TextView nameView;
    private final ImageView playIcon1;

    private final ImageView playIcon2;
    private final TextView artistView;

    /**
     * Read only by bindSongList, so it must be set before bind to affect that card.
     */
    private boolean roundCover = false;
    /**
     * Built lazily by defaultOptions and kept for the holder's lifetime.
     */
    private KwRequestOptions cachedOptions = null;

    /**
     * Child views are looked up once here so binds avoid repeated findViewById; coverMask may be
     * null and is checked before use.
     */
    public RadioItemHolder(View itemView, KwRequestOptions requestOptions, int viewType, boolean titleVisible) { // viewType：1 使用 iv_play1，2 使用 iv_play2，其他值不处理播放按钮
        super(itemView);
        View coverContainer = itemView.findViewById(R.id.layout_cover);
        coverView = (ImageView) itemView.findViewById(R.id.iv_item_cover);
        coverMask = itemView.findViewById(R.id.item_cover_mask);
        nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
        playIcon1 = (ImageView) itemView.findViewById(R.id.iv_play1);
        playIcon2 = (ImageView)itemView.findViewById(R.id.iv_play2);

        artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        ImageView lableView = (ImageView)itemView.findViewById(R.id.iv_recom_songlist_lable);
        this.requestOptions = requestOptions;
        this.viewType = viewType;
        this.titleVisible = titleVisible;
    }
    /**
     * The listener is set before the type checks, so a bean that matches no branch still gets a
     * play button tagged with its position, while its text and cover keep whatever the previous
     * bind left. Branches are tested in order and the first matching type wins.
     */
    public void bind(T albumInfo, int position, boolean isDarkMode, View.OnClickListener listener) {
        setPlayClickListener(position, listener);
        if (albumInfo instanceof VipSongListInfo) {
            VipSongListInfo vipSongListInfo = (VipSongListInfo) albumInfo;
            bindVipSongList(vipSongListInfo, isDarkMode);
        } else if (albumInfo instanceof VinylAlbumInfo) {
            VinylAlbumInfo vipSongListInfo = (VinylAlbumInfo) albumInfo;
            bindVinylAlbum(vipSongListInfo, isDarkMode);
        }else if (albumInfo instanceof SongListInfo) {
            // 歌单
            SongListInfo songList = (SongListInfo) albumInfo;
            bindSongList(songList, isDarkMode);
        } else if (albumInfo instanceof RadioInfo) {
            // 电台
            RadioInfo radioInfo = (RadioInfo) albumInfo;
            bindRadio(radioInfo, isDarkMode);
        } else if (albumInfo instanceof AlbumInfo) {
            AlbumInfo album = (AlbumInfo) albumInfo;
            bindAlbum(album, isDarkMode);

        } else if (albumInfo instanceof HiResZone.HiResModule) {
            // HiRes
            HiResZone.HiResModule radioInfo = (HiResZone.HiResModule) albumInfo;
            bindHiResModule(radioInfo, isDarkMode);
        }
        else if (albumInfo instanceof Music) {
            // 音乐
            Music musicBean = (Music) albumInfo;
            bindMusic(musicBean, isDarkMode);
        }

    }

    public void setRoundCover(boolean flag) {
        roundCover = flag;
    }
    /**
     * Uses the subtitle as the image address when getListImage is blank. The card counts as
     * playing when PlayerStateManager reports playback from this list's id.
     */
    private void bindSongList(SongListInfo songList, boolean isDarkMode) {
        setTitle(songList.getName(), isDarkMode);

        String iconUrl;
        if (StringUtils.isBlank(songList.getListImage())) {
            iconUrl = songList.getSubtitle();
        } else {
            iconUrl = songList.getListImage();
        }

        // With roundCover set, the holder's cached options replace the ones given to the
        // constructor.
        if (roundCover) {
            GlideManager.getContextManager(KwApp.getInstance()).loadUrl(iconUrl)
                    .apply(defaultOptions()).into(coverView);
        } else {
            GlideManager.getContextManager(KwApp.getInstance()).loadUrl(iconUrl).apply(requestOptions)
                    .into(coverView);
        }

        updatePlayState(isDarkMode, PlayerStateManager.getInstance().isPlayingFromList(songList.getId()));
    }

    /**
     * Creates the options once, with the loading drawable as both placeholder and fallback plus
     * the transform from GlideManager.getDivider(); later calls return the same object.
     */
    private KwRequestOptions defaultOptions() {
        if (cachedOptions == null) {
            cachedOptions = new KwRequestOptions().setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .setTransform(GlideManager.getDivider());
        }
        return cachedOptions;
    }
    private void bindVinylAlbum(VinylAlbumInfo vipSongListInfo, boolean isDarkMode) {
        String coverUrl = vipSongListInfo.getCoverUrl();
        GlideManager.getContextManager(KwApp.getInstance()).loadUrl(coverUrl).apply(requestOptions)
                .into(coverView);
        CharSequence title = vipSongListInfo.getTitle();
        // Free items get a picture drawn over a text marker in front of the title. For example,
        // title "Jazz" becomes "[icon] Jazz", and the span from 0 to 6 covers exactly the six
        // characters "[icon]", leaving the space as a gap before the title.
        if (vipSongListInfo.isFree()) {
            String vipText = "[icon] " + title;
            // 使用SpannableString在标题前添加图标
            SpannableString spannableString = new SpannableString(vipText);
            Drawable vipIcon = itemView.getResources().getDrawable(R.drawable.relax_if_free);
            // A drawable's bounds start empty, so they must be set from its intrinsic size or the
            // span would draw nothing.
            vipIcon.setBounds(0, 0, vipIcon.getIntrinsicWidth(), vipIcon.getIntrinsicHeight());
            ResourceImageSpan imageSpan = new ResourceImageSpan(vipIcon, 2);
            // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span but text
            // appended after the marker does not.
            spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title = spannableString;
        }
        setTitle(title, isDarkMode);
    }

    private void bindVipSongList(VipSongListInfo vipSongListInfo, boolean isDarkMode) {
        String iconUrl = vipSongListInfo.getCoverUrl();
        setTitle(iconUrl, isDarkMode);

        String coverUrl = vipSongListInfo.getTitle();
        GlideManager.getContextManager(KwApp.getInstance()).loadUrl(coverUrl).apply(requestOptions)
                .into(coverView);

        updatePlayState(isDarkMode, PlayerStateManager.getInstance().isPlayingFromList(vipSongListInfo.getSongListId()));
    }

    private void bindHiResModule(HiResZone.HiResModule albumInfo, boolean isDarkMode) {
        setTitle(albumInfo.getUrl(), isDarkMode);
        String iconUrl = albumInfo.getHash();
        GlideManager.getContextManager(KwApp.getInstance()).loadUrl(iconUrl).apply(requestOptions)
                .into(coverView);

        // 副标题
       String title = albumInfo.getCoverUrl();
        ViewUtils.setText(title, artistView);
       int color = SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text_c2: R.color.shallow_text_c2);
        ViewUtils.setTextColor(color, artistView);
        // 播放状态
        if (!"15".equals(albumInfo.getName())) {
            updatePlayState(isDarkMode, PlayerStateManager.getInstance().isPlayingFromList(albumInfo.getSize()));
        }
    }
    /**
     * Songs fill title, cover and artist but never call updatePlayState, so the play icon is left
     * as it was.
     */
    private void bindMusic(Music musicBean, boolean isDarkMode) {
        // 歌曲名称
        String title = musicBean.name;
        setTitle(title, isDarkMode);
        // icon
        String iconUrl = musicBean.coverUrl;
        GlideManager.getContextManager(KwApp.getInstance()).loadUrl(iconUrl).apply(requestOptions)
                .into(coverView);

        // 歌手
        ViewUtils.setText(musicBean.artist, artistView);
        // The subtitle uses the secondary c2 text color, while setTitle uses c1 for the title.
        int color = SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text_c2: R.color.shallow_text_c2);
        ViewUtils.setTextColor(color, artistView);
 }

    private void bindAlbum(AlbumInfo albumInfo, boolean isDarkMode) {
        setTitle(albumInfo.getName(), isDarkMode);
        String title = albumInfo.getSubtitle();
        String singerName = albumInfo.getArtistName();
        KwRequestOptions displayOptions = requestOptions;
        // A non-empty artist name wins over the subtitle under the cover, which loads the album's
        // picture address.
        title=!TextUtils.isEmpty(singerName)?singerName: title;
        ViewUtils.setText(title, artistView);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text_c2 : R.color.shallow_text_c2), artistView);
        GlideManager.getContextManager(KwApp.getInstance()).loadUrl(albumInfo.getPicUrl())
                .apply(displayOptions).into(coverView);

        // 当前播放的是有声书
        if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 4) {
            BookBean nowPlayBook = PlayControlManager.getInstance().getNowPlayBook();
            if (nowPlayBook != null) {
                // Logged only when a book exists, before the null-safe comparison below.
                Logger2.debug("kuwolog",
                        "getPlayStatus:" + PlayControlManager.getInstance().getPlayStatus() + "nowPlayBook\uff1a" + nowPlayBook.mBookId + "item:" + albumInfo.getId() + albumInfo.getName());
            }
            // For a book, the card shows as playing only when the ids match and the status is
            // exactly PLAYING. Buffering therefore shows the play icon here, unlike in bindRadio.
            boolean playingBook = nowPlayBook != null
                    && nowPlayBook.mBookId == albumInfo.getId();
            playingBook=playingBook && PlayControlManager.getInstance().getPlayStatus() ==PlayProxy.Status.PLAYING;
            updatePlayState(isDarkMode, playingBook);
        } else {
            // Outside book playback, the list-based check by album id decides.
            updatePlayState(isDarkMode, PlayerStateManager.getInstance().isPlayingFromList(albumInfo.getId()));
        }
    }

    private void bindRadio(RadioInfo radioInfo, boolean isDarkMode) {
        // 电台名称
        String title = radioInfo.getName();
        setTitle(title, isDarkMode);
        // icon
        String iconUrl = radioInfo.getSubtitle();

        GlideManager.getContextManager(KwApp.getInstance())
                .loadUrl(iconUrl).apply(requestOptions).into(coverView);

        // 是否是当前状态
        boolean isCurrent = PlayerStateManager.getInstance().isPlayingRadio(radioInfo.getId());
        // PLAYING and BUFFERING both count, so the pause icon appears as soon as the current radio
        // starts loading. Which radio is current comes from PlayerStateManager, while the status
        // comes from PlayerManager.
        boolean isPlaying = isCurrent && (PlayerManager.getInstance().getStatus() == cn.zenrevik.service.PlayProxy.Status.PLAYING || PlayerManager.getInstance().getStatus() == cn.zenrevik.service.PlayProxy.Status.BUFFERING);
        updatePlayState(isDarkMode, isPlaying);
    }

    /**
     * In type 1, the mask is shown and the icon ignores dark mode. In type 2, the deep icon
     * variants are picked in dark mode. Any other type changes nothing.
     */
    private void updatePlayState(boolean isDarkMode, boolean isPlaying) {
        if (viewType == 1) {
            int resId = isPlaying ? R.drawable.icon_pause : R.drawable.icon_play;
            if (coverMask != null) {
                coverMask.setVisibility(View.VISIBLE);
            }
            playIcon1.setImageResource(resId);
        } else if (viewType == 2) {
            int resId;
            if (isDarkMode) {
                resId = isPlaying ? R.drawable.music_radio_pause_deep : R.drawable.music_radio_play_deep;
            } else {
                resId = isPlaying ? R.drawable.music_radio_pause : R.drawable.music_radio_play;
            }
            playIcon2.setImageResource(resId);
        }
    }

    /**
     * Visibility and color are reapplied on each call because holders are reused across rows and
     * modes.
     */
    private void setTitle(CharSequence title, boolean isDarkMode) {
        nameView.setText(title);
        nameView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
       int color = SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text_c1 : R.color.shallow_text_c1);
       ViewUtils.setTextColor(color, nameView);
    }

    /**
     * The position is stored as the view's tag next to a listener shared by all rows, so that
     * listener can tell rows apart. It is reset on every bind because a recycled holder moves to a
     * new position.
     */
    private void setPlayClickListener(int position, View.OnClickListener listener) {
        if (viewType == 1) {
            playIcon1.setOnClickListener(listener);
            playIcon1.setTag(position);
        } else if (viewType == 2) {
            playIcon2.setOnClickListener(listener);
            playIcon2.setTag(position);
        }
    }
}
