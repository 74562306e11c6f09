/*
 * Shows artist categories as a name plus a picture that is centre-cropped and then circle-cropped,
 * starting a Glide load for the picture on every bind. setCategories swaps the backing list, while
 * setMaxCount caps how many of its entries getItemCount reports. The list holds the data and the
 * cap decides how much of it is shown. Rows use a vertical layout variant when ScreenUtils reports
 * the screen as portrait by default.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ArtistTypeAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "b";
    private List<ArtistCategoryInfo> categories = new ArrayList<>();
    /**
     * Placeholder and error use the same loading drawable; CenterCrop runs before the circle crop
     * so a non-square picture fills the circle.
     */
    private KwRequestOptions requestOptions;
    /**
     * Defaults to 0, and getItemCount returns the smaller of the list size and this cap, so
     * nothing is shown until setMaxCount gets a positive value.
     */
    private int maxCount;

    public ArtistTypeAdapter(Fragment fragment) {
        super(fragment);
        requestOptions = GlideManager.getDefaultOptions().setPlaceholder(R.drawable.lyric_cover_loading_circle)
                .setErrorId(R.drawable.lyric_cover_loading_circle)
                .setTransformWith(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCropTransformation(fragment.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // hotfix hook: a patch may take over this call
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[176] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1413).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        ArtistTypeViewHolder vh = (ArtistTypeViewHolder) holder;
        ArtistCategoryInfo item = getItem(position);
        ImageView imageView = vh.coverView;
        vh.typeView.setText(item.getName());
        Logger2.info(TAG, "setData i" + item.getName());
        String url = item.getPicUrl();
        // Unlike ArtistAdapter there is no loading flag: each bind starts a load through the
        // fragment's Glide manager into the recycled ImageView.
        GlideManager.getFragmentManager(fragment).loadUrl(url).apply(requestOptions).into(imageView);
    }

    @Override
    public ArtistCategoryInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[174] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1396);
            if (result.isSupported) {
                return (ArtistCategoryInfo) result.result;
            }
        }
        // Positions are bounded by getItemCount, which never exceeds the list size, so normal
        // binds stay in range.
        return categories.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[175] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1405);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // The layout is picked per created holder; both layouts must provide the iv_item_cover and
        // iv_artist_type ids, or the holder's views are null.
        return new ArtistTypeViewHolder(LayoutInflater.from(KwApp.getInstance()).inflate(ScreenUtils.isPortraitByDefault() ? R.layout.item_artist_type_vertical : R.layout.item_artist_type, parent, false));
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[174] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1400);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Example: 12 categories with a cap of 8 show 8 rows, and 5 categories with the same cap
        // show 5.
        return Math.min(categories.size(), maxCount);
    }

    public static class ArtistTypeViewHolder extends BaseViewHolder {
        private ImageView coverView;
        private TextView typeView;

        public ArtistTypeViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.iv_item_cover);
            this.typeView = (TextView) itemView.findViewById(R.id.iv_artist_type);
        }
    }


    public void setCategories(List<ArtistCategoryInfo> categories) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[177] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(categories, this, 1420).isSupported) {
            return;
        }
        // The list is stored by reference, not copied; the notification below rebinds rows under
        // the current cap.
        this.categories = categories;
        Logger2.info(TAG, "setData " + categories.size());
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        // Only stores the cap and does not notify, so call it before setCategories, or the new
        // count appears only at the next notification.
        this.maxCount = maxCount;
    }
}
