/*
 * Shows the music radios in a grid and plays a tapped radio. onCreate looks up the nav controller.
 * onViewCreated builds the title, the back button, the grid, the adapter and, in landscape only,
 * the play control bar. The first time the page is visible, a StateView is made, the presenter is
 * attached and page 0 is loaded. Results come back through onRadiosLoaded or onLoadStatusChanged,
 * and the player state and deep mode rebind the cards.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio.radiomusic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.CircleCropTransformation;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioTabFragment;
import cn.zenrevik.kwmusiccar.ui.homeradio.TabEntityAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * Radio list for music radio (the 音乐电台 card's 更多); the fragment is its own RadioMusicView and
 * receives the radios and load status from RadioMusicPresenter. A tap plays the radio as the card
 * does.
 */
public class RadioMusicFragment extends BaseListFragment<RadioMusicView, RadioMusicPresenter> implements RadioMusicView {
    private NavController navController;
    private StateView stateView;
    private TabEntityAdapter<RadioInfo> adapter;

    public RadioMusicFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_radio_audio);
    }

    @Override
    public RadioMusicPresenter createPresenter() {
        return new RadioMusicPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once here; the back button pops this controller's back stack.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView headView = view.findViewById(R.id.text_title);
        headView.setText(KwApp.getInstance().getString(R.string.music_radio));
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> navController.popBackStack());
        // Column space 1 puts the card's play button over the cover, and the covers are cropped to
        // circles.
        adapter = new TabEntityAdapter<RadioInfo>().setColumnSpace(1)
                .setImageOptions(new CircleCropTransformation(KwApp.getInstance()));
        // A tap on the card and a tap on its play button both play the radio.
        adapter.setOnItemClick((adapter1, position) -> playRadio(adapter1, position));
        adapter.setOnItemAction((adapter1, position) -> playRadio(adapter1, position));
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        // The cards fill their cells, so the list scrolls down in both orientations (a sideways
        // list would give each card the page's width).
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), ScreenUtils.isPortraitByDefault() ? 3 : 6));
        recyclerView.setAdapter(adapter);
        // The cards follow the player while the page is shown.
        addPlayerStateListener(state -> adapter.notifyDataSetChanged());
        // Landscape pages carry their own play control, tagged with this page's source type;
        // portrait pages hide its container instead.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        } else {
            view.findViewById(R.id.fl_play_control).setVisibility(View.GONE);
        }
        // Applies the current skin's mode once at creation, which sets the background and the card
        // mode.
        onPlayStateChanged(SkinManager.getInstance().isDarkMode());
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        View cachedView = getCachedView();
        if (cachedView != null) {
            // The StateView needs the cached view, and its retry reloads the first page.
            stateView = new StateView(cachedView, () -> presenter.loadPage(0));
        }
        // Attached before loading so that showLoading and the result both reach this page;
        // loadPage skips the view while it is null.
        presenter.attachView(this);
        presenter.loadPage(0);
    }

    /** As the radio tab's card plays its radios. */
    private void playRadio(BaseRecyclerAdapter adapter, int position) {
        RadioInfo item = (RadioInfo) adapter.getItem(position);
        SourceType src = SourceType.makeSourceTypeWithRoot(getSourceType());
        // The play path is this page's source type with the radio's name, after makeNoEmptyStr,
        // appended as a child. generatePath(true) turns it into the string that
        // RadioTabFragment.playRadio receives.
        src.appendChild(SourceType.makeNoEmptyStr(item.getName()));
        RadioTabFragment.playRadio(item, src.generatePath(true));
    }

    @Override
    public void onRadiosLoaded(List<RadioInfo> radios) {
        if (stateView != null) {
            stateView.hideState();
        }
        adapter.setData(radios);
    }

    @Override
    public void onLoadStatusChanged(int loadStatus) {
        // Until the page is first visible there is no StateView, and status changes are dropped.
        if (stateView == null) {
            return;
        }
        stateView.hideState();
        // ERROR_EMPTY and ERROR_NETWORK each get their own state; every other code shows the
        // server error.
        if (loadStatus == BasePresenter.ERROR_EMPTY) {
            stateView.showDefaultEmpty();
        } else if (loadStatus == BasePresenter.ERROR_NETWORK) {
            stateView.showDefaultNetworkError();
        } else {
            stateView.showDefaultServerError();
        }
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // Deep mode uses the deep background color, and otherwise the main background color is
        // used, applied to the whole cached view.
        int color = SkinManager.getInstance().getColor(isDeep ? R.color.deep_background : R.color.main_background_color);
        ViewUtils.setBackgroundColor(color, getCachedView());
        // The adapter exists only after onViewCreated has built it; an earlier call changes just
        // the background.
        if (adapter != null) {
            adapter.setDeepMode(isDeep);
        }
    }

    @Override
    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }
}
