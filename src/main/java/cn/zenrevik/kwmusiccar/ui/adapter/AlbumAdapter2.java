/*
 * Feeds a RecyclerView with album rows. setAlbums replaces the backing list and redraws every row,
 * getItemCount and getItem read that list, and onCreateViewHolder inflates item_album into an
 * AlbumViewHolder. onBindViewHolder hands each row to bindAlbum, which sets the album name, a text
 * colour picked from the current skin, and the cover image. Each method with a guard first checks
 * one bit of the shared SwordSwitches.switches1 array. When the array exists, the bit is set and
 * SwordProxy reports the call as supported, the method returns early, using the proxy's result if
 * it has a return value. The cover request options are built once in the constructor and reused
 * for every bind.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import app.imageloader.GlideManager;
import app.imageloader.RoundedBitmapDrawable;
import app.imageloader.RoundedRectTransformation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends BaseRecyclerAdapter {
    /**
     * Starts empty, so getItemCount returns 0 before setAlbums runs. setAlbums stores the caller's
     * list itself rather than a copy, so it must be non-null and stays shared with the caller.
     */
    private List<AlbumInfo> albums = new ArrayList<>();
    /**
     * Built once in the constructor and applied to every cover load, so all rows share the same
     * rounding and substitute drawable.
     */
    private KwRequestOptions requestOptions;

    public AlbumAdapter2(Fragment fragment) {
        super(fragment);
        // Corner radius in pixels from a dimension resource. It is passed both to the substitute
        // drawable and to the transformation, so loaded and substitute covers get the same value.
        int albumRadius = fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        // This one rounded loading drawable serves as both fallback and error image. No
        // placeholder is set here, unlike in MusicListAdapter3.
        RoundedBitmapDrawable roundedCoverDrawable = new RoundedBitmapDrawable(fragment.getContext(), R.drawable.lyric_cover_loading);
        roundedCoverDrawable.setRadiusPercent(albumRadius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallback(roundedCoverDrawable)
                .setError(roundedCoverDrawable)
                .setTransform(new RoundedRectTransformation(fragment.getContext(), albumRadius));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Hook guard: when the switch array is present and bit 1 of byte 211 is set, the proxy is
        // offered the call. If it reports supported, the normal binding is skipped entirely.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[211] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1690).isSupported) {
            return;
        }
        // The base binding runs first. The cast below holds because onCreateViewHolder only ever
        // creates AlbumViewHolder.
        super.onBindViewHolder(holder, position);

        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        bindAlbum(albumViewHolder, position);
    }

    private void bindAlbum(AlbumViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[211] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1694).isSupported) {
            return;
        }
        // The ad banner is hidden and the name and cover are made visible on every bind, so a
        // recycled holder never carries over an earlier visibility state.
        holder.adView.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.coverView.setVisibility(View.VISIBLE);
        // The text colour is chosen from the skin's deep or shallow mode at bind time, so rows
        // rebound after a skin switch pick up the new colour.
        if (SkinManager.getInstance().isDeep()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.nameView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.nameView);
        }
        // getItem passes through its own hook guard before reading albums. An out-of-range
        // position makes the list throw IndexOutOfBoundsException.
        AlbumInfo album = getItem(position);
        holder.nameView.setText(album.getName());
        // The image loaded is the album's picture address.
        String coverUrl = album.getPicUrl();
        // The request goes through the fragment's GlideManager, and the shared options add the
        // rounded transformation and the fallback and error drawable.
        GlideManager.getFragmentManager(fragment).loadUrl(coverUrl).apply(requestOptions).into(holder.coverView);
    }

    @Override
    public AlbumInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[193] >> 3 & 1) > 0) {
            // The position is boxed and passed to the proxy. Only a supported result is returned,
            // cast to AlbumInfo; otherwise the method falls through to the list.
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1548);
            if (result.isSupported) {
                return (AlbumInfo) result.result;
            }
        }
        return albums.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[193] >> 5 & 1) > 0) {
            // No argument is passed. A supported result is unboxed from Integer, so the proxy must
            // return a non-null Integer.
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1550);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return albums.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1556);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // viewType is ignored, because every row is an album row. attachToRoot is false because
        // RecyclerView adds the item view itself.
        return new AlbumViewHolder(LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_album, parent, false));
    }

    /**
     * Caches the three child views, looked up once per inflated row. bindAlbum only ever hides
     * adView.
     */
    public static class AlbumViewHolder extends BaseViewHolder {
        private TextView nameView;
        private ImageView coverView;
        private BannerRecyclerView adView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            coverView = (ImageView) itemView.findViewById(R.id.img_cover);
            adView = (BannerRecyclerView) itemView.findViewById(R.id.search_album_ad);
        }
    }

    public void setAlbums(List<AlbumInfo> albums) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[212] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(albums, this, 1702).isSupported) {
            return;
        }
        // Swaps the reference and redraws every row through notifyDataSetChanged, with no diffing.
        // Later changes to the same list need another notify from the caller.
        this.albums = albums;
        notifyDataSetChanged();
    }
}
