/*
 * Shows recommended song lists as cards whose play button reflects whether the player is playing
 * from that list. The constructor registers a listener with PlayerStateManager, and each player
 * state change rebinds all rows so the play or pause icon tracks playback. detach removes that
 * listener and pairs with the construction. Text colour follows a dark-mode flag that is read at
 * construction and updated through setDarkMode. Taps on a row's play button go to the listener set
 * by setOnItemClickListener. Each public method, and the state callback, can be taken over by
 * SwordProxy when its SwordSwitches bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class RecommendModuleAdapter extends BaseRecyclerAdapter {

    /**
     * Log tag used by setItems.
     */
    private static final String TAG                   = "f0";
    /**
     * Replaced by the caller's list in setItems, not copied.
     */
    private              List<SongListInfo> items     = new ArrayList<>();
    private              OnItemClickListener itemClickListener;
    private              KwRequestOptions             options;
    /**
     * Cached so that binds do not ask SkinManager for the mode; setDarkMode keeps it current.
     */
    private              boolean                      darkMode;
    /**
     * Kept in a field because a method reference makes a new object each time it is evaluated, and
     * removal in detach needs the same instance that was added.
     */
    private final PlayerStateManager.PlayerStateListener playerStateListener;

    public RecommendModuleAdapter(Fragment fragment) {
        super(fragment);
        // requireContext throws if the fragment is not attached, so the adapter must be built
        // while it is.
        int radiusPx = fragment.requireContext().getResources().getDimensionPixelOffset( R.dimen.songlist_cover_radius);
        darkMode = SkinManager.getInstance().isDarkMode();
        options =
            GlideManager.getDefaultOptions().setFallbackId(R.drawable.lyric_cover_loading).setPlaceholder(R.drawable.lyric_cover_loading).setTransform(
                new RoundedRectTransformation( fragment.requireContext(), radiusPx));

        // Registration starts here and is undone only by detach.
        playerStateListener = this::onPlayerStateChanged;
        PlayerStateManager.getInstance().addPlayerStateListener(playerStateListener);
    }

    /**
     * The state value itself is not read: any change rebinds every row, and each bind recomputes
     * its icon from isPlayingFromList.
     */
    private void onPlayerStateChanged(PlayerState state) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[210] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(state, this, 1688).isSupported) {
            return;
        }
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[207] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1657).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        final RecommendModuleViewHolder viewHolder = (RecommendModuleViewHolder) holder;
        SongListInfo item = getItem(position);

        ImageView imgCover=viewHolder.coverView;
        viewHolder.nameView.setText(item.getName());
        // Uses the cached flag rather than SkinManager's current mode, so a skin change shows only
        // after setDarkMode is called.
        if (darkMode) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), viewHolder.nameView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), viewHolder.nameView);
        }
        // Falls back to the subtitle when there is no list image: an item with an empty list image
        // and subtitle S loads S.
        String coverUrl = StringUtils.isEmpty(item.getListImage()) ? item.getSubtitle() : item.getListImage();
        GlideManager.getFragmentManager(fragment)
                .loadUrl(coverUrl)
                .apply(options)
                .into(imgCover);

        // Asked on every bind; the full refresh from the state listener keeps this in step with
        // playback.
        boolean isPlaying = PlayerStateManager.getInstance().isPlayingFromList(item.getId());
        if (isPlaying) {
            // The icon is set in both branches because holders are recycled and would otherwise
            // keep the previous item's icon.
            viewHolder.playView.setImageResource(R.drawable.icon_pause);
        } else {
            viewHolder.playView.setImageResource(R.drawable.icon_play);
        }

        viewHolder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] clickSwitches = SwordSwitches.switches1;
                if (clickSwitches != null && (clickSwitches[202] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 1619).isSupported) {
                    return;
                }
                // Delivers the position from this bind; the listener must be set before any row is
                // tapped.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public void detach() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[209] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1674).isSupported) {
            return;
        }
        // Removes the same listener object the constructor added, which ends the state-driven
        // refreshes.
        PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener);
    }

    @Override
    public int getItemCount() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[205] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1645);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return items.size();
    }

    @Override
    public SongListInfo getItem(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[205] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1641);
            if (proxyResult.isSupported) {
                return (SongListInfo) proxyResult.result;
            }
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[205] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1648);
            if (proxyResult.isSupported) {
                return (BaseViewHolder) proxyResult.result;
            }
        }
        // Only the layout differs between orientations; both must contain the ids that
        // RecommendModuleViewHolder looks up.
        if (ScreenUtils.isPortraitByDefault()) {
            View itemView = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_recommend_module_detail_ver, parent, false);
            return new RecommendModuleViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_recommend_module_detail, parent, false);
            return new RecommendModuleViewHolder(itemView);
        }


    }

    public void setItems(List<SongListInfo> items) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[209] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 1677).isSupported) {
            return;
        }
        // Stores the caller's list and logs its size; items must not be null, or size() throws.
        this.items = items;
        Logger2.log(TAG, "setData " + items.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDarkMode(boolean darkMode) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[206] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(darkMode, this, 1652).isSupported) {
            return;
        }
        // Skips the refresh when the mode is unchanged, so repeated calls with the same value do
        // not rebind rows.
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public static class RecommendModuleViewHolder extends BaseViewHolder {

        private ImageView coverView;
        private TextView  nameView;
        private ImageView playView;

        /**
         * Finds the views once per holder; the play button is looked up under the id iv_play1.
         */
        public RecommendModuleViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_item_cover);
            nameView = itemView.findViewById(R.id.tv_item_name);
            playView = itemView.findViewById(R.id.iv_play1);
        }
    }
}
