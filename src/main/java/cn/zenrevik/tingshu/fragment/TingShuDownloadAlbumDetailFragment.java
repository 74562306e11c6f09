/*
 * Shows the detail page of an audiobook album: a header with cover, name, first artist and
 * description, a collect toggle, and a two-tab pager of chapters (opened with a download flag) and
 * similar books. onViewCreated reads the book from the arguments, builds the views and asks the
 * presenter for book info and collect state. Presenter callbacks such as onChargeInfoLoaded or
 * onCountChanged then call loadTabs, which builds the pager and binds the header data. Collect
 * state is kept in collected and collectPending, is updated by presenter callbacks, the book
 * listener and login events, and is drawn by refreshCollectIcon. Portrait and landscape use
 * different layouts, so several views exist in only one orientation.
 */
package cn.zenrevik.tingshu.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import app.callback2.BookDetailListener;
import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.message.MessageCenter;
import app.message.MessageType;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;

import observer.BookListener;
import login.LoginResultListener;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;
import player.callback.ItemListener;

import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.uilib.ScrollExpandTextView;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.ArtistBean;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.BookDetailPresenter;
import cn.zenrevik.statistics.SourceType;

import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the view of its BookDetailPresenter and the retry target of its StateView, so
 * presenter results and retry taps arrive as callbacks on this same instance.
 */
public class TingShuDownloadAlbumDetailFragment extends HookedPresenterFragment<BookDetailListener, BookDetailPresenter> implements BookDetailListener, StateView.RetryListener {

    private AutoSplitTextView nameText;
    private ScrollExpandTextView descText;
    private AutoSplitTextView artistText;
    private ImageView headImage, headerBgImage;
    private IconFontTextView backButton;
    private View contentView;
    /**
     * Set in onViewCreated from the arguments and replaced by onBookDetailLoaded;
     * createTabFragments, bindBookInfo and the description dialog dereference it without a null
     * check.
     */
    private BookBean book;
    private ImageView artistImage;
    private ImageView svipButton;
    private RelativeLayout payInfoLayout;

    private StateView pageHelper;
    private KwIndicator indicator;

    private List<String> tabTitles;
    /**
     * Whether the current book is collected; refreshCollectIcon reads it to pick the icon or the
     * text and colour.
     */
    private boolean collected;
    /**
     * Stored by onChargeInfoLoaded before loadTabs runs, so the chapter tab receives it in its
     * arguments; it may be null.
     */
    private BookChargeInfo chargeInfo;
    private View albumBgView, titleView, headerBgView;
    private IconFontTextView moreArtistIcon;
    private RelativeLayout rootLayout;
    private NavController navController;
    private View collectView;
    /**
     * Starts false and becomes true only in onBookToggled or downloadListener. A click clears it
     * before toggling, so a second click while a toggle is still in flight shows a toast instead
     * of sending another request.
     */
    private boolean collectPending;
    private AppBarLayout appBarLayout;

    private ViewPager viewPager;
    /**
     * Kept so loadTabs can remove the listener it added on an earlier call before adding a new
     * one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private KwRequestOptions artistOptions, coverOptions;

    /**
     * The layout is picked from the device's default orientation, and this choice decides which
     * view types later casts such as the one in refreshCollectIcon assume.
     */
    public TingShuDownloadAlbumDetailFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.tingshu_fragment_download_album_music_ver);
        } else {
            setContentLayoutRes(R.layout.tingshu_fragment_download_album_music);
        }

        // Artist avatars are center-cropped and then cut to a circle; the options are built once
        // per instance and reused on every bind.
        artistOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading_circle)
                .setPlaceholder(R.drawable.lyric_cover_loading_circle)
                .setTransformWith(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCropTransformation(KwApp.getInstance()));

        // The corner radius of the cover comes from the x12 dimension resource, in pixels.
        int roundSize = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        coverOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), roundSize));
    }

    private void initViews(View rootView) {

        // Passing this registers the fragment as the retry listener, so a retry in the state view
        // reaches onRetry.
        pageHelper = new StateView(rootView, this);
        presenter.attachView(this);

        // The simple play control exists only in the landscape layout, so it is set up and tagged
        // with this page's source type only there.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(rootView);
            getPlayControlView().setSourceType(getSourceType());
        }

        payInfoLayout = rootView.findViewById(R.id.rl_pay_info);
        svipButton = rootView.findViewById(R.id.img_tingshu_svip_btn);
        TextView payNotVipText = rootView.findViewById(R.id.img_pay_not_vip);

        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewpager);

        moreArtistIcon = rootView.findViewById(R.id.iv_more_artist);

        contentView = rootView.findViewById(R.id.rl_content);
        rootLayout = rootView.findViewById(R.id.rl);

        backButton = rootView.findViewById(R.id.tv_icon_back);

        albumBgView = rootView.findViewById(R.id.album_bg);

        headImage = rootView.findViewById(R.id.img_head);
        artistImage = rootView.findViewById(R.id.img_artist);

        nameText = rootView.findViewById(R.id.text_name);
        nameText.setMovementMethod(ScrollingMovementMethod.getInstance());

        artistText = rootView.findViewById(R.id.text_artist);
        descText = rootView.findViewById(R.id.text_desc);

        svipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpUtils.openBookVip(MainActivity.getActivity(), false);
            }
        });

        // The "more" link opens a one-button dialog with the full name and description of the
        // current book.
        descText.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneButtonDialog(TingShuDownloadAlbumDetailFragment.this.getContext(),
                        book.mName, book.desc, getString(R.string.dialog_close), null);
            }
        });

        collectView = rootView.findViewById(R.id.iv_collect);
        // Checks run in order: no network gives a toast, no login gives the guide dialog if the
        // main activity exists, and only then does the pending guard allow a toggle.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show("没有网络");
                    return;
                }
                if (!UserInfoNative.isLogin()) {
                    MainActivity mainActivity = MainActivity.getActivity();
                    if (mainActivity != null) {
                        DialogUtils.showGuideDialog(mainActivity);
                    }
                    return;
                }
                if (collectPending) {
                    collectPending = false;
                    presenter.toggleCollect(book);
                } else {
                    ToastUtil.show(getString(R.string.search_collect_status));
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // navController is set in onCreate, which runs before the views and this listener
                // exist.
                navController.popBackStack();
            }
        });
        // The app bar, title, header background and blurred header image exist only in the
        // portrait layout; in landscape these fields stay null.
        if (ScreenUtils.isPortraitByDefault()) {
            appBarLayout = rootView.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new HeaderOffsetListener());
            titleView = rootView.findViewById(R.id.text_title);
            headerBgView = rootView.findViewById(R.id.header_bg);
            if (book != null) {
                ((TextView) titleView).setText(book.mName);
            }

            headerBgImage = rootView.findViewById(R.id.iv_header_bg);
            headerBgImage.setBackgroundResource(SkinManager.getInstance().isDeepMode()
                    ? R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
        }
        // Applies the current skin once at startup, which also draws the initial collect icon.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    /**
     * Can run more than once, from onChargeInfoLoaded and onCountChanged; each call builds a new
     * adapter with new child fragments, re-queries the collect state and rebinds the header. book
     * must be non-null here.
     */
    private void loadTabs() {
        pageHelper.hideState();

        tabTitles = new ArrayList<>();
        // The two titles must match the order of the fragments returned by createTabFragments:
        // chapters first, similar books second.
        tabTitles.add("节目");
        tabTitles.add("相似推荐");

        TabIndicatorAdapter adapter = TabIndicatorFactory.createAdapter(getContext(), tabTitles);
        indicator.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);

        KwFragmentPagerAdapter pagerAdapter = new KwFragmentPagerAdapter(getChildFragmentManager(), createTabFragments());
        viewPager.setAdapter(pagerAdapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page in the inherited childIndex field.
                childIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The limit equals the page count, here 2, so both tab fragments stay alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        indicator.bindViewPager(viewPager);
        presenter.queryCollectState(book);
        bindBookInfo();
    }

    /**
     * Only the first artist is shown; with a null or empty artist list the artist text and image
     * keep whatever they showed before.
     */
    private void bindBookInfo() {

        List<ArtistBean> artistBeanList = book.artistBeans;
        if (artistBeanList != null && artistBeanList.size() > 0) {
            ArtistBean artistBean = artistBeanList.get(0);
            artistText.setText(artistBean.name);

            GlideManager.getFragmentManager(this).loadUrl(artistBean.coverImg)
                    .apply(artistOptions).into(artistImage);
        }

        nameText.setText(book.mName);
        descText.setText(book.desc);

        GlideManager.getFragmentManager(this).loadUrl(book.mImgUrl)
                .apply(coverOptions).intoTarget(new ResourceTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable ResourceTransition transition) {
                // requireContext throws when the fragment is no longer attached, so a cover that
                // arrives after the page is left is dropped instead of touching its views.
                try {
                    requireContext();
                } catch (Throwable e) {
                    return;
                }

                ViewUtils.setImageBitmap(resource.getBitmap(), headImage);
                ViewUtils.setVisibility(View.VISIBLE, albumBgView);

                // Only the portrait layout has a header image to hold the blurred cover.
                if (ScreenUtils.isPortraitByDefault()) {
                    blurHeader(resource.getBitmap());
                }
            }
        });
    }

    /**
     * Blurs the cover with radius 30 using the native blur, and falls back to the Java blur with
     * the same radius if the native one returns null. It returns early in landscape, where
     * headerBgImage is null.
     */
    private void blurHeader(Bitmap resource) {

        if (headerBgImage == null) {
            return;
        }
        Bitmap blurred = NativeBlurProcess.blur(resource, 30);
        if (blurred == null) {
            blurred = new com.enrique.stackblur.JavaBlurProcess().blur(resource, 30.0F);
        }
        ViewUtils.setImageBitmap(blurred, headerBgImage);
    }

    private List<BaseFragment> createTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        {
            TingShuChapterListFragment fragment = new TingShuChapterListFragment();
            // Both tabs derive the same identifier from the book name, and it is appended to this
            // page's source type to build each tab's source path.
            String identifier = SourceType.makeNoEmptyStr(book.mName);
            Bundle bundle = BaseFragment.buildArguments(identifier, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(identifier));
            bundle.putParcelable("bookBean", book);
            bundle.putSerializable("bookChargeInfo", chargeInfo);
            // Marks the chapter list as opened from this download page; the similar-books tab gets
            // only the book.
            bundle.putSerializable("isDownload", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        {
            //相似推荐
            BookListFragment listFragment = new BookListFragment();
            String identifier = SourceType.makeNoEmptyStr(book.mName);
            Bundle bundle = BaseFragment.buildArguments(identifier, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(identifier));
            bundle.putParcelable("bookBean", book);
            listFragment.setArguments(bundle);
            fragments.add(listFragment);
        }
        return fragments;
    }

    @Override
    public BookDetailPresenter createPresenter() {

        return new BookDetailPresenter();
    }

    /**
     * Whatever the error code, the pay info is hidden and the tabs are loaded.
     */
    @Override
    public void onCountChanged(int errorCode) {
        payInfoLayout.setVisibility(View.GONE);
        loadTabs();
    }

    /**
     * collectView is an ImageView in the portrait layout and an IconFontTextView in landscape, so
     * each branch casts by orientation. Portrait switches between the skinned collect and
     * uncollect drawables; landscape switches text and colour.
     */
    public void refreshCollectIcon() {

        if (collected) {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepMode()
                        ? R.drawable.list_collect_deep : R.drawable.list_collect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.collected));
                ((IconFontTextView) collectView).setTextColor(getResources().getColor(R.color.unfavorite));
            }
        } else {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepMode()
                        ? R.drawable.list_uncollect_deep : R.drawable.list_uncollect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.lyric_like));
                if (SkinManager.getInstance().isDeepMode()) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), ((IconFontTextView) collectView));
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), ((IconFontTextView) collectView));
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // A retry reloads the book by its id only when a book is known; otherwise the tap does
        // nothing.
        if (book != null) {
            presenter.requestBook(book.mBookId);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        refreshCollectIcon();

        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentView);

            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), backButton, nameText);

            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), rootLayout);
            }

            // The artist name and the more-artist icon share the secondary text colour in both
            // skins.
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3), artistText, moreArtistIcon);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), contentView);

            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), backButton, nameText);

            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right), rootLayout);
            }

            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3), artistText, moreArtistIcon);
        }

        descText.applyTheme(isDeep);

        // Guarded because the indicator is looked up in initViews and may be missing from a
        // layout.
        if (indicator != null) {
            indicator.refreshSkin();
        }
    }

    @Override
    public void onBookToggled(boolean condition) {
        collected = condition;
        refreshCollectIcon();
        collectPending = true;
    }

    @Override
    public void onRefreshed() {

        // Shows the default server error state, from which the user can retry through onRetry.
        pageHelper.showDefaultServerError();
    }

    @Override
    public void onBookDetailLoaded(BookBean bookDetail) {
        // Only replaces the stored book; the views show it the next time loadTabs binds the
        // header.
        book = bookDetail;
    }

    @Override
    public void onBookCountLoaded(int count) {

    }

    /**
     * Fades the header against the collapsed title as the app bar scrolls: at a fraction of 0.25
     * the root layout has alpha 0.75 and the title 0.25, and when fully collapsed the title is
     * opaque and the header invisible.
     */
    private class HeaderOffsetListener extends cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener {

        @Override
        public void onOffsetUpdate(int exactOffset, int absOffset, float fractionOfTotal) {
            if (rootLayout != null) {
                rootLayout.setAlpha(1f - fractionOfTotal);
            }
            if (titleView != null) {
                titleView.setAlpha(fractionOfTotal);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        // Passes downloadListener to the collect channel and subscribes dataListener to user info
        // messages.
        MessageCenter.getInstance().send(MessageType.OBSERVER_COLLECT, downloadListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_USERINFO, dataListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes downloadListener again on the collect channel on destroy and removes the user
        // info subscription added in onCreate.
        MessageCenter.getInstance().sendDelayed(MessageType.OBSERVER_COLLECT, downloadListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_USERINFO, dataListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The book must be read before initViews, which sets the portrait title from it.
        book = MusicChargeChecker.fromBundle(getArguments()).getBook();

        initViews(view);

        // Without a book nothing is requested, so the tabs are never built and the page keeps only
        // its static views.
        if (book != null) {
            presenter.loadBookInfo(book);
            presenter.queryCollectState(book);
            payInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChargeInfoLoaded(BookChargeInfo info) {
        this.chargeInfo = info;
        // A VIP charge shows both the SVIP button and the pay info; a null or non-VIP charge hides
        // the pay info.
        if (info != null) {
            if (info.isVIP) {
                svipButton.setVisibility(View.VISIBLE);
                payInfoLayout.setVisibility(View.VISIBLE);
            } else {
                payInfoLayout.setVisibility(View.GONE);
            }
        } else {
            payInfoLayout.setVisibility(View.GONE);
        }
        loadTabs();
    }

    /**
     * Handles collect results from outside this page. The flags are set for any book, but the icon
     * is redrawn only when the book id matches this page's book, and ItemListener observers on the
     * seventh slot are then told the new collected state.
     */
    BookListener downloadListener = new BookListener() {

        @Override
        public void onBookLoaded(BookBean book, boolean toggled) {
            collectPending = true;
            collected = toggled;
            if (TingShuDownloadAlbumDetailFragment.this.book != null && TingShuDownloadAlbumDetailFragment.this.book.mBookId == book.mBookId) {
                refreshCollectIcon();
            }
            MessageBus.getInstance().notifyObservers(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(null, toggled);
                }
            });
        }

        @Override
        public void onBookClosed() {

        }
    };

    /**
     * After a login result or a user info result the collect state is queried again, so the icon
     * follows the signed-in account.
     */
    private LoginResultListener dataListener = new LoginResultListener() {
        @Override
        public void onLoginResult(boolean success, String desc, int code) {
            LoginResultListener.super.onLoginResult(success, desc, code);

            presenter.queryCollectState(book);
        }

        @Override
        public void onUserInfoResult(boolean success, String desc, String vip) {
            LoginResultListener.super.onUserInfoResult(success, desc, vip);

            presenter.queryCollectState(book);
        }

    };

}
