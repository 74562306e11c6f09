/*
 * Shows the detail page of one music billboard: a header with cover art, name and a blurred
 * background, above an embedded child song-list fragment. onViewCreated first fills billboardInfo
 * from the arguments, then initViews binds the views, hosts a MusicListDetailFragment and draws
 * the header from whatever billboardInfo holds at that point. When the fragment first becomes
 * visible, the presenter is attached and asked to load the billboard; its onBillboardLoaded
 * callback replaces billboardInfo and redraws the header through updateView. Skin changes arrive
 * in onPlayStateChanged, which recolors text and backgrounds, and an app-bar offset listener
 * cross-fades the large header and the compact title while scrolling. Nearly every method begins
 * with a SwordSwitches bit check that can hand the call to SwordProxy and return early, skipping
 * the body.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.callback2.BillboardListener;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.image.ImageUtils;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.BillboardPresenter;

import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URLEncoder;

import org.json.JSONObject;

import loader.LibraryLoader;

/**
 * Acts as its own BillboardListener, so the presenter created in createPresenter reports results
 * straight back to this fragment.
 */
public class BillBoardDetailFragment extends HookedPresenterFragment<BillboardListener, BillboardPresenter>
        implements BillboardListener {
    
    /**
     * These three keys are looked up in the "params" JSON string that parseArguments reads from
     * the fragment arguments.
     */
    public static final String BILLBOARD_ID = "billboardId";
    public static final String KEY_AUTO_PLAY = "key_autoS_play";
    public static final String KEY_PLAY_POS = "key_play_pos";
    
    static {
        LibraryLoader.load("", "");
    }
    
    private NavController navController;
    private RelativeLayout leftLayout;
    private View contentLayout;
    private RelativeLayout billboardLayout;
    private IconFontTextView backIcon;
    private ImageView coverImage;
    private ImageView headerBgImage;
    private AppBarLayout appBarLayout;
    private View titleView;
    private AutoSplitTextView nameText;
    /**
     * Only set from the params JSON; passed to the child list through
     * MusicListPreferences.setShowHeader.
     */
    private boolean autoPlay;
    /**
     * Defaults to 0 when the params JSON has no play position; passed to the child list through
     * MusicListPreferences.setSortOrder.
     */
    private int playPos;
    /**
     * Starts as an empty BillboardInfo so parseArguments can test getId() before anything is
     * known; later replaced by the navigation args or by onBillboardLoaded.
     */
    private BillboardInfo billboardInfo = new BillboardInfo();
    /**
     * Built in onCreate, which runs before onViewCreated, so updateView always has these options
     * ready.
     */
    private KwRequestOptions requestOptions;
    // 是否是竖屏设备
    private boolean isVerticalLayout;
    
    /**
     * The layout is fixed once, at construction, from the device's default orientation; the same
     * flag later selects the color branch in onPlayStateChanged.
     */
    public BillBoardDetailFragment() {
        isVerticalLayout = ScreenUtils.isPortraitByDefault();
        if (isVerticalLayout) {
            setContentLayoutRes(R.layout.fragment_songlist_detail_music_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_billboard_detail_music);
        }
    }
    
    private void initViews(View rootView) {
        byte[] switches1 = SwordSwitches.switches1;
        // If this switch bit is set and the proxy reports the call as supported, the whole method
        // body is skipped.
        if (switches1 != null && (switches1[307] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(rootView, this, 2462).isSupported) {
            return;
        }
        contentLayout = rootView.findViewById(R.id.ll_content);
        leftLayout = rootView.findViewById(R.id.rl_left);
        backIcon = rootView.findViewById(R.id.tv_icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[290] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 2321).isSupported) {
                    return;
                }
                // Relies on navController having been found in onCreate.
                navController.popBackStack();
            }
        });
        ImageUtils.hide(rootView.findViewById(R.id.rl));
        // 隐藏收藏
        ImageUtils.hide(rootView.findViewById(R.id.iv_collect));
        // Only one of the two layouts contains rl_billboard, so its presence decides which cover
        // and name views are bound.
        billboardLayout = rootView.findViewById(R.id.rl_billboard);
        if (billboardLayout != null) {
            coverImage = rootView.findViewById(R.id.billboard_img);
            nameText = rootView.findViewById(R.id.billboard_name);
        } else {
            coverImage = rootView.findViewById(R.id.img_head);
            nameText = rootView.findViewById(R.id.text_name);
        }
        ImageView artistImage = rootView.findViewById(R.id.img_artist);
        AutoSplitTextView artistName = rootView.findViewById(R.id.text_artist);
        LinearLayout layoutArtist = rootView.findViewById(R.id.ll_artist);
        appBarLayout = rootView.findViewById(R.id.appbar);
        // The app bar may be missing from the layout in use; without it no scroll fading happens.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new TitleAlphaListener());
        }
        titleView = rootView.findViewById(R.id.text_title);
        headerBgImage = rootView.findViewById(R.id.iv_header_bg);
        // The child list receives billboardInfo as it stands right after parseArguments, before
        // the presenter has loaded anything.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MusicListDetailFragment fragment = new MusicListDetailFragment();
        fragment.setSearchKeyword("BANG");
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyInfo", billboardInfo);
        bundle.putSerializable("keyPagePath", getSourceType());
        bundle.putParcelable("KEY_ARGS",
                new MusicListPreferences().setShowHeader(autoPlay).setSortOrder(playPos));
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so a recreated view does not
        // stack a second list.
        transaction.replace(R.id.fragment_music, fragment).commit();
        // Applies the current skin mode at once instead of waiting for the next change.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
        // Draws the header from the argument data immediately; it is drawn again when
        // onBillboardLoaded delivers the full info.
        updateView();
    }
    
    /**
     * Navigates through a deep-link URI built from the URL-encoded id; for example, an id of "26"
     * yields the path ending in "/26". Any failure, such as a view with no NavController, is
     * printed and no navigation happens.
     */
    public static void navigateToBillboard(View v, String billboardId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[312] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {v, billboardId}, null, 2498).isSupported) {
            return;
        }
        try {
            String path = "content://cn.zenrevik.kwmusiccar.ui.fragment.billBoardDetailFragment/" + URLEncoder.encode(billboardId);
            Uri uri = Uri.parse(path);
            NavigationUtil.navigate(Navigation.findNavController(v), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    private void parseArguments() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[303] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 2426).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The params JSON is consulted only while no positive id is known.
        if (billboardInfo.getId() <= 0) {
            // 从 params 的 JSON 中解析参数
            String params = bundle.getString("params");
            try {
                //noinspection ConstantConditions
                JSONObject jsonObject = new JSONObject(params);
                String billboardId = jsonObject.optString(BILLBOARD_ID);
                billboardInfo.setId(billboardId);
                // Combined with OR, so an autoPlay that is already true stays true even when the
                // JSON omits the key.
                autoPlay = autoPlay || jsonObject.optBoolean(KEY_AUTO_PLAY);
                playPos = jsonObject.optInt(KEY_PLAY_POS);
            } catch (Exception ignored) {
            
            }
        }
        // Falls back to the generated navigation args, which replace the whole billboardInfo
        // object rather than just its id.
        if (billboardInfo.getId() <= 0) {
            try {
                BillBoardDetailFragmentArgs args = BillBoardDetailFragmentArgs.fromBundle(getArguments());
                billboardInfo = args.getBillboardInfo();
            } catch (Exception ignored) {
            
            }
        }
    }
    
    /**
     * Blurs the cover with radius 30 for the header background; when the native blur returns null,
     * the Java blur with the same radius is used instead.
     */
    private void blurBackground(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[318] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(bitmap, this, 2551).isSupported) {
            return;
        }
        Bitmap blurred = NativeBlurProcess.blur(bitmap, 30);
        // 原生模糊失败时退回到 Java 实现
        ViewUtils.setImageBitmap(blurred == null ?
                new com.enrique.stackblur.JavaBlurProcess().blur(bitmap, 30.0F) : blurred, headerBgImage);
    }
    
    private void updateView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[311] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 2490).isSupported) {
            return;
        }
        // Only this one name is shortened, and only in the main name view; the collapsed title
        // view below still shows the full name.
        if ("腾讯音乐人原创榜".equals(billboardInfo.getName())) {
            nameText.setText("腾讯音乐人");
        } else {
            nameText.setText(billboardInfo.getName());
        }
        if (billboardLayout != null) {
            billboardLayout.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            ((TextView) titleView).setText(billboardInfo.getName());
        }
        if (headerBgImage != null) {
            // The background resource follows the skin mode at the time of drawing; later skin
            // changes do not reset it here.
            headerBgImage.setBackgroundResource(SkinManager.getInstance().isDeepMode() ?
                    R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
        }
        // The cover URL is read from getSubtitle() and loaded with the rounded-corner,
        // placeholder-bearing options prepared in onCreate.
        GlideManager.getFragmentManager(this)
                .loadUrl(billboardInfo.getSubtitle())
                .apply(requestOptions)
                .intoTarget(new ResourceTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource,
                                                @Nullable ResourceTransition transition) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[290] >> 2 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[] {resource, transition}, this, 2323)
                                .isSupported) {
                            return;
                        }
                        try {
                            BillBoardDetailFragment.this.requireContext();
                        } catch (Throwable ignored) {
                        
                        }
                        // The same bitmap feeds both the rounded cover and, when the layout has a
                        // header background, the blurred backdrop.
                        ViewUtils.setImageBitmap(resource.getBitmap(), coverImage);
                        if (headerBgImage != null) {
                            blurBackground(resource.getBitmap());
                        }
                    }
                });
    }
    
    /**
     * Count changes and refreshes are not handled on this page.
     */
    @Override
    public void onCountChanged(int errorCode) {
    
    }
    
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[316] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(isDeep, this, 2530).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // In the vertical layout the text always uses the deep text color, and only the
        // backgrounds switch with isDeep; the landscape branch also switches the text color.
        if (isVerticalLayout) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                    backIcon,
                    nameText);
            if (isDeep) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentLayout);
                ViewUtils.setBackgroundDrawable(
                        SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), leftLayout);
            } else {
                ViewUtils.setBackgroundColor(SkinManager.getInstance()
                        .getColor(R.color.main_background_color), contentLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right),
                        leftLayout);
            }
        } else {
            if (isDeep) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                        backIcon,
                        nameText);
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentLayout);
                ViewUtils.setBackgroundDrawable(
                        SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), leftLayout);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                        backIcon,
                        nameText);
                ViewUtils.setBackgroundColor(SkinManager.getInstance()
                        .getColor(R.color.main_background_color), contentLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right),
                        leftLayout);
            }
        }
    }
    
    @Override
    public void onFragmentFirstVisible(Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[299] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(bundle, this, 2399).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(bundle);
        // The presenter is attached before the load request so its result can reach
        // onBillboardLoaded; it loads whatever billboardInfo parseArguments produced.
        presenter.attachView(this);
        presenter.loadBillboard(billboardInfo);
        
    }
    
    @Override
    public void onRefreshed() {
    
    }
    
    /**
     * Replaces the whole info object and redraws the header; the child list already received the
     * earlier object in initViews.
     */
    @Override
    public void onBillboardLoaded(BillboardInfo billboardInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[314] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(billboardInfo, this, 2517).isSupported) {
            return;
        }
        this.billboardInfo = billboardInfo;
        updateView();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[300] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 2406).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Looked up here so the back icon's click handler has a controller once the views exist.
        navController = NavHostFragment.findNavController(this);
        // The x12 dimension sets the corner radius in pixels for the rounded cover transformation.
        int radius = KwApp.D().getResources().getDimensionPixelOffset(R.dimen.x12);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.D(), radius));
    }
    
    @Override
    public void onDestroy() {
        // Apart from the switch check, both teardown methods simply defer to the superclass.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[301] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 2415).isSupported) {
            return;
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[305] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 2445).isSupported) {
            return;
        }
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[302] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {view, savedInstanceState}, this, 2420).isSupported) {
            return;
        }
        // Arguments must be parsed first because initViews hands billboardInfo to the child list
        // and draws the header from it.
        parseArguments();
        initViews(view);
        // Only landscape-default devices get the simple play controls, tagged with this page's
        // source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        // The superclass runs last, after this fragment's own views are bound.
        super.onViewCreated(view, savedInstanceState);
        
    }
    
    @Override
    public BillboardPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        // A supported proxy result supplies the presenter in place of a new BillboardPresenter.
        if (switches1 != null && (switches1[313] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2510);
            if (result.isSupported) {
                return (BillboardPresenter) result.result;
            }
        }
        return new BillboardPresenter();
    }
    
    /**
     * Cross-fades the header and the title as the app bar collapses: at percent 0 the header is
     * opaque and the title invisible, at 0.5 both are half visible, and at 1 the header is
     * invisible and the title fully shown.
     */
    private class TitleAlphaListener extends cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener {
        
        @Override
        public void onOffsetUpdate(int offset, int total, float percent) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[290] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[] {offset, total, percent}, this, 2328).isSupported) {
                return;
            }
            if (billboardLayout != null) {
                billboardLayout.setAlpha(1.0F - percent);
            }
            if (titleView != null) {
                titleView.setAlpha(percent);
            }
        }
    }
}
