/*
 * Shows song-sheet cards from a private copy of the list, capped at spanCount cards, and marks the
 * card at playingIndex with a pause icon. Each setter redraws every card. A tap on a play icon
 * goes to the listener with the card's position. The adapter doesn't change playingIndex itself,
 * so the owner must call setPlayingIndex.
 */
package cn.zenrevik.kwmusiccar.ui.musiclib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * The song-sheet cards of the music library: cover, name and a play button that shows pause on
 * the card that is playing. At most one row of span-count cards shows.
 */
public class SongSheetAdapter extends BaseRecyclerAdapter {

    private final List<CategoryListInfo> items = new ArrayList<>();
    private final KwRequestOptions requestOptions;
    /**
     * MAX_VALUE means no cap until setSpanCount is called.
     */
    private int spanCount = Integer.MAX_VALUE;
    /**
     * -1 matches no position, so every card shows play.
     */
    private int playingIndex = -1;
    private OnItemPlayClickListener playClickListener;

    public interface OnItemPlayClickListener {
        void onItemPlay(SongSheetAdapter adapter, View view, int position);
    }

    public SongSheetAdapter(Fragment fragment) {
        super(fragment);
        // Corner radius in pixels from the dimension resource, used for every cover.
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        // Built once and reused for all covers: the loading image serves as both placeholder and
        // fallback, and the corners are rounded.
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
    }

    public void setData(List<CategoryListInfo> data) {
        // Copies the entries, so later changes to the caller's list don't show until setData is
        // called again; null leaves no cards.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyDataSetChanged();
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
        // Redrawing all cards resets the icon of the card that was playing before.
        notifyDataSetChanged();
    }

    public void setOnItemPlayClickListener(OnItemPlayClickListener listener) {
        this.playClickListener = listener;
    }

    @Override
    public CategoryListInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Example: 10 sheets with a span count of 4 give 4 cards; 2 sheets give 2.
        return Math.min(items.size(), spanCount);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(fitCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_entity, parent, false), parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CardHolder card = (CardHolder) holder;
        // Never null here, since position is below getItemCount, which never exceeds the list
        // size.
        CategoryListInfo item = getItem(position);
        card.nameView.setText(item.getName());
        GlideManager.getFragmentManager(fragment).loadUrl(item.getPicUrl()).apply(requestOptions).into(card.coverView);
        card.playView.setImageResource(position == playingIndex ? R.drawable.icon_pause : R.drawable.icon_play);
        // The listener gets the position of this bind; every data, span or playing change rebinds
        // all cards, so it stays current.
        card.playView.setOnClickListener(v -> {
            if (playClickListener != null) {
                playClickListener.onItemPlay(SongSheetAdapter.this, v, position);
            }
        });
    }

    static class CardHolder extends BaseViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final ImageView playView;

        CardHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_item_cover);
            nameView = itemView.findViewById(R.id.tv_item_name);
            playView = itemView.findViewById(R.id.iv_play1);
        }
    }
}
