/*
 * Shows music lists, each with a name and a cover, in a RecyclerView that uses the same item_album
 * layout as AlbumAdapter2. setMusicLists swaps the backing list and refreshes every row, and
 * getItemCount and getItem read that list. onCreateViewHolder builds MusicListViewHolder rows, and
 * onBindViewHolder fills in the name, cover and skin colour for each position. Each method with a
 * guard first tests one bit of SwordSwitches.switches1; if the bit is set and SwordProxy reports
 * support, it returns early with the proxy's result instead.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter3 extends BaseRecyclerAdapter {
    /**
     * Empty until setMusicLists is called. The setter keeps the caller's list itself, so it must
     * be non-null and stays shared with the caller.
     */
    private List<MusicList> musicLists = new ArrayList<>();
    /**
     * Shared by every bind and built once from the cover radius.
     */
    private KwRequestOptions requestOptions;

    public MusicListAdapter3(Fragment fragment) {
        super(fragment);
        // Pixel radius from the same dimension AlbumAdapter2 uses, passed only to the rounded-rect
        // transformation.
        int albumRadius = fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        // The loading drawable is given here as a resource id and used both as fallback and as
        // placeholder while the image loads. No error image is set.
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.getContext(), albumRadius));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[204] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1635).isSupported) {
            return;
        }
        // The base bind runs first. The cast is valid because onCreateViewHolder only produces
        // MusicListViewHolder.
        super.onBindViewHolder(holder, position);

        MusicListViewHolder musicListViewHolder = (MusicListViewHolder) holder;

        MusicList musicList = getItem(position);

        musicListViewHolder.nameView.setText(musicList.getName());

        // The URL comes from getImageUrl, and the load is started through the fragment's
        // GlideManager with the shared rounded options.
        String coverUrl = musicList.getImageUrl();

        GlideManager.getFragmentManager(fragment).loadUrl(coverUrl).apply(requestOptions).into(musicListViewHolder.coverView);

        // The name colour is set after the image request is queued. It is recomputed from the
        // current skin each time the row is bound.
        if (SkinManager.getInstance().isDeep()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), musicListViewHolder.nameView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), musicListViewHolder.nameView);
        }
    }

    @Override
    public MusicList getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[193] >> 2 & 1) > 0) {
            // The position is boxed for the proxy, and a supported result is cast to MusicList.
            // Otherwise the list is read, which throws for an out-of-range position.
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1547);
            if (result.isSupported) {
                return (MusicList) result.result;
            }
        }
        return musicLists.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[203] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1628);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // Inflates item_album, the layout AlbumAdapter2 also uses. This holder does not look up
        // the banner view that AlbumAdapter2 hides. viewType is ignored.
        return new MusicListViewHolder(LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[193] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1549);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return musicLists.size();
    }

    /**
     * Holds the name and cover views, found once per inflated row.
     */
    public static class MusicListViewHolder extends BaseViewHolder {
        private TextView nameView;
        private ImageView coverView;

        public MusicListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            coverView = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

    public void setMusicLists(List<MusicList> musicLists) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[206] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(musicLists, this, 1655).isSupported) {
            return;
        }
        // Stores the reference and redraws everything. If the caller changes this list afterwards,
        // it must notify the adapter again itself.
        this.musicLists = musicLists;
        notifyDataSetChanged();
    }
}
