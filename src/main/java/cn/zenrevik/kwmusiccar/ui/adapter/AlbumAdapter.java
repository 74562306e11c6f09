/*
 * Adapts album search results to a grid and can put an ad banner in cell 0. The banner appears
 * only when setAds was given ads before the latest setData asked for it. While it is there, every
 * album position is shifted by one. The adapter keeps the bound banner view so that page
 * visibility and release can start and stop its autoplay.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.model2.RecordInfo;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioItemHolder;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * The album cards of the album search results, with an ad banner as the first cell while the page
 * shows one. The banner takes no item clicks.
 */
public class AlbumAdapter extends BaseRecyclerAdapter {

    /**
     * View types: the banner cell and the ordinary album cards.
     */
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_BANNER = 1;

    private final List<AlbumInfo> albums = new ArrayList<>();
    private final KwRequestOptions requestOptions;
    /**
     * Fixed at each setData. It decides the position shift in getItem, getItemCount and
     * getItemViewType.
     */
    private boolean hasBanner;
    private List<RecordInfo> ads;
    private AdType adType;
    private boolean pageVisible = true;
    private BannerRecyclerView bannerView;
    private OnBannerFocusChangedListener bannerFocusListener;

    public interface OnBannerFocusChangedListener {
        void onBannerFocusChanged(BaseRecyclerAdapter adapter, int position, boolean focused);
    }

    public AlbumAdapter(Fragment fragment) {
        super(fragment);
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
    }

    public void setData(List<AlbumInfo> list, boolean hasBanner) {
        albums.clear();
        if (list != null) {
            albums.addAll(list);
        }
        // The banner needs ads already set. Calling setAds after setData leaves hasBanner false
        // until the next setData.
        this.hasBanner = hasBanner && ads != null;
        notifyDataSetChanged();
    }

    /**
     * Sets nothing visible on its own. There is no notify here, and the rows stay as they are
     * until setData runs again.
     */
    public void setAds(List<RecordInfo> ads, AdType adType) {
        this.ads = ads;
        this.adType = adType;
    }

    /**
     * Asks the page to make room for the banner of this type, once its ads are in.
     */
    public void selectAd(AdType adType) {
        // Fires only when ads were set, the list is not empty, the type matches the one given to
        // setAds, and a listener exists. The focused position is always 0, the banner cell.
        if (ads != null && !ads.isEmpty() && adType == this.adType && bannerFocusListener != null) {
            bannerFocusListener.onBannerFocusChanged(this, 0, true);
        }
    }

    public void setOnBannerFocusChangedListener(OnBannerFocusChangedListener listener) {
        this.bannerFocusListener = listener;
    }

    /**
     * The banner turns only while the page shows.
     */
    public void setPageVisible(boolean visible) {
        // The value is kept so that a banner bound later starts in the right autoplay state, as
        // onBindViewHolder shows.
        pageVisible = visible;
        if (bannerView != null) {
            bannerView.setAutoPlayEnabled(visible);
        }
    }

    /**
     * Stops autoplay before dropping the banner reference. Otherwise the banner could keep turning
     * after the adapter is let go.
     */
    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView.setAutoPlayEnabled(false);
            bannerView = null;
        }
    }

    @Override
    public AlbumInfo getItem(int position) {
        // With a banner, position 3 reads album index 2, and position 0 reads index -1, which
        // gives null. Any position out of range also gives null.
        int index = hasBanner ? position - 1 : position;
        return index >= 0 && index < albums.size() ? albums.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // One extra cell when the banner is shown. For example, 10 albums give 11 cells.
        return albums.size() + (hasBanner ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasBanner && position == 0 ? TYPE_BANNER : TYPE_ALBUM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BANNER) {
            return new BaseViewHolder(inflater.inflate(R.layout.item_album_banner, parent, false));
        }
        return new RadioItemHolder<AlbumInfo>(inflater.inflate(R.layout.item_tab_entity, parent, false),
                requestOptions, 0, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BANNER) {
            // The bound banner is remembered so that setPageVisible and release can reach it
            // later. Only the last banner bound is kept.
            bannerView = holder.itemView.findViewById(R.id.album_banner);
            bannerView.setData(new BannerViewHolderCreator(holder.itemView.getContext(), ads, adType), ads);
            bannerView.setAutoPlayEnabled(pageVisible);
            return;
        }
        // The banner branch returns before this base binding, which the album cards do get.
        super.onBindViewHolder(holder, position);
        ((RadioItemHolder<AlbumInfo>) holder).bind(getItem(position), position,
                SkinManager.getInstance().isDarkMode(), null);
    }
}
