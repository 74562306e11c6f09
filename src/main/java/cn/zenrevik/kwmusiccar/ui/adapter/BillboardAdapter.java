/*
 * Shows billboard entries as cover cards with a play button, limited to maxCount rows. setItems
 * copies entries into the adapter's own list, onCreateViewHolder inflates a portrait or landscape
 * card and passes it through fitCard, and onBindViewHolder loads the cover with Glide and sets the
 * play or pause icon. setSelectedPosition marks one row as the one showing pause. Taps on the play
 * button go to the listener from setOnItemPlayClickListener, which must be set before any row is
 * tapped. Each public method can be taken over by SwordProxy when its SwordSwitches bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class BillboardAdapter extends BaseRecyclerAdapter {

    /**
     * Owned by the adapter: setItems clears and refills this list rather than replacing it.
     */
    private List<BillboardInfo> items = new ArrayList<>();
    /**
     * Built once, so every bind reuses the same placeholder, fallback and rounded-corner settings.
     */
    private KwRequestOptions options;
    private int maxCount;
    /**
     * The value -1 matches no position, so every row shows the play icon until setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;
    private OnItemPlayClickListener playClickListener;

    public BillboardAdapter(Fragment fragment, int maxCount) {
        super(fragment);
        this.maxCount = maxCount;
        // Corner radius in pixels for the rounded cover transform. getContext must return non-null
        // here, so the fragment has to be attached when the adapter is built.
        int radiusPx =
            fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        options =
            GlideManager.getDefaultOptions().setFallbackId(R.drawable.lyric_cover_loading).setPlaceholder(R.drawable.lyric_cover_loading).setTransform(
                new RoundedRectTransformation(fragment.getContext(), radiusPx));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[182] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1462).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        final BillboardViewHolder viewHolder = (BillboardViewHolder) holder;

        BillboardInfo    item    = getItem(position);
        ImageView        imgCover=viewHolder.coverView;
        viewHolder.nameView.setText(item.getName());
        // The name text is set, but the view is hidden, so only the cover and the play button
        // show.
        viewHolder.nameView.setVisibility(View.GONE);
        // The cover address is taken from the subtitle field of BillboardInfo.
        String coverUrl      = item.getSubtitle();
        GlideManager.getFragmentManager(fragment)
                .loadUrl(coverUrl)
                .apply(options)
                .into(imgCover);
        // The icon is reset to play first because holders are recycled; otherwise a row that once
        // held the selected position would keep the pause icon.
        viewHolder.playView.setImageResource(R.mipmap.play_icon);
        if (position == selectedPosition) {
            viewHolder.playView.setImageResource(R.mipmap.pause_icon);
        }
        // A new listener is made on each bind and captures this bind's position. setItems and
        // setSelectedPosition both call notifyDataSetChanged, which rebinds the rows and so
        // refreshes the captured value.
        viewHolder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] clickSwitches = SwordSwitches.switches1;
                if (clickSwitches != null && (clickSwitches[177] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 1423).isSupported) {
                    return;
                }
                // Passes the adapter, the play icon view and the row position to the callback.
                playClickListener.onItemPlay(BillboardAdapter.this,viewHolder.playView, position);
            }
        });
    }

    /**
     * Every row is rebound, so the old row goes back to play and the new one shows pause; pass -1
     * to clear the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[184] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(selectedPosition, this, 1477).isSupported) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * With 12 entries and maxCount 8 the count is 8, so getItem is never asked for positions 8 to
     * 11.
     */
    @Override
    public int getItemCount() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[181] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1450);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Shows at most maxCount items
        return Math.min(items.size(), maxCount);
    }

    @Override
    public BillboardInfo getItem(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[180] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1444);
            if (proxyResult.isSupported) {
                return (BillboardInfo) proxyResult.result;
            }
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[181] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1453);
            if (proxyResult.isSupported) {
                return (BaseViewHolder) proxyResult.result;
            }
        }
        // Portrait and landscape use different card layouts, and both must hold the ids that
        // BillboardViewHolder looks up.
        View itemView = LayoutInflater.from(KwApp.getAppContext())
                                      .inflate(ScreenUtils.isPortraitByDefault() ?
                                                   R.layout.item_song_sheet_bg_vertical :
                                                   R.layout.item_song_sheet_bg, parent, false);
        // The card and its parent go through the base adapter's fitCard before the holder is
        // built.
        return new BillboardViewHolder(fitCard(itemView, parent));
    }

    public void setItems(List<BillboardInfo> items) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[184] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 1474).isSupported) {
            return;
        }
        // Clearing and refilling keeps the same list object; items must not be null, or addAll
        // throws.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only stores the new cap; the rows on screen change the next time the adapter is notified.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemPlayClickListener(OnItemPlayClickListener listener) {
        this.playClickListener = listener;
    }

    /**
     * Called from a row's play button tap with that row's position.
     */
    public interface OnItemPlayClickListener {
        void onItemPlay(BillboardAdapter adapter, View view,int position);
    }

    public static class BillboardViewHolder extends BaseViewHolder {

        private ImageView coverView;
        private TextView  nameView;
        private ImageView playView;

        public BillboardViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_item_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            playView = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
