/*
 * Feeds a RecyclerView with artist rows, each showing a name and a circle-cropped cover. setData
 * swaps in the list that getItem and getItemCount read. startLoading and stopLoading flip a flag
 * that onBindViewHolder checks on every bind, choosing between starting a Glide load and clearing
 * the cover. Each of these mutators ends with notifyDataSetChanged, so every visible row is
 * rebound with the new list or flag. Most methods first offer the call to SwordProxy, which may
 * answer it instead when its switch bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "a";
    /**
     * Starts empty, so getItemCount returns 0 until setData is called; setData replaces this
     * reference with the caller's list rather than copying it.
     */
    private List<ArtistInfo> artists = new ArrayList<>();
    /**
     * Built once in the constructor: the same drawable serves as both placeholder and error image,
     * and every cover is circle-cropped using the fragment's context.
     */
    private KwRequestOptions requestOptions;
    /**
     * Starts false, so covers stay blank until startLoading is called.
     */
    private boolean loading = false;

    public ArtistAdapter(Fragment fragment) {
        super(fragment);
        requestOptions = GlideManager.getDefaultOptions().setPlaceholder(R.drawable.aritst_loading)
                .setErrorId(R.drawable.aritst_loading)
                .setTransform(new CircleCropTransformation(fragment.getContext()));
    }


    private boolean getLoading() {
        return loading;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // hotfix hook: a patch may take over this call
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy receives the holder and position; if it reports the call as supported, none of
        // the binding below runs.
        if (switches1 != null && (switches1[177] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1417).isSupported) {
            return;
        }
        Logger2.debug(TAG, position + " viewHolder: " + holder.hashCode());
        super.onBindViewHolder(holder, position);
        ArtistViewHolder vh = (ArtistViewHolder) holder;
        BaseQukuItem item = getItem(position);

        ImageView imageView = vh.coverView;
        vh.nameView.setText(item.getName());
        // The colour is chosen on every bind, so rebinding after a skin change picks up the deep
        // or shallow text colour.
        if (SkinManager.getInstance().isDeepSkin()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), vh.nameView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), vh.nameView);
        }
        String url = item.getImageUrl();
        // With loading off, the cover bitmap is set to null so a recycled row does not keep the
        // previous artist's image.
        if (getLoading()) {
            GlideManager.getFragmentManager(fragment).loadUrl(url).apply(requestOptions).into(imageView);
        } else
            imageView.setImageBitmap(null);
    }

    @Override
    public ArtistInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // A supported proxy result is cast to ArtistInfo and returned in place of the list lookup;
        // otherwise a position outside the list throws IndexOutOfBoundsException.
        if (switches1 != null && (switches1[175] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1403);
            if (result.isSupported) {
                return (ArtistInfo) result.result;
            }
        }
        return artists.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[175] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1407);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return artists.size();
    }

    /**
     * Counts created holders; it is only used in the debug log.
     */
    private int createCount = 0;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[176] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1410);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        Logger2.debug(TAG + "onCreateViewHolder", "i: " + createCount++);
        // Inflates with the application context from KwApp and attachToRoot false, leaving
        // RecyclerView to attach the row to the parent.
        return new ArtistViewHolder(LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_artist, parent, false));
    }


    public void stopLoading() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[173] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1390).isSupported) {
            return;
        }
        // stopLoading and startLoading differ only in the flag value; both rebind every row so
        // covers are cleared or loaded at once.
        loading = false;
        notifyDataSetChanged();
    }

    public void startLoading() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[174] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1394).isSupported) {
            return;
        }
        loading = true;
        notifyDataSetChanged();
    }

    public static class ArtistViewHolder extends BaseViewHolder {
        private ImageView coverView;
        private TextView nameView;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.iv_item_cover);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_artist);
        }
    }


    public void setData(List<ArtistInfo> artists) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[178] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(artists, this, 1426).isSupported) {
            return;
        }
        // The caller's list is kept as is, so later changes to it are seen by getItem and
        // getItemCount; a null list is assigned and then throws at the size call.
        this.artists = artists;
        Logger2.debug(TAG, "setData " + artists.size());
        notifyDataSetChanged();
    }
}
