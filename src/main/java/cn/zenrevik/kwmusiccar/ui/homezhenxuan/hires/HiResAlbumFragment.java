/*
 * Shows the modules of one Hi-Res zone, taken from the fragment arguments, in a four-column grid,
 * and lets each module be opened or played. The list itself is never fetched: showModules reads
 * the zone and also serves as the state view's retry. Play taps go to HiResZonePresenter, which
 * answers through the HiResZoneView methods here, with playMusics replacing the queue and
 * showErrorToast reporting a failure. A module's name chooses between album and song list, and
 * other names are ignored.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homeradio.TabEntityAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * All song lists ("8") or albums ("13") of one Hi-Res zone, from the zone handed over under
 * "key_page_hi_res_zone". A card opens its page; its play button plays it.
 */
public class HiResAlbumFragment extends BaseListFragment<HiResZoneView, HiResZonePresenter> implements HiResZoneView {

    /**
     * Argument key the zone arrives under.
     */
    private static final String KEY_HI_RES_ZONE = "key_page_hi_res_zone";

    private HiResZone zone;
    private NavController navController;
    private StateView stateView;
    private TabEntityAdapter<HiResZone.HiResModule> adapter;

    public HiResAlbumFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public HiResZonePresenter createPresenter() {
        return new HiResZonePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        if (getArguments() != null) {
            // Without arguments the zone stays null. The page then titles itself with its page
            // name and shows the empty state.
            zone = (HiResZone) getArguments().getSerializable(KEY_HI_RES_ZONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.text_title);
        titleView.setText(zone == null ? getPageName() : zone.getTitle());
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> navController.popBackStack());
        // The state view's retry only rereads the zone.
        stateView = new StateView(view, true, this::showModules);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), 4));
        // One-unit column space between the four-column cards.
        adapter = new TabEntityAdapter<HiResZone.HiResModule>().setColumnSpace(1);
        // The Hi-Res pages stay deep in both skins, as the zone page and its music page do.
        adapter.setDeepMode(true);
        adapter.setOnItemClick(this::openModule);
        adapter.setOnItemAction(this::playModule);
        recyclerView.setAdapter(adapter);
        addPlayerStateListener(this::onPlayerStateChanged);
        // Attached before the list shows, so a play tap has a view to answer to.
        presenter.attachView(this);
        showModules();
    }

    private void showModules() {
        // A null zone, null modules and an empty list all show the empty state.
        List<HiResZone.HiResModule> modules = zone == null ? null : zone.getModules();
        if (modules == null || modules.isEmpty()) {
            stateView.showDefaultEmpty();
        } else {
            stateView.hideState();
            adapter.setData(modules);
        }
    }

    private void onPlayerStateChanged(PlayerState state) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Module fields are reused: the url is the name, the size the id, the hash the artist of an
     * album or the picture of a song list.
     */
    private void openModule(BaseRecyclerAdapter baseAdapter, int position) {
        HiResZone.HiResModule module = adapter.getItem(position);
        if (module == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Tells the opened page to stay deep.
        bundle.putBoolean("key_always_deep", true);
        // For example, a module named "13" with url "A" and size 42 opens the album page with name
        // "A" and id "42". A module named "8" opens the song list page the same way, and other
        // names do nothing.
        if ("13".equals(module.getName())) {
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.setName(module.getUrl());
            albumInfo.setArtistName(module.getHash());
            albumInfo.setId(String.valueOf(module.getSize()));
            bundle.putSerializable("key_songlist_info", albumInfo);
            NavigationUtil.navigate(navController, R.id.albumMusicFragment, bundle, R.id.hiResAlbumFragment);
        } else if ("8".equals(module.getName())) {
            SongListInfo songListInfo = new SongListInfo();
            songListInfo.setName(module.getUrl());
            songListInfo.setListImage(module.getHash());
            songListInfo.setId(String.valueOf(module.getSize()));
            bundle.putSerializable("key_songlist_info", songListInfo);
            NavigationUtil.navigate(navController, R.id.songListDetailFragment, bundle, R.id.hiResAlbumFragment);
        }
    }

    private void playModule(BaseRecyclerAdapter baseAdapter, int position) {
        HiResZone.HiResModule module = adapter.getItem(position);
        if (module == null) {
            return;
        }
        // The source type is this page's root with the module's url appended, made non-empty.
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType())
                .appendChild(SourceType.makeNoEmptyStr(module.getUrl()));
        if ("13".equals(module.getName())) {
            // Both play from index 0 and use the module's size as the id.
            presenter.playAlbum(module.getSize(), 0, sourceType);
        } else if ("8".equals(module.getName())) {
            presenter.playSongList(module.getSize(), 0, sourceType);
        }
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showZones(List<HiResZone> zones) {
        // The zone list is not shown here; only the state view is hidden.
        stateView.hideState();
    }

    @Override
    public void playMusics(List<Music> musics, long id) {
        // Always starts from the first song, then stores the source id as a string under
        // "key_pre_play_list_from" in "appconfig".
        PlayManager.getInstance().replaceAndPlayFromTouch(musics, 0);
        ConfigFacade.setString("appconfig", "key_pre_play_list_from", "" + id, true);
    }

    @Override
    public void showErrorToast(int code) {
        // The network code shows the no-network text and the empty code the empty-data text; any
        // other code shows the server text.
        ToastUtil.show(getString(code == BasePresenter.ERROR_NETWORK ? R.string.network_no_available
                : code == BasePresenter.ERROR_EMPTY ? R.string.data_empty : R.string.server_error));
    }

    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateItemState(int position) {
        // Redraws one card by its adapter position.
        adapter.notifyItemChanged(position);
    }

    @Override
    public String getPageType() {
        // Page type string reported for this page.
        return "HiResAlbum";
    }
}
