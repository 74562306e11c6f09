/*
 * Shows a list of songs for batch selection: setItems stores the list and refreshes the rows,
 * onCreateViewHolder picks a portrait or landscape row layout, and onBindViewHolder fills in the
 * title, artist, check state, VIP badge and divider from each BatchMusicItem. Each public method
 * first checks one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports the
 * call as supported, the method returns early or hands back the proxy's result instead of running
 * its own body. Selection state lives on the items, so the adapter only reflects what callers set
 * through setSelected.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ScreenUtils;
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

public class BatchMusicAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount is zero until setItems is called; setItems replaces this list
     * rather than copying into it.
     */
    private List<BatchMusicItem> items = new ArrayList<>();

    /**
     * Nothing from the context is kept; row layouts are inflated with the application context in
     * onCreateViewHolder.
     */
    public BatchMusicAdapter(Context context) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches = SwordSwitches.switches1;
        // If the proxy handles the bind, nothing below runs, and the row keeps whatever an earlier
        // bind put into it.
        if (switches != null && (switches[180] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1445).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        BatchMusicViewHolder viewHolder = (BatchMusicViewHolder) holder;
        BatchMusicItem data = getItem(position);
        // The state is set both ways because holders are reused; otherwise a recycled row would
        // keep the previous item's checked state.
        if (data.isSelected()) {
            viewHolder.checkView.setSelected(true);
        } else {
            viewHolder.checkView.setSelected(false);
        }
        // Landscape puts a separator before the artist: artist Adele shows as " - Adele", while
        // portrait shows "Adele".
        String artist = ScreenUtils.isPortraitByDefault() ? "" : " - ";
        viewHolder.artistView.setText(artist + data.getMusic().artist);
        viewHolder.titleView.setText(data.getMusic().name);
        if(SkinManager.getInstance().isDarkMode()){
            // The first call colours title and artist alike, and the second then overrides only
            // the artist. Swapping the two calls would leave the artist in the title colour.
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                    viewHolder.artistView, viewHolder.titleView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2),
                    viewHolder.artistView);
            ViewUtils.setImageSkin(R.drawable.select_batch_operation_deep_selector,viewHolder.checkView);
        }else{
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                    viewHolder.artistView, viewHolder.titleView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2),
                    viewHolder.artistView);
            ViewUtils.setImageSkin(R.drawable.select_batch_operation_selector,viewHolder.checkView);
        }
        // The badge is hidden if the song is free, is a local file or is purchased; it shows only
        // when none of these holds.
        if (data.music.isFree() || data.music.isLocalFile() || data.music.isPurchased()) {
            viewHolder.vipView.setVisibility(View.GONE);
        } else {
            viewHolder.vipView.setVisibility(View.VISIBLE);
        }
        // The last row has no divider. A row that was last gets its divider back only when it is
        // rebound, which the notifyDataSetChanged in setItems triggers.
        if (position == getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            // The divider tint is read from the current skin on every bind rather than from a
            // cached flag.
            viewHolder.dividerView.setBackgroundResource(SkinManager.getInstance().isDarkMode()? R.color.kw_common_cl_white_alpha_10 : R.color.kw_common_cl_black_alpha_10);
        }
    }

    @Override
    public BatchMusicItem getItem(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[183] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1467);
            if (proxyResult.isSupported) {
                return (BatchMusicItem) proxyResult.result;
            }
        }
        // A position outside the list throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public BatchMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[179] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1438);
            if (proxyResult.isSupported) {
                return (BatchMusicViewHolder) proxyResult.result;
            }
        }
        // Both branches build the same holder type and only the layout differs, so both layouts
        // must contain the ids the holder looks up.
        if (ScreenUtils.isPortraitByDefault()) {
            View itemView = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_batch_music_ver,
                    parent, false);
            return new BatchMusicViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_batch_music,
                    parent, false);
            return new BatchMusicViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[183] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1471);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return items.size();
    }

    public void setItems(List<BatchMusicItem> items) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[179] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 1435).isSupported) {
            return;
        }
        // Keeps the caller's list object, so later edits the caller makes to that list change what
        // rows show once the adapter is refreshed.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Pairs a song with its checked flag; the song is null and the flag false until they are set.
     */
    public static class BatchMusicItem {
        private Music music;
        private boolean selected;

        public Music getMusic() {
            return music;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class BatchMusicViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView artistView;
        private ImageView checkView;
        private ImageView vipView;
        private View dividerView;

        /**
         * Looks up the views once per holder so binds avoid repeated findViewById. The divider is
         * kept as a plain View because only its visibility and background change.
         */
        public BatchMusicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
            artistView = (TextView) itemView.findViewById(R.id.text_artist);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            vipView = (ImageView) itemView.findViewById(R.id.img_vip);
            dividerView = itemView.findViewById(R.id.diver);
        }
    }
}
