/*
 * Shows the relax page, a list of sound scenes loaded by a RelaxPresenter, and opens a sub-page
 * for the scene the user picks. onViewCreated builds the list, the state view and the optional
 * play controls, attaches the fragment to the presenter and starts loading. Results come back
 * through the SoundSceneListener methods this class implements, which switch between the loading,
 * error and content states. A tap on a scene passes a network check and then either a login check
 * or a VIP check before openScene, which needs audio focus before it navigates.
 */
package cn.zenrevik.kwmusiccar.ui.relax;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mvp.presenter.RelaxPresenter;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.VipFeatureType;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import app.image.ImageUtils;
import app.callback2.SoundSceneListener;
import app.cgi.VipFeatureRequest;
import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RelaxFragment extends BaseListFragment<SoundSceneListener, RelaxPresenter>
        implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        StateView.RetryListener, SoundSceneListener {

    /**
     * Base content URI for this page; openRelaxPage combines it with a SourceType to build the
     * path it navigates to.
     */
    private static final String CONTENT_URI;

    /**
     * The layout is picked once, at construction: portrait-by-default screens use the vertical
     * content layout, and all others use the horizontal one. The RecyclerView orientation in
     * onViewCreated follows the same test.
     */
    public RelaxFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_relax_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_relax);
        }
    }

    static {
        CONTENT_URI = "content://musicapp.example/relaxFragment";
        LibraryLoader.init("", "");
    }

    private RelaxAdapter adapter;
    private StateView stateView;
    private View relaxContentView;

    /**
     * Returns a two-element array of drawables, play icon at index 0 and pause icon at index 1.
     * For example, sceneId 1 gives the fire pair and sceneId 2 the sea pair, while any other id,
     * such as 0 or 7, gets the forest pair.
     */
    private int[] getPlayPauseIcons(int sceneId) {
        switch (sceneId) {
            case 1:
                return new int[]{R.drawable.relax_fire_play, R.drawable.relax_fire_pause};
            case 2:
                return new int[]{R.drawable.relax_see_play, R.drawable.relax_see_pause};
            default:
                return new int[]{R.drawable.relax_forest_play, R.drawable.relax_forest_pause};
        }
    }

    /**
     * Static entry point for opening this page from any view. It builds the page path from
     * CONTENT_URI and the caller's SourceType, then navigates through the NavController that owns
     * the given view.
     */
    public static void openRelaxPage(View view, SourceType sourceType) {
        byte[] switches1 = SwordSwitches.switches1;
        // As in every method here, when the switch bit is set and SwordProxy reports support for
        // the call, the method returns at once and skips its own body.
        if (switches1 != null && (switches1[614] >> 2 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{view, sourceType}, null, 4915).isSupported) {
                return;
            }
        }
        String uriPath = BaseFragment.buildPagePath(CONTENT_URI, sourceType);
        NavigationUtil.navigate(Navigation.findNavController(view), Uri.parse(uriPath));
    }

    /**
     * Opens the sub-page for one scene, but only while the fragment is still added, because
     * getString and the NavHostFragment lookup below need an attached fragment.
     */
    private void openScene(SoundSceneInfo soundSceneInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[622] >> 6 & 1) > 0) {
            if (SwordProxy.proxyOneArg(soundSceneInfo, this, 4983).isSupported) {
                return;
            }
        }
        if (soundSceneInfo == null || !isAdded()) {
            return;
        }
        // Navigation happens only if audio focus is granted, so the sub-page never opens while
        // another source keeps focus; otherwise a toast reports the failure.
        if (PlayManager.getInstance().requestAudioFocus()) {
            //打开对应场景的子页面
            String pageName = soundSceneInfo.getCategory() == null ? "unknown" : soundSceneInfo.getCategory();
            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(pageName);
            Bundle bundle = BaseFragment.buildArguments(pageName, sourceType);
            // The sub-page receives the whole scene object as a Serializable, together with the
            // icon pair chosen by getPlayPauseIcons.
            bundle.putSerializable("soundSceneInfo", soundSceneInfo);
            //控制界面图片
            bundle.putIntArray("payPauseRids", getPlayPauseIcons(soundSceneInfo.getSceneId()));

            NavigationUtil.navigate(NavHostFragment.findNavController(RelaxFragment.this),
                    R.id.action_relaxFragment_to_relaxSubFragment,
                    bundle,
                    R.id.relaxFragment);
            // The OPEN_PAGE log is written only after navigation was requested, and it uses the
            // child SourceType path built above.
            ServiceLogger.log(sourceType.generatePath(), "OPEN_PAGE");
        } else {
            ToastUtil.show(getString(R.string.req_audio_focus_fail));
        }
    }

    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[623] >> 7 & 1) > 0) {
            if (SwordProxy.proxyOneArg(errorCode, this, 4992).isSupported) {
                return;
            }
        }
        switch (errorCode) {
            case BasePresenter.ERROR_NETWORK:
                ImageUtils.hide(relaxContentView);
                if (stateView != null) {
                    stateView.showDefaultEmpty();
                }
                break;
            case BasePresenter.ERROR_EMPTY:
                ImageUtils.hide(relaxContentView);
                if (stateView != null) {
                    stateView.showDefaultNetworkError();
                }
                break;
            default:
                ImageUtils.hide(relaxContentView);
                if (stateView != null) {
                    stateView.showDefaultServerError();
                }
                break;
        }
    }

    @Override
    public void onRefreshed() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[623] >> 3 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 4988).isSupported) {
                return;
            }
        }
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    @Override
    public void onSceneLoaded(ApiResult<KwList<SoundSceneInfo>> soundScene) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[625] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(soundScene, this, 5001).isSupported) {
                return;
            }
        }
        ImageUtils.show(relaxContentView);
        if (stateView != null) {
            stateView.hideState();
        }
        if (adapter != null) {
            adapter.setData(soundScene.getData().getItems());
        }
    }

    @Override
    public void onRetry() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[626] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 5009).isSupported) {
                return;
            }
        }
        RelaxPresenter presenter = createPresenter();
        presenter.loadScenes();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[621] >> 6 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 4975).isSupported) {
                return;
            }
        }
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil.show(getString(R.string.network_no_available));
            return;
        }
        if (adapter.getItemCount() > position) {
            SoundSceneInfo info = (SoundSceneInfo) adapter.getItem(position);
            if (info != null) {
                if (info.isEnabled()) {
                    // A user who is not logged in gets a login prompt, and no scene is opened from
                    // this tap.
                    if (!UserInfoNative.isLoggedIn()) {
                        //提示登陆
                        DialogUtils.showLoginPrompt(getActivity(), getString(R.string.relax_if_free_login));
                    } else {
                        openScene(info);
                    }
                } else {
                    //检测vip
                    VipFeatureRequest request = new VipFeatureRequest();
                    request.setFeatureId(info.getSceneId() + "");
                    request.setFeatureType(VipFeatureType.RELAX);
                    UserInfoNative.checkVipFeature(request, new UserInfoNative.ProgressListener() {
                        // Inside the anonymous listener, "this" passed to SwordProxy is the
                        // listener object, not the fragment.
                        @Override
                        public void onDone(boolean isVip, String message) {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[609] >> 0 & 1) > 0) {
                                if (SwordProxy.proxyMoreArgs(new Object[]{isVip, message}, this, 4873).isSupported) {
                                    return;
                                }
                            }
                            // A user who is not VIP sees the VIP content dialog; a VIP user goes
                            // straight to openScene, which checks again that the fragment is still
                            // added.
                            if (!isVip) {
                                DialogUtils.showCarEffectDialog(getActivity(), "vipcontent_relax_play");
                            } else {
                                //已经是vip，直接进子页面
                                openScene(info);
                            }
                        }

                        @Override
                        public void onError(String s) {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[610] >> 0 & 1) > 0) {
                                if (SwordProxy.proxyOneArg(s, this, 4881).isSupported) {
                                    return;
                                }
                            }
                            // When the remote check fails, the locally known VIP state decides
                            // between the dialog and opening the scene.
                            Logger2.d("RelaxFragment", "checkVipFeature failed error:" + s);
                            //检测失败，检测是否是vip
                            if (!UserInfoNative.isVip()) {
                                DialogUtils.showCarEffectDialog(getActivity(), "vipcontent_relax_play");
                            } else {
                                openScene(info);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RelaxPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[615] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4925);
            if (proxyResult.isSupported) {
                return (RelaxPresenter) proxyResult.result;
            }
        }
        if (presenter == null) {
            presenter = new RelaxPresenter();
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[619] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(v, this, 4953).isSupported) {
                return;
            }
        }
        int id = v.getId();
        // Only the back icon is handled; it pops this page off the navigation stack.
        if (id == R.id.tv_icon_back) {
            NavController navController = Navigation.findNavController(v);
            navController.navigateUp();
        }
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[618] >> 4 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 4949).isSupported) {
                return;
            }
        }
        // The base class tears down first, and then the adapter's listener is cleared so the
        // adapter no longer refers to this fragment once its view is gone.
        super.onDestroyView();
        if (adapter != null) {
            adapter.setListener(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[616] >> 3 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 4932).isSupported) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        RelaxPresenter presenter = createPresenter();
        // The fragment attaches itself before loadScenes is called at the end, so the presenter
        // has a listener when results arrive.
        presenter.attachView(this);
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.relax_bg), getCachedView());

        // The search, relax and home icons from the shared title layout are hidden on this page.
        View start = view.findViewById(R.id.iv_search);
        ImageUtils.hide(start);
        start = view.findViewById(R.id.iv_top_relax);
        ImageUtils.hide(start);
        start = view.findViewById(R.id.iv_top_home);
        ImageUtils.hide(start);
        // The title and back texts are set to white to match the dark relax background and the
        // dark-mode state view.
        int color = getResources().getColor(R.color.white);
        TextView title = view.findViewById(R.id.text_title);
        ((TextView) title).setTextColor(color);
        title.setText(getPageName());
        title = view.findViewById(R.id.tv_icon_back);
        ((TextView) title).setTextColor(color);
        title.setOnClickListener(this);

        relaxContentView = view.findViewById(R.id.relax_content);
        //内容的布局
        RecyclerView recyclerView = view.findViewById(R.id.rv_relax);
        // The list scrolls vertically on portrait-by-default screens and horizontally otherwise,
        // in line with the layout chosen in the constructor.
        KwLinearLayoutManager layoutManager = new KwLinearLayoutManager(getContext(),
                ScreenUtils.isPortraitByDefault() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelaxAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // The play-control bar exists only in the landscape layout, so it is set up, and given
        // this page's SourceType, only there.
        if (!ScreenUtils.isPortraitByDefault()) {//竖屏没有底部播放控制布局
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }

        // The state view is created before loading starts, so the first loading or error callback
        // can use it.
        stateView = new StateView(view, this);
        stateView.setDarkMode(true);
        //加载数据
        presenter.loadScenes();
    }

    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[615] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4922);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // This page always reports the page type "Any", unless the proxy intercepts the call.
        return "Any";
    }

    @Override
    public String getPageName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[626] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5016);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // The page name is resolved once from the title string resource and then cached.
        if (pageName == null) {
            pageName = getString(R.string.title_relax);
        }
        return pageName;
    }

    @Override
    public SourceType getSourceType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[627] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5020);
            if (proxyResult.isSupported) {
                return (SourceType) proxyResult.result;
            }
        }
        // The SourceType is read from the fragment arguments on first use and cached after that;
        // openScene uses it as the root of the child path.
        if (sourceType == null) {
            sourceType = getSourceTypeFromArguments();
        }
        return sourceType;
    }
}
