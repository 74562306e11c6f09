/*
 * Loads the daily ranking, shows it in a list and plays it. onViewCreated wires the back, play-all
 * and row taps, registers a player listener and starts the first load through onRetry, which the
 * state view also calls. onDestroyView cancels the request and nulls the adapter, so a late reply
 * returns early. play tags the songs with one shared daily mark before replacing the queue.
 */
package cn.zenrevik.kwmusiccar.ui.dailyrecommendsublist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyRecommendTag;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.OpenRequest;

import java.util.List;

/**
 * The daily recommendation: today's songs, played from the tapped one or all from the first.
 * Songs played from here carry the daily mark the home page's daily button looks for.
 */
public class DailyRecommendFragment extends LoadReportingFragment implements StateView.RetryListener {

    private static final int DAILY_ID = 0;

    private NavController navController;
    private StateView stateView;
    private DailyRecommendAdapter adapter;
    /**
     * Kept so that onDestroyView can cancel the request in flight.
     */
    private OpenRequest request;

    public DailyRecommendFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_daily_recommend);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Found here so the back button's handler can use it once the view exists.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.text_title);
        // Falls back to the personal recommendation title when no page name is set.
        titleView.setText(getPageName() == null ? getString(R.string.personal_recomm_page_name) : getPageName());
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> navController.popBackStack());
        // Play-all starts from position 0; with no songs loaded, play returns without doing
        // anything.
        view.findViewById(R.id.ll_play).setOnClickListener(v -> play(0));
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DailyRecommendAdapter();
        adapter.setListener((a, position) -> play(position));
        recyclerView.setAdapter(adapter);
        // Any player state change redraws every row.
        addPlayerStateListener(this::onPlayerStateChanged);
        // The first load goes through the same path as a retry.
        onRetry();
    }

    private void onPlayerStateChanged(PlayerState state) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        request = KwOpenSdk.getMusicApi().fetchMusicRanking(DAILY_ID, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                // The view was destroyed before the reply came, so there is nothing to update.
                if (adapter == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    // A failure shows as a server error when the device is online and as a network
                    // error otherwise.
                    if (NetworkStateUtil.isConnected()) {
                        stateView.showDefaultServerError();
                    } else {
                        stateView.showDefaultNetworkError();
                    }
                } else if (result.getData() == null || result.getData().getItems().isEmpty()) {
                    // A missing body or an empty item list shows the empty state.
                    stateView.showDefaultEmpty();
                } else {
                    stateView.hideState();
                    // The old songs are cleared before appending, so a retry replaces the list
                    // rather than adding to it.
                    adapter.getMusicList().clear();
                    adapter.appendMusics(result.getData().getItems());
                    // Page-load reporting starts only after a successful, non-empty load.
                    startPageLoad("DAILY_RECOMMEND");
                }
            }
        });
    }

    /**
     * Positions outside the loaded list are ignored. One new tag is set on every non-null song, so
     * the whole queue carries the daily mark and not just the tapped song.
     */
    private void play(int position) {
        List<Music> musics = adapter.getMusicList();
        if (position < 0 || position >= musics.size()) {
            return;
        }
        DailyRecommendTag tag = new DailyRecommendTag();
        for (Music music : musics) {
            if (music != null) {
                music.setRecommendTag(tag);
            }
        }
        // The queue is replaced by the full list, and playback starts at the tapped position.
        PlayManager.getInstance().replaceAndPlayFromTouch(musics, position);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // Skipped once the view is destroyed, since the adapter is then null.
        if (adapter != null) {
            adapter.setDeepTheme(isDeep);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
        }
        // Nulling the adapter is what makes a reply that arrives after this point return early.
        adapter = null;
    }

    @Override
    public String getPageType() {
        return "DailyRecommend";
    }
}
