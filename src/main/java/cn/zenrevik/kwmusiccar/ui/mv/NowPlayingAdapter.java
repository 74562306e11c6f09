/*
 * RecyclerView adapter for the now-playing queue: onCreateViewHolder inflates a row whose views
 * ViewHolder caches, and onBindViewHolder fills in song and artist and marks the row at
 * currentIndex as the current track. Each overridden method, and setCurrentIndex, first tests a
 * bit in SwordSwitches.switches1; if the bit is set and SwordProxy reports the call supported, the
 * proxy's result is used in place of the body. setMusicList and setPlayStatus only store values
 * without notifying, so they show only after something redraws the list.
 */
package cn.zenrevik.kwmusiccar.ui.mv;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class NowPlayingAdapter
extends BaseRecyclerAdapter {
    private Context context;
    /**
     * The list starts empty, so the count is 0 until setMusicList; after that the adapter holds
     * the caller's list object itself.
     */
    private List<KwMusic> musicList = new ArrayList<KwMusic>();
    /**
     * Stays null until setPlayStatus, and then the current row shows the still icon.
     */
    private PlayProxy.Status playStatus;
    /**
     * Starts at 0, so the first row is marked current before any setCurrentIndex call.
     */
    private int currentIndex = 0;

    public NowPlayingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public KwMusic getItem(int n) {
        byte[] byArray = SwordSwitches.switches1;
        // Each method tests its own byte, bit and proxy id; if the proxy result is not supported,
        // control falls through to the normal body.
        if (byArray != null && (byArray[586] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(n, this, 4695);
            if (result.isSupported) {
                return (KwMusic)result.result;
            }
        }
        // A position outside the list throws IndexOutOfBoundsException.
        return this.musicList.get(n);
    }

    @Override
    public int getItemCount() {
        SwordProxyResult result;
        byte[] byArray = SwordSwitches.switches1;
        // Because && short-circuits, the proxy is called only when the bit is set.
        if (byArray != null && (byArray[586] >> 2 & 1) > 0 && (result = SwordProxy.proxyOneArg(null, this, 4691)).isSupported) {
            return (Integer)result.result;
        }
        return this.musicList.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int n) {
        byte[] byArray = SwordSwitches.switches1;
        // A supported proxy skips the whole bind, super call included.
        if (byArray != null && (byArray[587] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{baseViewHolder, n}, this, 4699).isSupported) {
            return;
        }
        super.onBindViewHolder(baseViewHolder, n);
        ViewHolder holder = (ViewHolder)baseViewHolder;
        KwMusic kwMusic = this.getItem(n);
        if (this.currentIndex == n) {
            // 8 is View.GONE and 0 is View.VISIBLE; the 4 used below is View.INVISIBLE, which
            // keeps the icon's space so text stays aligned across rows.
            holder.indexView.setVisibility(8);
            holder.playingIcon.setVisibility(0);
            if (this.playStatus == PlayProxy.Status.PLAYING) {
                holder.playingIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                // The cast needs the skin's anim_page_playing drawable to be an AnimationDrawable;
                // setOneShot(false) makes it loop.
                AnimationDrawable drawable = (AnimationDrawable)holder.playingIcon.getDrawable();
                drawable.setOneShot(false);
                drawable.start();
            } else {
                holder.playingIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            }
            holder.songView.setTextColor(SkinManager.getInstance().getColor(R.color.text_color_highlight));
            holder.artistView.setTextColor(SkinManager.getInstance().getColor(R.color.text_color_highlight));
        } else {
            // Holders are recycled, so this branch resets the colours, index and icon that the
            // holder may still carry from being the current row.
            holder.songView.setTextColor(SkinManager.getInstance().getColor(R.color.text_color));
            holder.artistView.setTextColor(SkinManager.getInstance().getColor(R.color.text_color));
            holder.indexView.setVisibility(0);
            // Row numbers start at one: position 0 shows 1.
            holder.indexView.setText(n + 1 + "");
            holder.itemBackground.setBackgroundColor(0);
            holder.playingIcon.setVisibility(4);
        }
        holder.songView.setText(kwMusic.getName());
        holder.artistView.setText(kwMusic.getArtist());
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        byte[] byArray = SwordSwitches.switches1;
        if (byArray != null && (byArray[589] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{viewGroup, n}, this, 4719);
            if (result.isSupported) {
                return (BaseRecyclerAdapter.BaseViewHolder)result.result;
            }
        }
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_nowplaying, viewGroup, false));
    }

    public void setCurrentIndex(int n) {
        byte[] byArray = SwordSwitches.switches1;
        if (byArray != null && (byArray[585] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(n, this, 4688).isSupported) {
            return;
        }
        // Setting the same index does nothing; a new one redraws every row, so both the old and
        // the new current row update.
        if (this.currentIndex != n) {
            this.currentIndex = n;
            this.notifyDataSetChanged();
        }
    }

    public void setMusicList(List<KwMusic> list) {
        // This does not notify, so the new list shows only on the next redraw.
        this.musicList = list;
    }

    public void setPlayStatus(PlayProxy.Status status) {
        this.playStatus = status;
    }

    public static class ViewHolder
    extends BaseRecyclerAdapter.BaseViewHolder {
        private ImageView playingIcon;
        private TextView indexView;
        private TextView songView;
        private TextView artistView;
        private View itemBackground;

        public ViewHolder(View view) {
            super(view);
            this.playingIcon = (ImageView)view.findViewById(R.id.iv_now_playing_anim);
            this.indexView = (TextView)view.findViewById(R.id.tv_index);
            // The index colour is set once here; bind changes its text and visibility but never
            // its colour.
            this.indexView.setTextColor(SkinManager.getInstance().getColor(R.color.text_color));
            this.songView = (TextView)view.findViewById(R.id.tv_song);
            this.artistView = (TextView)view.findViewById(R.id.tv_artist);
            this.itemBackground = view.findViewById(R.id.item_nowplaying_bg);
        }
    }

}
