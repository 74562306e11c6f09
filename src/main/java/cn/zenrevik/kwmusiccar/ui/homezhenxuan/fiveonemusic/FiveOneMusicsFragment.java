/*
 * Shows a detail screen for one album. onCreate reads the album from the navigation arguments and
 * builds rounded-corner image options, so it must run before onViewCreated calls initViews, which
 * reads both. initViews fills the header, loads the cover, and in portrait blurs that cover into
 * the header background and cross-fades the title as the app bar collapses. It then embeds a
 * MusicListDetailFragment that lists the album's content, and applies the deep skin colors. The
 * presenter is attached the first time the fragment becomes visible.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.fiveonemusic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.callback2.BaseListener;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import cn.zenrevik.base.bean.quku.AlbumInfo;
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
import cn.zenrevik.kwmusiccar.ui.fragment.MusicListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener;
import cn.zenrevik.mod.skin.SkinManager;

import com.enrique.stackblur.JavaBlurProcess;
import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

public class FiveOneMusicsFragment extends HookedPresenterFragment<BaseListener, FiveOneMusicsPresenter> implements BaseListener {

    private RelativeLayout rootLayout;
    private View contentLayout;
    private IconFontTextView backButton;
    private AutoSplitTextView nameText;
    private TextView artistText;
    private AppBarLayout appBar;
    private ImageView headImage;
    private ImageView headBackground;
    private View titleView;
    private View albumBackground;
    private NavController navController;
    private KwRequestOptions requestOptions;

    @NonNull
    private AlbumInfo albumInfo;

    /**
     * The layout is chosen once, by default orientation; only the portrait layout is then searched
     * for the app bar, title and header background views.
     */
    public FiveOneMusicsFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_vip_songlist_detail_music_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_five_one_detail_music);
        }
    }

    @Override
    public FiveOneMusicsPresenter createPresenter() {
        return new FiveOneMusicsPresenter();
    }

    @Override
    public void onCountChanged(int errorCode) {

    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.rl);
        contentLayout = view.findViewById(R.id.ll_content);
        backButton = view.findViewById(R.id.tv_icon_back);
        backButton.setOnClickListener(this::onBackClick);
        // INVISIBLE rather than GONE hides the collect icon but keeps its space, so the rest of
        // the header does not shift.
        view.findViewById(R.id.iv_collect).setVisibility(View.INVISIBLE);

        albumBackground = view.findViewById(R.id.album_bg);
        headImage = view.findViewById(R.id.img_head);
        nameText = view.findViewById(R.id.text_name);
        // albumInfo is set in onCreate, and fromBundle throws rather than return a null album, so
        // it is non-null here.
        nameText.setText(albumInfo.getName());

        artistText = view.findViewById(R.id.tv_album_artist);
        ViewUtils.setText(albumInfo.getDescription(), artistText);

        String artistPic = albumInfo.getPicUrl();
        // The load is tied to the application context, not the fragment, so the callback can
        // arrive after the fragment has detached; the requireContext check below handles that
        // case.
        GlideManager.getContextManager(KwApp.getInstance())
                .loadUrl(artistPic)
                .apply(requestOptions)
                .intoTarget(new ResourceTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable ResourceTransition transition) {
                        try {
                            requireContext();
                        } catch (Throwable th) {
                            // the fragment may already be detached, so skip the update
                            return;
                        }

                        ViewUtils.setImageBitmap(resource.getBitmap(), headImage);
                        ViewUtils.setVisibility(View.VISIBLE, albumBackground);
                        // headBackground is only looked up in portrait, so the blurred copy is
                        // only made there; in landscape the field stays null.
                        if (ScreenUtils.isPortraitByDefault()) {
                            blurHeaderBackground(resource.getBitmap());
                        }
                    }
                });

        if (ScreenUtils.isPortraitByDefault()) {
            appBar = view.findViewById(R.id.appbar);
            // Each offset change fades the header out and the title in.
            appBar.addOnOffsetChangedListener(new TitleFadeListener());

            titleView = view.findViewById(R.id.text_title);
            ((TextView) titleView).setText(albumInfo.getName());
            headBackground = view.findViewById(R.id.iv_header_bg);
            headBackground.setBackgroundResource(R.drawable.music_list_header_bg_deep);
        }

        // The child fragment manager ties the list's lifecycle to this fragment, and replace swaps
        // out any fragment already in fragment_music instead of stacking another.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = new MusicListDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("keyInfo", albumInfo);
        args.putSerializable("keyPagePath", getSourceType());

        // The list is shown as a non-compact grid with no covers or durations.
        MusicListPreferences preferences = new MusicListPreferences()
                .setCompact(false)
                .setShowCover(false)
                .setShowDuration(false)
                .setEnabled(true)
                .setGridMode(true);
        args.putParcelable("KEY_ARGS", preferences);
        fragment.setArguments(args);
        transaction.replace(R.id.fragment_music, fragment).commit();

        // This must come after the view lookups above, because it colors contentLayout,
        // backButton, nameText, rootLayout and artistText.
        onPlayStateChanged(true);
    }

    /**
     * The alphas always sum to 1; at percent 0.25 the root layout is 0.75 opaque and the title
     * 0.25.
     */
    private class TitleFadeListener extends AppBarOffsetListener {

        @Override
        public void onOffsetUpdate(int offset, int maxOffset, float percent) {
            // rootLayout and titleView are checked for null before their alpha is set.
            if (rootLayout != null) {
                rootLayout.setAlpha(1 - percent);
            }
            if (titleView != null) {
                titleView.setAlpha(percent);
            }
        }
    }

    private void onBackClick(View v) {
        navController.popBackStack();
    }

    /**
     * The native blur is tried first and the Java one is used only when it returns null; both use
     * radius 30.
     */
    private void blurHeaderBackground(Bitmap resource) {
        Bitmap blur = NativeBlurProcess.blur(resource, 30);
        if (blur == null) {
            blur = new JavaBlurProcess().blur(resource, 30);
        }
        ViewUtils.setImageBitmap(blur, headBackground);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        // Whatever isDeep holds, super receives true and the deep color and drawable resources
        // below are applied.
        super.onPlayStateChanged(true);

        ViewUtils.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.deep_background),
                contentLayout);

        ViewUtils.setTextColor(
                SkinManager.getInstance().getColor(R.color.deep_text),
                backButton, nameText);

        // Only the landscape layout gets the rounded deep background on rootLayout.
        if (!ScreenUtils.isPortraitByDefault()) {
            ViewUtils.setBackgroundDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep),
                    rootLayout);
        }

        ViewUtils.setTextColor(
                SkinManager.getInstance().getColor(R.color.deep_text_c2),
                artistText);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedState) {
        super.onFragmentFirstVisible(savedState);
        // The presenter is attached here, on first visibility, not in onCreate.
        presenter.attachView(this);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fromBundle throws IllegalArgumentException if album, keyPageName or keyPagePath is
        // missing or null, so all three must be supplied even though only the album is read here.
        albumInfo = FiveOneMusicsFragmentArgs.fromBundle(getArguments())
                .getAlbum();

        navController = NavHostFragment.findNavController(FiveOneMusicsFragment.this);

        // The corner radius for the cover comes from the x12 dimension, in pixels.
        int r = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        requestOptions = GlideManager.getDefaultOptions()
                .setTimeout(-1)
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), r));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In landscape the play control view is set up and given the source type before initViews
        // runs.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }
        initViews(view);
    }
}
