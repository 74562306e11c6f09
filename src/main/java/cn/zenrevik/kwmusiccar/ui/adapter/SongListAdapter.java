/*
 * Shows SongListInfo entries as rows with a title and a rounded cover, all inflated from one item
 * layout. setData swaps in the caller's list and refreshes, and getItem and getItemCount read that
 * list directly. onBindViewHolder colours the title from the current skin on every bind, then
 * loads the cover through Glide with options built once in the constructor. Each override can be
 * answered by SwordProxy instead when its SwordSwitches bit is set.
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
import app.imageloader.RoundedBitmapDrawable;
import app.imageloader.RoundedRectTransformation;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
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

public class SongListAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount returns 0 before setData; after setData it is the caller's own
     * list object.
     */
    private List<SongListInfo> songLists = new ArrayList<>();
    private KwRequestOptions requestOptions;
    private int coverRadius;

    public SongListAdapter(Fragment fragment) {
        super(fragment);
        // Corner radius in pixels from the songlist cover dimension, shared by the fallback
        // drawable and the Glide transformation.
        coverRadius = fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        RoundedBitmapDrawable fallback = new RoundedBitmapDrawable(fragment.getContext(), R.drawable.lyric_cover_loading);
        fallback.setRadiusPercent(coverRadius);
        // The same rounded drawable serves as both the fallback and the error image; no
        // placeholder is set.
        requestOptions = GlideManager.getDefaultOptions()
                .setFallback(fallback)
                .setError(fallback)
                .setTransform(new RoundedRectTransformation(fragment.getContext(), coverRadius));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // If the switch bit is set and the proxy reports the call as supported, binding is left to
        // the proxy and the method returns at once.
        if (switches1 != null && (switches1[214] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1719).isSupported) {
            return;
        }

        super.onBindViewHolder(holder, position);
        SongListViewHolder songListViewHolder = (SongListViewHolder) holder;
        SongListInfo songListInfo = getItem(position);

        // The skin is checked on every bind, so a skin change shows once the rows are rebound,
        // without a separate setter.
        if(SkinManager.getInstance().isDeepSkin()){
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), songListViewHolder.titleView);
        }else{
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), songListViewHolder.titleView);
        }
        songListViewHolder.titleView.setText(songListInfo.getName());
        // The cover is loaded from the list image.
        String coverPath  = songListInfo.getListImage();
        // The cover URL comes from getListImage() and goes through the shared rounded-corner
        // options into the cover view.
        GlideManager.getFragmentManager(fragment).loadUrl(coverPath).apply(requestOptions).into(songListViewHolder.coverView);
    }

    @Override
    public SongListInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[213] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1712);
            if (result.isSupported) {
                return (SongListInfo) result.result;
            }
        }

        // Plain list access; an out-of-range position throws IndexOutOfBoundsException.
        return songLists.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[214] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1717);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }

        // Every row uses the same layout, so viewType is ignored.
        return new SongListViewHolder(LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[214] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1713);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // The proxy's Integer result, when supported, replaces this size.
        return songLists.size();
    }

    public void setData(List<SongListInfo> songLists) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[215] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(songLists, this, 1725).isSupported) {
            return;
        }

        // The reference is stored without copying, so later changes the caller makes to that list
        // are seen here; notifyDataSetChanged then rebinds every visible row.
        this.songLists = songLists;
        notifyDataSetChanged();
    }

    /**
     * Caches the title and cover views, looked up by id, for reuse across binds.
     */
    public static class SongListViewHolder extends BaseViewHolder {

        private TextView titleView;
        private ImageView coverView;

        public SongListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_name);
            coverView = itemView.findViewById(R.id.img_cover);
        }
    }
}
