/*
 * Feeds a RecyclerView with artist rows, each showing a name and a cover image loaded by URL.
 * setData swaps the whole list and triggers a full rebind. getItemCount and getItem read that same
 * list, and onBindViewHolder takes each row from getItem before applying the skin text color and
 * starting the image load. Each overridden method first tests one bit of SwordSwitches.switches1;
 * when the bit is set and SwordProxy reports the call supported, the proxy's result is used and
 * the method's own body is skipped.
 */
package cn.zenrevik.tingshu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.customizer.CustomizerProvider;
import app.imageloader.GlideManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "h";
    /**
     * Starts empty, so getItemCount reports 0 until setData supplies a list; setData replaces this
     * reference rather than copying into it.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * Built once in the constructor and reused on every bind, so all covers share the same
     * placeholder, fallback and transform.
     */
    private KwRequestOptions requestOptions;

    public ArtistAdapter(Fragment fragment) {
        super(fragment);
        Context context = fragment.getContext();
        Resources resources = context.getResources();
        // Pixel size taken from the x12 dimension and passed to createImageLoader for the cover
        // transform.
        int imgSize = resources.getDimensionPixelOffset(R.dimen.x12);
        // The loading drawable is set as both placeholder and fallback.
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(imgSize));

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this flag bit is set and the proxy supports the call, binding is left entirely to
        // the proxy and nothing below runs.
        if (switches1 != null && ((switches1[851] >> 1) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewHolder, i}, this, 6810).isSupported) {
            return;
        }
        super.onBindViewHolder(viewHolder, i);
        // The cast relies on the non-proxied onCreateViewHolder, which only creates
        // ArtistViewHolder.
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        BookBean bean = getItem(i);
        ImageView coverView = holder.cover;
        holder.artist.setText(bean.mName);
        // Color is applied on every bind rather than once at creation, so recycled rows follow the
        // current deep or shallow skin.
        if (SkinManager.getInstance().isDeepMode()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.artist);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.artist);
        }
        String image = bean.mImgUrl;
        // Every bind starts a new load for this row's URL into the same ImageView, using the
        // shared options.
        GlideManager.getFragmentManager(fragment).loadUrl(image)
                .apply(requestOptions)
                .into(coverView);
    }

    @Override
    public BookBean getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[849] >> 0) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(Integer.valueOf(position), this, 6793);
            if (proxyOneArg.isSupported) {
                return (BookBean) proxyOneArg.result;
            }
        }
        // A position outside 0..size-1 throws IndexOutOfBoundsException; callers stay in range
        // through getItemCount.
        return books.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[850] >> 6) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{viewGroup, i}, this, 6807);
            if (proxyMoreArgs.isSupported) {
                return (BaseViewHolder) proxyMoreArgs.result;
            }
        }
        // Inflated with the application-wide context and attachToRoot false, so the RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_artist, viewGroup, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[850] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6805);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return books.size();
    }

    /**
     * Looks up the cover and name views once per inflated item_artist layout, so binding does not
     * search for them again.
     */
    public static class ArtistViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView artist;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_item_cover);
            artist = itemView.findViewById(R.id.tv_artist);
        }
    }

    public void setData(List<BookBean> books) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[852] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(books, this, 6823).isSupported) {
            return;
        }
        // The caller's list itself is kept, so later edits to it appear only after another notify;
        // a null list fails at the size call below.
        this.books = books;
        Logger2.log(TAG, "setData " + books.size());
        // Full rebind, because nothing records which rows changed.
        notifyDataSetChanged();
    }
}
