/*
 * Binds a list of ChapterBean items into rows of the item_chapter layout. updateChapters replaces
 * the backing list and refreshes every row. onBindViewHolder then colours each row by skin, marks
 * the chapter now playing, formats its play count and duration, and shows either a delete button
 * in edit mode or a download status button. Clicks are passed by row position to the delete and
 * download listeners, which must be set before a click arrives. As in SourceType, most methods
 * first consult a SwordSwitches bit and return the SwordProxy result when it is supported.
 */
package cn.zenrevik.tingshu.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.CacheDirPaths;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;

public class ChapterAdapter extends BaseRecyclerAdapter {
    /**
     * The adapter's own list. updateChapters copies the caller's items into it rather than keeping
     * the caller's list.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    private OnDeleteListener deleteListener;
    private OnDownloadListener downloadListener;
    /**
     * Read on every bind. Changing it does not redraw rows by itself.
     */
    private boolean editMode = false;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnDownloadListener {
        void onDownload(int position);
    }

    public ChapterAdapter(Fragment fragment) {
        super(fragment);
        fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
    }

    private String formatPlayCount(long num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[861] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(num, this, 6896);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Counts are always shown in units of ten thousand with one decimal: 12345 becomes 1.2345
        // and is shown as "1.2万", and 300 is shown as "0.0万".
        float fNum = ((float) num) / 10000;
        return StringUtils.format("%.1f", fNum)+"万";
    }

    private String formatDuration(int duration) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[862] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(duration, this, 6904);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The duration is in seconds. duration * 1000 is int arithmetic, so values above 2147483
        // seconds wrap before reaching Date.
        Date date = new Date(duration * 1000);
        SimpleDateFormat formatter;
        // From one hour up the hours field is shown: 3725 gives "01:02:05" and 125 gives "02:05".
        // HH wraps after 24 hours, so 90000 gives "01:00:00".
        if (duration >= 3600) {
            formatter = new SimpleDateFormat("HH:mm:ss");
        } else {
            formatter = new SimpleDateFormat("mm:ss");
        }
        // Formatting in GMT makes the epoch-based Date read as elapsed time, not shifted by the
        // device's time zone.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        return formatter.format(date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // When the proxy handles the call, the whole binding is skipped.
        if (switches1 != null && (switches1[855] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 6848).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only creates ChapterViewHolder instances.
        ChapterViewHolder vh = (ChapterViewHolder) holder;
        ChapterBean chapter = getItem(position);

        ChapterBean playChapter = null;
        // The current chapter is looked up only when the play type is 4. Otherwise playChapter
        // stays null and no row is marked as playing.
        if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 4) {
            playChapter = PlayControlManager.getInstance().getCurrentChapter();
        }

        // Sets the base colours on every bind. The playing branch below then overrides the title
        // colour, and rebinding a recycled row restores it here.
        if (SkinManager.getInstance().isDeepSkin()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), vh.titleView,vh.indexView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3),  vh.artistView, vh.downloadView, vh.deleteView,
                    vh.playCountView, vh.durationView,vh.playCountIconView,vh.timeIconView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), vh.titleView,vh.indexView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3), vh.downloadView, vh.deleteView,
                    vh.artistView, vh.playCountView, vh.durationView, vh.playCountIconView,vh.timeIconView);
        }

        // Because views are recycled, each property set in this branch (visibility, icon,
        // background, bold) is set back in the else branch.
        if (chapter.equals(playChapter)) {
            vh.indexView.setVisibility(View.GONE);
            vh.playingIconView.setVisibility(View.VISIBLE);
            PlayProxy.Status status = PlayControlManager.getInstance().getStatus();
            // The icon animates only while playing or buffering. setOneShot(false) makes it loop,
            // and any other status shows a still frame.
            if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                vh.playingIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                // The cast assumes the anim_page_playing drawable is an AnimationDrawable.
                AnimationDrawable anim = (AnimationDrawable)vh.playingIconView.getDrawable();
                anim.setOneShot(false);
                anim.start();
            } else {
                vh.playingIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            }

            if (SkinManager.getInstance().isDeepSkin()) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music_deep),vh.itemView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text),vh.titleView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music),vh.itemView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text),vh.titleView);
            }
            vh.titleView.getPaint().setFakeBoldText(true);

        } else {
            vh.indexView.setVisibility(View.VISIBLE);
            vh.playingIconView.setVisibility(View.GONE);
            vh.playingIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            vh.itemView.setBackground(null);
            // Rows are numbered from one.
            vh.indexView.setText("" + (position+1));
            vh.titleView.getPaint().setFakeBoldText(false);
        }


        vh.titleView.setText(chapter.mName);
        // An empty or null release date hides the line instead of showing blank text.
        if(TextUtils.isEmpty(chapter.mReleaseData)){
            vh.artistView.setVisibility(View.GONE);
        }else {
            vh.artistView.setVisibility(View.VISIBLE);
            vh.artistView.setText(chapter.mReleaseData);
        }
        vh.playCountView.setText(formatPlayCount(chapter.mPlayNum));
        vh.durationView.setText(formatDuration(chapter.mDuration));

        if (isEditMode()) {
            vh.deleteView.setVisibility(View.VISIBLE);
            vh.downloadView.setVisibility(View.GONE);
            // The listener captures the position at bind time. That stays correct because
            // updateChapters rebinds every row. A click before setOnDeleteListener throws
            // NullPointerException.
            vh.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[845] >> 4 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 6765).isSupported) {
                        return;
                    }
                    deleteListener.onDelete(position);
                }
            });
        } else {
            vh.deleteView.setVisibility(View.GONE);

            // Downloads are hidden when the cache directory is unavailable.
            if (CacheDirPaths.isCacheDirUnavailable()) {
                vh.downloadView.setVisibility(View.GONE);
            } else {
                vh.downloadView.setVisibility(View.VISIBLE);
                DownloadTask downloadTask = DownloadManager.getInstance().getTask(chapter.mRid);
                ChapterBean.DownIconType iconType = chapter.getDownIcon();
                // With no task, the label follows the chapter's icon type. Any other type leaves
                // the text from the row's previous binding.
                if (downloadTask == null) {
                    if (ChapterBean.DownIconType.NORMAL == iconType) {
                        vh.downloadView.setText(R.string.play_download);
                    } else if (ChapterBean.DownIconType.VIP == iconType) {
                        vh.downloadView.setText(R.string.play_download_vip);
                    } else if (ChapterBean.DownIconType.MONEY == iconType) {
                        vh.downloadView.setText(R.string.play_download_pay);
                    }
                } else {
                    // Finished shows the success label. Every other state, Downloading included,
                    // shows the same lyric_download text.
                    DownloadState state = downloadTask.state;
                    if (state == DownloadState.Finished) {
                        vh.downloadView.setText(R.string.play_download_success);
                    } else if (state == DownloadState.Downloading) {
                        vh.downloadView.setText(R.string.lyric_download);
                    } else {
                        vh.downloadView.setText(R.string.lyric_download);
                    }
                }

                vh.downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        byte[] switches11 = SwordSwitches.switches1;
                        if (switches11 != null && (switches11[845] >> 7 & 1) > 0
                                && SwordProxy.proxyOneArg(v, this, 6768).isSupported) {
                            return;
                        }
                        // As with delete, the download listener must be set before a click, or
                        // this call throws NullPointerException.
                        downloadListener.onDownload(position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[854] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6838);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return chapters.size();
    }

    @Override
    public ChapterBean getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[854] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 6834);
            if (result.isSupported) {
                return (ChapterBean) result.result;
            }
        }
        return chapters.get(position);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[855] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 6843);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // Inflates with the parent for layout parameters but attachToRoot false, since
        // RecyclerView attaches the row itself.
        return new ChapterViewHolder(LayoutInflater.from(KwApp.D()).
                inflate(R.layout.item_chapter, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateChapters(List<ChapterBean> chapters) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[863] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(chapters, this, 6911).isSupported) {
            return;
        }
        this.chapters.clear();
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered. Callers must notify the adapter for visible rows to switch between
     * delete and download buttons.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Looks up each view once per inflated row so that binding does not search the layout again.
     */
    public static class ChapterViewHolder extends BaseViewHolder {
        private TextView indexView;
        private TextView titleView;
        private TextView artistView;
        private TextView playCountView;
        private IconFontTextView playCountIconView;
        private TextView durationView;
        private IconFontTextView timeIconView;
        private IconFontTextView deleteView;
        private IconFontTextView downloadView;
        private ImageView playingIconView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            playCountView = itemView.findViewById(R.id.text_play_num);
            durationView = itemView.findViewById(R.id.text_time);
            titleView = itemView.findViewById(cn.zenrevik.kwmusic.car.R.id.text);
            indexView = itemView.findViewById(R.id.text_index);
            artistView = itemView.findViewById(R.id.text_artist);
            IconFontTextView collectView = itemView.findViewById(R.id.iv_collect);
            deleteView = itemView.findViewById(R.id.iv_delete);
            downloadView = itemView.findViewById(R.id.iv_download);
            IconFontTextView mvView = itemView.findViewById(R.id.iv_mv);
            ImageView vipView = itemView.findViewById(R.id.img_vip);
            playingIconView = itemView.findViewById(R.id.img_play);
            timeIconView =  itemView.findViewById(R.id.img_time);
            playCountIconView =  itemView.findViewById(R.id.img_playcount);
        }
    }

}
