/*
 * Lists the current play queue as either songs or audiobook chapters and marks the row that is
 * playing. setPlayData copies the items into the adapter and records which kind they are.
 * onBindViewHolder dispatches on that kind to bindMusic or bindChapter, which compare each row
 * with the player's current item and then set visibility, the playing animation, badges and theme
 * colours. setDarkTheme changes the colour palette and rebinds every row, and row layouts are
 * inflated with the context passed to the constructor.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import app.image.ImageUtils;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import player.PlayerManager;

public class PlayingListAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "a0";
    /**
     * Holds Music or ChapterBean objects depending on playType; the bind methods cast without
     * checking, so the elements must match the type given to setPlayData.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(PlayingListAdapter adapter, int position);
    }

    private Context context;
    /**
     * Starts true; both bind methods pick their colours from this flag on every bind.
     */
    private boolean darkTheme = true;
    /**
     * Defaults to 0, which onBindViewHolder treats as unknown until setPlayData sets 1 or 4.
     */
    private int playType;

    public PlayingListAdapter(Context context) {
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hotfix hook: a patch may take over this call
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[193] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 1551).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    int position = -1;
                    try {
                        position = Integer.parseInt("" + view.getTag());
                    } catch (NumberFormatException e) {
                        // the tag is not a position
                    }
                    if (position > -1) {
                        clickListener.onItemClick(PlayingListAdapter.this, position);
                    }
                }
            }
        };
        // Kept for onCreateViewHolder, which inflates each row layout from it.
        this.context = context;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[198] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1592).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        PlayingViewHolder vh = (PlayingViewHolder) holder;
        // 1: music list, 4: audiobook chapters
        switch (playType) {
            case 1:
                bindMusic(position, vh);
                break;
            case 4:
                bindChapter(position, vh);
                break;
            default:
                // For any other type nothing is bound, so a recycled row keeps whatever text and
                // images it last showed.
                Logger2.info(TAG, "onBindViewHolder unknown play type");
        }
    }

    public void bindChapter(int position, PlayingViewHolder vh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[205] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{position, vh}, this, 1642).isSupported) {
            return;
        }
        // Rows in this mode must be ChapterBean objects, or the cast throws ClassCastException.
        ChapterBean chapterBean = (ChapterBean) getItem(position);
        // The index is set on every bind, even when the row turns out to be the current chapter
        // and hides it.
        vh.indexView.setText(String.valueOf(position + 1));
        ChapterBean cb = PlayControlManager.getInstance().getCurrentChapter();
        // Chapters with an empty artist drop the artist line so it takes no space.
        vh.artistView.setVisibility(StringUtils.isEmpty(chapterBean.mArtist) ? View.GONE : View.VISIBLE);

        // 当前播放
        if (chapterBean.equals(cb)) {
            // The current chapter is found with equals against PlayControlManager's current
            // chapter, so a null current chapter matches no row; its index gives way to the
            // animation view.
            vh.indexView.setVisibility(View.GONE);
            vh.animView.setVisibility(View.VISIBLE);
            // This status type comes from the changtingkit PlayProxy, not
            // cn.zenrevik.service.PlayProxy as in bindMusic.
            PlayProxy.Status status = PlayControlManager.getInstance().getStatus();
            // Buffering counts as playing: a fresh animation drawable is set on each bind, made to
            // loop and started, while any other status shows the still frame gif_00000.
            if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                vh.animView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                AnimationDrawable drawable = (AnimationDrawable) vh.animView.getDrawable();
                drawable.setOneShot(false);
                drawable.start();
            } else
                vh.animView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            // On the current row the title is white in the dark theme and shallow_text in the
            // light one, while the artist line gets the same secondary colour the other rows use.
            int color = (darkTheme ? SkinManager.getInstance().getColor(R.color.kw_color_white) : SkinManager.getInstance().getColor(R.color.shallow_text));
            vh.songView.setTextColor(color);
            color = (!darkTheme ? SkinManager.getInstance().getColor(R.color.shallow_text_c2) : SkinManager.getInstance().getColor(R.color.lyric_item_name));
            vh.artistView.setTextColor(color);
        } else {
            // Non-current rows hide the animation view with GONE and reset it to the still frame,
            // so a recycled row stops showing the playing animation.
            vh.indexView.setVisibility(View.VISIBLE);
            vh.animView.setVisibility(View.GONE);
            vh.animView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            int color = (!darkTheme ? SkinManager.getInstance().getColor(R.color.shallow_text_c2) : SkinManager.getInstance().getColor(R.color.lyric_item_name));
            vh.songView.setTextColor(color);
            vh.indexView.setTextColor(color);
            vh.artistView.setTextColor(color);
        }
        vh.songView.setText(chapterBean.mName);
        vh.artistView.setText(chapterBean.mArtist);
        // Chapter rows hide the VIP and hi-res badges on every bind.
        vh.vipView.setVisibility(View.GONE);
        vh.hiResView.setVisibility(View.GONE);
    }

    @Override
    public Object getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[196] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1576);
            if (result.isSupported) {
                return result.result;
            }
        }
        // Throws IndexOutOfBoundsException for a position outside the copied list.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[197] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1581);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return items.size();
    }

    public void bindMusic(int position, PlayingViewHolder vh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[200] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{position, vh}, this, 1603).isSupported) {
            return;
        }
        // Rows in this mode must be Music objects; the current song is found with isSameMusic
        // against PlayerManager's current music rather than with equals.
        Music music = (Music) getItem(position);
        // 当前播放
        if (music.isSameMusic(PlayerManager.getInstance().getCurrentMusic())) {
            // Unlike bindChapter, the index text is written only for non-current rows, since this
            // branch hides it.
            vh.indexView.setVisibility(View.GONE);
            vh.animView.setVisibility(View.VISIBLE);
            cn.zenrevik.service.PlayProxy.Status status = PlayerManager.getInstance().getStatus();
            if (status == cn.zenrevik.service.PlayProxy.Status.PLAYING || status == cn.zenrevik.service.PlayProxy.Status.BUFFERING) {
                vh.animView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                AnimationDrawable drawable = (AnimationDrawable) vh.animView.getDrawable();
                drawable.setOneShot(false);
                drawable.start();
            } else
                vh.animView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));

            int color = (darkTheme ? SkinManager.getInstance().getColor(R.color.kw_color_white) : SkinManager.getInstance().getColor(R.color.shallow_text));
            vh.songView.setTextColor(color);
            color = (!darkTheme ? SkinManager.getInstance().getColor(R.color.shallow_text_c2) : SkinManager.getInstance().getColor(R.color.lyric_item_name));
            vh.artistView.setTextColor(color);
        } else {
            vh.indexView.setVisibility(View.VISIBLE);
            vh.indexView.setText("" + (position + 1));
            // INVISIBLE keeps the animation view's space in the row, whereas bindChapter uses
            // GONE.
            vh.animView.setVisibility(View.INVISIBLE);
            int color = (!darkTheme ? SkinManager.getInstance().getColor(R.color.shallow_text_c2) : SkinManager.getInstance().getColor(R.color.lyric_item_name));
            vh.songView.setTextColor(color);
            vh.indexView.setTextColor(color);
            vh.artistView.setTextColor(color);
        }
        // The VIP badge shows only for songs that are not free, not already paid and not local.
        boolean hideVip = music.isFreeSong() || music.isPaidAlready() || music.isLocalSong();
        if (!hideVip)
            ImageUtils.show(vh.vipView);
        else
            ImageUtils.hide(vh.vipView);
        if (music.isHiRes()) {
            ImageUtils.show(vh.hiResView);
        } else {
            ImageUtils.hide(vh.hiResView);
        }
        // The title's max width shrinks as badges appear, with one dimension per combination: VIP
        // and hi-res get x170, VIP only x210, hi-res only x180, neither x260. For example, an
        // unpaid, non-free, non-local hi-res song shows both badges and gets x170.
        if (!hideVip && music.isHiRes()) {
            vh.songView.setMaxWidth(KwApp.getInstance().getResources().getDimensionPixelSize(R.dimen.x170));
        } else if (!hideVip && !music.isHiRes()) {
            vh.songView.setMaxWidth(KwApp.getInstance().getResources().getDimensionPixelSize(R.dimen.x210));
        } else if (hideVip && music.isHiRes()) {
            vh.songView.setMaxWidth(KwApp.getInstance().getResources().getDimensionPixelSize(R.dimen.x180));
        } else
            vh.songView.setMaxWidth(KwApp.getInstance().getResources().getDimensionPixelSize(R.dimen.x260));
        vh.songView.setText(music.name);
        vh.artistView.setText(music.artist);
    }

    /**
     * Returns the type last stored by setPlayData, or 0 before any call.
     */
    public int getPlayType() {
        return playType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[209] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1675);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // attachToRoot false leaves RecyclerView to add the row to the parent.
        return new PlayingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playing_list, parent, false));
    }

    public void setPlayData(int type, List list) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[196] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, list}, this, 1569).isSupported) {
            return;
        }
        // Type and items are both replaced before notifyDataSetChanged, so the rebind sends each
        // row to the matching bind method.
        playType = type;
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // caller's list are not seen until setPlayData is called again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }


    public static class PlayingViewHolder extends BaseViewHolder {
        private ImageView animView;
        private TextView indexView;
        private TextView songView;
        private TextView artistView;
        private ImageView vipView;
        private ImageView hiResView;

        /**
         * Looks up all six row views once per holder; the layout must provide each id, or the bind
         * methods dereference null.
         */
        public PlayingViewHolder(View itemView) {
            super(itemView);
            this.animView = (ImageView) itemView.findViewById(R.id.iv_now_playing_anim);
            this.indexView = (TextView) itemView.findViewById(R.id.tv_index);
            this.songView = (TextView) itemView.findViewById(R.id.tv_song);
            this.artistView = (TextView) itemView.findViewById(R.id.tv_artist);
            this.vipView = (ImageView) itemView.findViewById(R.id.img_vip);
            this.hiResView = (ImageView) itemView.findViewById(R.id.img_hires);
        }
    }


    public void setDarkTheme(boolean dark) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[210] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(dark, this, 1683).isSupported) {
            return;
        }
        // Only the flag changes; every row is rebound so both bind methods repaint with the new
        // palette.
        darkTheme = dark;
        notifyDataSetChanged();
    }


}
