/*
 * Shows song-list cards in a paged list, with an optional loading row after them. startLoadMore
 * and finishLoadMore add or remove that single row at position items.size(). getItemCount and
 * getItemViewType read the same flag and size to place it. isFullSpanItem lets a grid's span
 * lookup give that row the full width.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioItemHolder;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * The song-list cards of a song-sheet page, with a loading row at the end while the next page
 * loads. The loading row spans the whole width and takes no clicks.
 */
public class SongSheetAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final List<SongListInfo> items = new ArrayList<>();
    /**
     * Built once and shared by every card holder.
     */
    private final KwRequestOptions requestOptions;
    private boolean loadingMore;

    public SongSheetAdapter(Fragment fragment) {
        super(fragment);
        // Cover corners are rounded with a radius from resources, and one loading drawable serves
        // as both placeholder and fallback. requireContext throws if the fragment is not attached.
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
    }

    public void setData(List<SongListInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    /**
     * The guard stops a second insert while the loading row is already shown. With 20 cards, the
     * row is inserted at position 20.
     */
    public void startLoadMore() {
        if (!loadingMore) {
            loadingMore = true;
            notifyItemInserted(items.size());
        }
    }

    /**
     * Removes the row at items.size(). The guard makes extra calls do nothing.
     */
    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            notifyItemRemoved(items.size());
        }
    }

    public boolean isFullSpanItem(int position) {
        return getItemViewType(position) == TYPE_LOAD_MORE;
    }

    @Override
    public SongListInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // One more than the number of cards while loading, so 20 cards give 21.
        return items.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the last card is the loading row.
        return position >= items.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE) {
            return new BaseViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new RadioItemHolder<SongListInfo>(fitCard(inflater.inflate(R.layout.item_tab_entity, parent, false), parent),
                requestOptions, 0, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The loading row returns before the base binding and has no data to show.
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            return;
        }
        super.onBindViewHolder(holder, position);
        ((RadioItemHolder<SongListInfo>) holder).bind(getItem(position), position, SkinManager.getInstance().isDarkMode(), null);
    }
}
