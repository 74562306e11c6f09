/*
 * Loads the music library's billboards and shows them as cards in a four-column grid. The load
 * starts as soon as the view is built, and the state view's retry button starts it again. The
 * response arrives as groups, and their billboards are merged into one list. Tapping a card
 * navigates to the billboard's detail page. The play button fetches that billboard's songs and
 * plays them, or pauses when it is the card already marked as playing. The adapter field also
 * tells whether the view is alive: onDestroyView sets it to null, and the list callback returns
 * early when it is.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.BillboardAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;

/**
 * Every billboard of the music library. A card opens the billboard's page; its play button plays
 * the billboard, or pauses it when it is the one playing.
 */
public class BillboardListFragment extends LoadReportingFragment implements StateView.RetryListener {

    /**
     * Count passed both to the billboard request and to the song request of a played billboard,
     * each starting at 0.
     */
    private static final int PAGE_SIZE = 30;

    private NavController navController;
    private StateView stateView;
    private BillboardAdapter adapter;
    /**
     * Position of the card last started from its play button, or -1 for none. Only playBillboard
     * changes it, so playback started or stopped elsewhere does not change it.
     */
    private int playingIndex = -1;
    /**
     * Handle to the latest list request, kept so onDestroyView can cancel it. Each onRetry
     * replaces it.
     */
    private OpenRequest request;

    public BillboardListFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once here, then used by the back button and by openBillboard.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_title)).setText(getPageName());
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> navController.popBackStack());
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), 4));
        adapter = new BillboardAdapter(this, Integer.MAX_VALUE);
        adapter.setListener((a, position) -> openBillboard(adapter.getItem(position)));
        // The play button passes the raw adapter position, which playBillboard compares with
        // playingIndex.
        adapter.setOnItemPlayClickListener((a, v, position) -> playBillboard(position));
        recyclerView.setAdapter(adapter);
        // The first load takes the same path as the retry button, so the loading, error and empty
        // states behave the same both times.
        onRetry();
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        request = KwOpenSdk.getMusicApi().fetchBillboards(0, PAGE_SIZE, new KwResultCallback<List<BillboardInfoV2>>() {
            @Override
            public void onResult(ApiResult<List<BillboardInfoV2>> result) {
                // A null adapter means the view was destroyed while the request was in flight, so
                // the callback returns before it touches stateView or the adapter.
                if (adapter == null) {
                    return;
                }
                // Merges the groups into one list. For example, groups holding 3 and 5 billboards
                // give 8 cards. A group whose billboard list is null adds nothing.
                List<BillboardInfo> billboards = new ArrayList<>();
                if (result != null && result.isOk() && result.getData() != null) {
                    for (BillboardInfoV2 group : result.getData()) {
                        if (group.getBillboards() != null) {
                            billboards.addAll(group.getBillboards());
                        }
                    }
                }
                // The outcome depends on the result, not on the merged list. A null or failed
                // result shows the server error if the device is connected and the network error
                // if not. An OK result that merged to nothing shows the empty state.
                if (result == null || !result.isOk()) {
                    if (NetworkStateUtil.isConnected()) {
                        stateView.showDefaultServerError();
                    } else {
                        stateView.showDefaultNetworkError();
                    }
                } else if (billboards.isEmpty()) {
                    stateView.showDefaultEmpty();
                } else {
                    stateView.hideState();
                    adapter.setItems(billboards);
                    // The page-load report starts only here, so error and empty outcomes never
                    // start it.
                    startPageLoad("BILLBOARD_LIST");
                }
            }
        });
    }

    private void openBillboard(BillboardInfo item) {
        if (item == null) {
            return;
        }
        // The same name is used as the detail page's title and as the last step of its source
        // path.
        String name = SourceType.makeNoEmptyStr(item.getName());
        Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
        args.putSerializable("billboardInfo", item);
        NavigationUtil.navigate(navController, R.id.billboardDetailFragment, args, R.id.billBoardFragment);
    }

    private void playBillboard(int position) {
        // Pressing the same card again pauses playback. For example, with playingIndex 2, tapping
        // 2 pauses, resets it to -1 and clears the highlight. Tapping 5 instead moves the mark to
        // 5 and fetches that billboard's songs.
        if (position == playingIndex) {
            PlayerManager.getInstance().pause();
            playingIndex = -1;
            adapter.setSelectedPosition(playingIndex);
            return;
        }
        BillboardInfo item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The mark and highlight are set before the song request answers. The failure branch below
        // only shows a toast and leaves them set.
        playingIndex = position;
        adapter.setSelectedPosition(position);
        KwOpenSdk.fetchBillboardMusic(item, 0, PAGE_SIZE, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                // Plays only if the result is OK and holds at least one song, starting from the
                // first one. Any other result shows the server-error toast.
                if (result != null && result.isOk() && result.getData() != null && !result.getData().getItems().isEmpty()) {
                    PlayManager.getInstance().replaceAndPlayFromTouch(result.getData().getItems(), 0);
                } else {
                    ToastUtil.show(getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending list request. Setting adapter to null makes any callback that still
        // arrives return early.
        if (request != null) {
            request.cancel();
        }
        adapter = null;
    }

    @Override
    public String getPageType() {
        return "BillboardList";
    }
}
