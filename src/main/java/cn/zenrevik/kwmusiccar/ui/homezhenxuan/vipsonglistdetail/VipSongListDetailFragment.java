/*
 * Landscape and portrait layouts of a screen that shows one song list: a cover header and a child
 * fragment that renders the tracks. The instance initializer picks the layout before any callback
 * runs. onCreate reads the navigation arguments and builds the image options, and onViewCreated
 * then calls initViews, which depends on both. initViews binds the views, loads the cover, fills
 * in the portrait-only collapsing header and embeds the list fragment. Every method first tests
 * one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports the call as
 * supported, the method returns at once, skipping even its super call.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.callback2.BaseListener;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.ui.fragment.MusicListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener;
import cn.zenrevik.mod.skin.SkinManager;

import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VipSongListDetailFragment extends HookedPresenterFragment<BaseListener, VipSongListDetailPresenter>
        implements BaseListener {
    /**
     * Assigned in onCreate and read by initViews. If onCreate returns early through the switch
     * check, initViews hits a NullPointerException on it.
     */
    private SongListInfo songListInfo;
    /**
     * Built in onCreate and applied to the cover request in initViews.
     */
    private KwRequestOptions requestOptions;
    /**
     * Used only by the back button to pop the navigation stack.
     */
    private NavController navController;
    /**
     * appBar, titleView and headBgImage are assigned only in portrait, so they stay null in
     * landscape.
     */
    private AppBarLayout appBar;
    private RelativeLayout contentLayout;
    private View contentView;
    private IconFontTextView backButton;
    private ImageView headImage;
    private AutoSplitTextView nameText;
    private View titleView;
    private ImageView headBgImage;

    {
        // Runs before the constructor body, so the layout resource is set before the base fragment
        // inflates anything.
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_vip_songlist_detail_music_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_vip_songlist_detail_music);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 0 of switches1[537] enables the proxy route. If SwordProxy then reports the call as
        // supported, the method returns here and super.onCreate never runs.
        if (switches1 != null && (switches1[537] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 4297).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // fromBundle throws IllegalArgumentException when any of songlist, keyPageName or
        // keyPagePath is missing or null, so navigating here without all three fails at creation.
        VipSongListDetailFragmentArgs args = VipSongListDetailFragmentArgs.fromBundle(getArguments());
        songListInfo = args.getSongList();
        navController = NavHostFragment.findNavController(this);
        // Corner radius in pixels for the rounded cover, taken from the x12 dimension.
        int size = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        // The same loading drawable serves as both placeholder and fallback, so a failed or null
        // URL keeps showing it.
        requestOptions = GlideManager.getDefaultOptions()
                .setTimeout(-1)
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), size));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[540] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 4321).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The play-control bar exists only in landscape; its source type is set straight after
        // initialisation.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }
        initViews(view);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[546] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 4373).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
        // The presenter is attached on first visibility, not in onCreate, so it receives no view
        // before the fragment is first shown.
        presenter.attachView(this);
    }

    private void initViews(View rootView) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[541] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(rootView, this, 4329).isSupported) {
            return;
        }
        contentLayout = rootView.findViewById(R.id.rl);
        contentView = rootView.findViewById(R.id.ll_content);
        backButton = rootView.findViewById(R.id.tv_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[530] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 4243).isSupported) {
                    return;
                }
                navController.popBackStack();
            }
        });
        // INVISIBLE rather than GONE keeps the collect icon's space in the layout.
        ViewUtils.setVisibility(View.INVISIBLE, rootView.findViewById(R.id.iv_collect));
        headImage = rootView.findViewById(R.id.img_head);
        nameText = rootView.findViewById(R.id.text_name);
        nameText.setText(songListInfo.getName());
        final String url;
        // The cover URL falls back to the subtitle when the list image is null or empty. For
        // example, an empty listImage sends getSubtitle() to the loader.
        if (StringUtils.isEmpty(songListInfo.getListImage())) {
            url = songListInfo.getSubtitle();
        } else {
            url = songListInfo.getListImage();
        }
        GlideManager.getFragmentManager(this)
                .loadUrl(url)
                .apply(requestOptions)
                .intoTarget(new ResourceTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable ResourceTransition transition) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[530] >> 7 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{resource, transition}, this, 4248).isSupported) {
                            return;
                        }
                        try {
                            // requireContext throws IllegalStateException once the fragment is
                            // detached. Catching it drops a cover that arrives late instead of
                            // touching views of a dead fragment.
                            requireContext();
                        } catch (Throwable e) {
                            return;
                        }
                        ViewUtils.setImageBitmap(resource.getBitmap(), headImage);
                        // headBgImage exists only in portrait, so the blur runs only there.
                        if (ScreenUtils.isPortraitByDefault()) {
                            blurHeaderBackground(resource.getBitmap());
                        }
                    }
                });
        if (ScreenUtils.isPortraitByDefault()) {
            appBar = rootView.findViewById(R.id.appbar);
            // The offset listener cross-fades the header content and the collapsed title as the
            // app bar scrolls.
            appBar.addOnOffsetChangedListener(new HeaderOffsetListener());
            titleView = rootView.findViewById(R.id.text_title);
            ((TextView) titleView).setText(songListInfo.getName());
            headBgImage = rootView.findViewById(R.id.iv_header_bg);
            headBgImage.setBackgroundResource(R.drawable.music_list_header_bg_deep);
        }
        // The track list lives in a child fragment placed in R.id.fragment_music. It receives the
        // song list under "keyInfo", this screen's source type under "keyPagePath" and grid-mode
        // list preferences under "KEY_ARGS". commit() is asynchronous, so the child is not yet
        // attached when initViews returns.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MusicListDetailFragment fragment = new MusicListDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("keyInfo", songListInfo);
        args.putSerializable("keyPagePath", getSourceType());
        args.putParcelable("KEY_ARGS", new MusicListPreferences()
                .setShowCover(false)
                .setCompact(false)
                .setEnabled(true)
                .setGridMode(true)
        );
        fragment.setArguments(args);
        transaction.replace(R.id.fragment_music, fragment).commit();
        // Applies the deep skin colours right away, once the views they target have been bound.
        onPlayStateChanged(true);
    }

    private void blurHeaderBackground(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[544] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(bitmap, this, 4353).isSupported) {
            return;
        }
        // Blurs the cover with radius 30 for the portrait header background. If the native routine
        // returns null, the Java stack blur is used with the same radius.
        Bitmap blur = NativeBlurProcess.blur(bitmap, 30);
        if (blur == null) {
            // Fall back to the Java implementation when the native blur is unavailable
            blur = new com.enrique.stackblur.JavaBlurProcess().blur(bitmap, 30);
        }
        ViewUtils.setImageBitmap(blur, headBgImage);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[539] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4314).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[547] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4381).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[544] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(isDeep, this, 4360).isSupported) {
            return;
        }
        super.onPlayStateChanged(true);
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentView);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), backButton, nameText);
        if (!ScreenUtils.isPortraitByDefault()) {
            // The rounded deep background for the content area is applied only in landscape.
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), contentLayout);
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2));
    }

    @Override
    public VipSongListDetailPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[546] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 4374);
            if (result.isSupported) {
                return (VipSongListDetailPresenter) result.result;
            }
        }
        return new VipSongListDetailPresenter();
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onCountChanged(int errorCode) {

    }

    /**
     * Fades the expanded header out as the title fades in. For rateOffset 0.25, contentLayout gets
     * alpha 0.75 and titleView gets 0.25, so the two alphas always sum to 1.
     */
    private class HeaderOffsetListener extends AppBarOffsetListener {

        @Override
        public void onOffsetUpdate(int offset, int range, float rateOffset) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[531] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{offset, range, rateOffset}, this, 4254).isSupported) {
                return;
            }
            // Both views are null-checked because they are assigned only in initViews, and
            // titleView only in portrait.
            if (contentLayout != null) contentLayout.setAlpha(1 - rateOffset);
            if (titleView != null) {
                titleView.setAlpha(rateOffset);
            }
        }
    }
}
