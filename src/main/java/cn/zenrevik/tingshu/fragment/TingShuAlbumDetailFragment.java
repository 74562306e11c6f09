/*
 * Shows the detail page of an audiobook album: cover, author, description, rank and type labels, a
 * VIP pay banner and a collect button, above a two-tab pager of chapters and similar books.
 * onViewCreated builds a BookBean from the fragment arguments, wires the views in initViews, and
 * asks the AlbumDetailPresenter for the book detail, the charge info and the count. The presenter
 * answers through the BookDetailListener callbacks. The pager is built only after both
 * onBookDetailLoaded and onChargeInfoLoaded have run, in either order. Layout and many branches
 * differ between portrait-by-default screens and the rest, and onPlayStateChanged reapplies the
 * dark or light skin colors.
 */
package cn.zenrevik.tingshu.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import player.callback.BackListener;
import player.callback.ItemListener;

import login.LoginResultListener;

import observer.BookListener;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import app.support.SlotConstants;

import app.message.MessageCenter;
import app.message.MessageType;

import app.callback2.BaseListener;
import app.callback2.BookDetailListener;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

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
import cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.AlbumDetailPresenter;
import cn.zenrevik.statistics.SourceType;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

import loader.LibraryLoader;

import java.util.ArrayList;
import java.util.List;

public class TingShuAlbumDetailFragment extends HookedPresenterFragment<BookDetailListener, AlbumDetailPresenter> implements BookDetailListener, StateView.RetryListener, BaseListener {

    private NavController navController;
    /**
     * The current book. It is first built from the arguments and then replaced by the presenter's
     * full detail in onBookDetailLoaded; click and retry handlers read it, and several of them
     * check it for null.
     */
    private BookBean mdl;
    private IconFontTextView back;
    private ImageView mVipBtn;
    private KwIndicator indicator;
    private ViewPager viewPager;
    private AutoSplitTextView nameText;
    private AutoSplitTextView artistText;
    private ScrollExpandTextView descText;
    private ImageView headImage;
    private ImageView artistImage;
    private RelativeLayout mRLListennum;
    private IconFontTextView mMoreArtist;
    private View coordinatorLayout;
    private View rl_content;
    private ImageView headerImage;
    private RelativeLayout rl_rank;
    private TextView rankToptext;
    private TextView mTvRankInfo;
    private TextView mTvType;
    private View collectImg;
    private View headerbgView;
    private View albumBg;
    private RelativeLayout rl;
    /**
     * Acts as a gate for the collect button. It is set true once a collect state is reported by
     * onBookLoaded or onBookToggled, and cleared when a toggle is sent, so taps made while a
     * toggle is pending only show a toast.
     */
    private boolean collectStatus;
    /**
     * Last reported collected flag for the book; refreshCollectButton draws from it.
     */
    private boolean collected;
    /**
     * Kept after loading so that payInfoListener can reapply the banner and createPages can pass
     * it to the chapter list.
     */
    private BookChargeInfo chargeInfo;
    private StateView detailHelper;
    private List<String> tabTitle;
    private AppBarLayout appBarLayout;
    private View tv_title;
    /**
     * hasBook and hasCharge are set by the two load callbacks, and setupPager waits until both are
     * true.
     */
    private boolean hasBook;
    private boolean hasCharge;
    /**
     * Glide options built once in the constructor: artistOpts crops to a circle for the author
     * avatar, and opts rounds the corners of the cover.
     */
    private KwRequestOptions artistOpts;
    private KwRequestOptions opts;

    static {
        LibraryLoader.load("", "");
    }

    /**
     * Cross-fades the header while the app bar scrolls. At offset 0.25 the rl block gets alpha
     * 0.75 and the title gets 0.25. It is attached only in the portrait layout, where tv_title
     * exists, and the null checks cover the other layout.
     */
    private class OffsetListener extends AppBarOffsetListener {
        @Override
        public void onOffsetUpdate(int delta, int range, float offset) {
            if (rl != null) {
                rl.setAlpha(1 - offset);
            }
            if (tv_title != null) {
                tv_title.setAlpha(offset);
            }
        }
    }

    /**
     * Builds the child pages in the same order as the tab titles in setupPager: chapters first,
     * then similar books. Both pages receive mdl and a source path that extends this page's path
     * with the book name, and the chapter page also receives chargeInfo. This relies on mdl and
     * chargeInfo being loaded, which setupPager guarantees.
     */
    private List<BaseFragment> createPages() {
        List<BaseFragment> list = new ArrayList<>();
        //节目列表
        BaseFragment tingShuChapterListFragment = new TingShuChapterListFragment();
        String name1 = SourceType.makeNoEmptyStr(mdl.mName);
        Bundle nextBundle = BaseFragment.buildArguments(name1, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name1));
        nextBundle.putParcelable("bookBean", mdl);
        nextBundle.putSerializable("bookChargeInfo", chargeInfo);
        nextBundle.putSerializable("isDownload", false);
        tingShuChapterListFragment.setArguments(nextBundle);
        list.add(tingShuChapterListFragment);
        //相似推荐
        BaseFragment tsSimilarFragment = new BookListFragment();
        String similarName = SourceType.makeNoEmptyStr(mdl.mName);
        Bundle similarbundle = BaseFragment.buildArguments(similarName, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(similarName));
        similarbundle.putParcelable("bookBean", mdl);
        tsSimilarFragment.setArguments(similarbundle);
        list.add(tsSimilarFragment);
        return list;
    }

    /**
     * Called from both load callbacks and does nothing until both hasBook and hasCharge are true,
     * so whichever response arrives second builds the tabs and the pager.
     */
    private void setupPager() {
        if (hasBook && hasCharge) {
            detailHelper.hideState();
            tabTitle = new ArrayList<>();
            tabTitle.add("节目");
            tabTitle.add("相似推荐");

            TabIndicatorAdapter factory = TabIndicatorFactory.createAdapter(getContext(), tabTitle);
            factory.setItemPadding(getResources().getDimension(R.dimen.x28), getResources().getDimension(R.dimen.x27));
            indicator.setAdapter(factory);
            indicator.setVisibility(View.VISIBLE);
            KwFragmentPagerAdapter mAdapter = new KwFragmentPagerAdapter(getChildFragmentManager(), createPages());
            viewPager.setAdapter(mAdapter);
            // Records the selected tab in the inherited childIndex.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    childIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The limit equals the page count (2), so both child pages stay alive and switching
            // tabs does not recreate them.
            viewPager.setOffscreenPageLimit(mAdapter.getCount());
            indicator.bindViewPager(viewPager);
            // The collect state is asked for only here, once the detail and the charge info are
            // both present; the answer arrives in collectListener or onBookToggled.
            presenter.queryCollectState(mdl);
        }
    }

    /**
     * Creates the StateView with this fragment as its retry listener and attaches the presenter
     * before any request is made. It then looks up views in whichever layout the constructor
     * chose. The app bar, title and header views exist only in the portrait layout, so those
     * fields stay null elsewhere. It ends by applying the current skin.
     */
    private void initViews(View view) {
        detailHelper = new StateView(view, this);
        presenter.attachView(this);
        // Non-portrait layouts carry a simple play control bar, which is given this page's source
        // type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        rl_rank = (RelativeLayout) view.findViewById(R.id.rl_rank);
        LinearLayout rl_rank_btn = (LinearLayout) view.findViewById(R.id.ll_rank);
        rankToptext = (TextView) view.findViewById(R.id.text_rank);
        mTvRankInfo = (TextView) view.findViewById(R.id.text_rankinfo);
        mTvType = (TextView) view.findViewById(R.id.text_type);
        mRLListennum = (RelativeLayout) view.findViewById(R.id.rl_pay_info);
        mVipBtn = (ImageView) view.findViewById(R.id.img_tingshu_svip_btn);
        TextView mVipTextTip = (TextView) view.findViewById(R.id.img_pay_not_vip);

        indicator = (KwIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        mMoreArtist = view.findViewById(R.id.iv_more_artist);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        rl_content = view.findViewById(R.id.rl_content);
        rl = view.findViewById(R.id.rl);
        back = view.findViewById(R.id.tv_icon_back);
        albumBg = view.findViewById(R.id.album_bg);
        headImage = view.findViewById(R.id.img_head);
        artistImage = view.findViewById(R.id.img_artist);
        nameText = view.findViewById(R.id.text_name);
        ViewUtils.setVisibility(View.GONE, mMoreArtist);
        nameText.setMovementMethod(ScrollingMovementMethod.getInstance());
        artistText = view.findViewById(R.id.text_artist);
        descText = view.findViewById(R.id.text_desc);


        mVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.openBookVip(MainActivity.getActivity(), false);
            }
        });
        // The dialog uses the first artist's name as its title, or null when the book has no
        // artists, and the full description as its body.
        descText.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneButtonDialog(getContext(), mdl.artistBeans == null || mdl.artistBeans.isEmpty() ? null : mdl.artistBeans.get(0).name, mdl.desc, getString(R.string.dialog_close), null);
            }
        });

        rl_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popUpTo the ranking destination, inclusive, together with singleTop keeps
                // repeated visits from stacking several ranking pages. The book's rankId and
                // rankChildId choose the ranking and its tab.
                NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.tsRankingFragment, true).build();
                String name = SourceType.makeNoEmptyStr(KwApp.getInstance().getResources().getString(R.string.ts_rank));
                Bundle bundle = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
                bundle.putInt("index", mdl.rankId);
                bundle.putInt("selecttabid", mdl.rankChildId);
                NavigationUtil.navigate(navController, R.id.action_tingShuAlbumDetailFragment_to_tsRankFragment, bundle, navOptions, R.id.tingShuAlbumDetailFragment);
            }
        });
        LinearLayout artistText_btn = view.findViewById(R.id.ll_artist);

        collectImg = view.findViewById(R.id.iv_collect);

        // The checks run in order: no network shows a toast, a logged-out user gets the guide
        // dialog, and only then does a known collect state send a toggle.
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show("没有网络");
                    return;
                }
                if (!UserInfoNative.isLogin()) {
                    MainActivity activity = MainActivity.getActivity();
                    if (null != activity) {
                        DialogUtils.showGuideDialog(activity);
                    }
                    return;
                }
                if (collectStatus) {
                    // Cleared before the request, so a second tap shows the status toast instead
                    // of sending a second toggle until onBookToggled sets it again.
                    collectStatus = false;
                    presenter.toggleCollect(mdl);

                } else {
                    String collectString = getString(R.string.search_collect_status);
                    ToastUtil.show(collectString);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.popBackStack();
            }
        });
        if (ScreenUtils.isPortraitByDefault()) {
            appBarLayout = view.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new OffsetListener());

            tv_title = view.findViewById(R.id.text_title);
            headerbgView = view.findViewById(R.id.header_bg);
            // At this point mdl comes from the arguments, because initViews runs before any detail
            // has loaded.
            if (mdl != null) {
                ((TextView) tv_title).setText(mdl.mName);
            }
            headerImage = view.findViewById(R.id.iv_header_bg);
            // The header background follows the skin that is active when the view is created.
            headerImage.setBackgroundResource(SkinManager.getInstance().isDarkSkin() ? R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
        }
        onPlayStateChanged(SkinManager.getInstance().isDarkSkin());
    }

    /**
     * Fills the header from mdl. Only the first artist is shown, and the artist views keep their
     * placeholder state when the list is null or empty. The cover is loaded into a custom target
     * because its bitmap feeds both the head image and the blurred portrait header.
     */
    private void bindBookData() {
        List<ArtistBean> beanList = mdl.artistBeans;
        if (beanList != null && beanList.size() > 0) {
            ArtistBean artistBean = mdl.artistBeans.get(0);
            artistText.setText(artistBean.name);
            GlideManager.getFragmentManager(this).loadUrl(artistBean.coverImg).apply(artistOpts).into(artistImage);
        }
        nameText.setText(mdl.mName);
        descText.setText(mdl.desc);
        GlideManager.getFragmentManager(this).loadUrl(mdl.mImgUrl).apply(opts).intoTarget(new ResourceTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable bitmapDrawable, @Nullable ResourceTransition transition) {
                // requireContext throws once the fragment is detached, so a cover that arrives
                // late is dropped instead of being drawn into a dead view.
                try {
                    requireContext();
                } catch (Throwable throwable) {
                    return;
                }
                ViewUtils.setImageBitmap(bitmapDrawable.getBitmap(), headImage);
                ViewUtils.setVisibility(View.VISIBLE, albumBg);
                if (ScreenUtils.isPortraitByDefault()) {
                    // Only the portrait layout has headerImage to receive the blur.
                    applyBlurBackground(bitmapDrawable.getBitmap());
                }
            }
        });

        // TextUtils.isEmpty covers both null and "", so a book with no rank text hides the rank
        // row and its label.
        if (TextUtils.isEmpty(mdl.rankInfo)) {
            rl_rank.setVisibility(View.GONE);
            rankToptext.setVisibility(View.GONE);
        } else {
            rl_rank.setVisibility(View.VISIBLE);
            mTvRankInfo.setText(mdl.rankInfo);
            rankToptext.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mdl.tpCy)) {
            mTvType.setVisibility(View.GONE);
        } else {
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText(mdl.tpCy);
        }
    }

    /**
     * Blurs the cover with radius 30 for the portrait header. The native blur is tried first, and
     * the Java implementation is used only when it returns null.
     */
    private void applyBlurBackground(Bitmap cache) {
        // headerImage stays null outside the portrait layout.
        if (headerImage == null) {
            return;
        }

        Bitmap outBitmap = NativeBlurProcess.blur(cache, 30);

        if (outBitmap == null) {
            outBitmap = new com.enrique.stackblur.JavaBlurProcess().blur(cache, 30.0F);
        }
        ViewUtils.setImageBitmap(outBitmap, headerImage);
    }

    /**
     * The banner shows only when the book is VIP and PayUtils reports VIP as enabled; a null info
     * or either flag being false hides it.
     */
    private void updateVipPayInfo(BookChargeInfo bookChargeInfo) {

        if (bookChargeInfo != null) {
            if (bookChargeInfo.isVIP && PayUtils.getInstance().isVipEnabled()) {
                mRLListennum.setVisibility(View.VISIBLE);
            } else {
                mRLListennum.setVisibility(View.GONE);
            }
        } else {
            mRLListennum.setVisibility(View.GONE);
        }

    }

    @Override
    public AlbumDetailPresenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    /**
     * A count change hides the pay banner.
     */
    @Override
    public void onCountChanged(int errorCode) {
        mRLListennum.setVisibility(View.GONE);
        ToastUtil.show("");
    }

    /**
     * In portrait, collectImg is an ImageView that gets a skin-specific drawable. In the other
     * layout it is an IconFontTextView whose glyph text and color change. The casts depend on
     * which layout the constructor chose.
     */
    public void refreshCollectButton() {
        if (collected) {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView)
                        collectImg).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDarkSkin() ? R.drawable.list_collect_deep : R.drawable.list_collect));
            } else {
                ((IconFontTextView) collectImg).setText(getResources().getString(R.string.collected));
                ((IconFontTextView) collectImg).setTextColor(getResources().getColor(R.color.unfavorite));

            }
        } else {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView)
                        collectImg).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDarkSkin() ? R.drawable.list_uncollect_deep : R.drawable.list_uncollect));
            } else {
                ((IconFontTextView) collectImg).setText(getResources().getString(R.string.lyric_like));
                if (SkinManager.getInstance().isDarkSkin()) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                            ((IconFontTextView) collectImg));
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                            ((IconFontTextView) collectImg));
                }
            }
        }
    }

    /**
     * Every call switches the state view to an error: code 30000 shows the network error, and any
     * other code shows the server error.
     */
    @Override
    public void onBookCountLoaded(int errorCode) {
        if (30000 == errorCode) {
            detailHelper.showDefaultNetworkError();
        } else {
            detailHelper.showDefaultServerError();
        }
    }


    /**
     * Repeats the same three requests as onViewCreated. They are skipped when no book could be
     * built from the arguments.
     */
    @Override
    public void onRetry() {
        if (mdl != null) {
            presenter.loadBookDetail(mdl);
            presenter.loadChargeInfo(mdl);
            presenter.loadBookCount(mdl.mBookId);
        }
    }

    /**
     * Reloads the charge info when the login changes or succeeds, so the VIP banner follows the
     * new account. The interface defaults are called first.
     */
    private LoginResultListener loginListener = new LoginResultListener() {
        @Override
        public void onLoginChanged(boolean vip, String nickname, String uid) {
            LoginResultListener.super.onLoginChanged(vip, nickname, uid);
            if (mdl != null) {
                presenter.loadChargeInfo(mdl);
            }
        }

        @Override
        public void onLoginSuccess(boolean vip, String nickname, int platform) {
            LoginResultListener.super.onLoginSuccess(vip, nickname, platform);
            if (mdl != null) {
                presenter.loadChargeInfo(mdl);
            }
        }
    };

    /**
     * Returning from the pay flow reapplies the last loaded charge info. Progress updates are
     * ignored.
     */
    BackListener payInfoListener = new BackListener() {
        @Override
        public void onProgressChanged(int progress) {

        }

        @Override
        public void onBack() {
            if (chargeInfo != null) {
                updateVipPayInfo(chargeInfo);
            }
        }
    };

    /**
     * Stores the flag and marks the collect state as known for whatever book is reported, but
     * redraws the button only when the reported id matches the shown book.
     */
    BookListener collectListener = new BookListener() {
        @Override
        public void onBookLoaded(BookBean bookBean, boolean collect) {
            collectStatus = true;
            collected = collect;
            if (mdl != null && mdl.mBookId == bookBean.mBookId) {
                refreshCollectButton();
            }
            MessageBus.getInstance().removeListener(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ((ItemListener) ob).onItemChanged(null, collect);
                }
            });
        }

        @Override
        public void onBookClosed() {

        }
    };

    /**
     * isDeep selects the dark palette; initViews calls this with SkinManager's current dark flag.
     * The collect button is redrawn first because its drawable also depends on the skin.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        refreshCollectButton();
        if (isDeep) {

            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), coordinatorLayout, rl_content);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), back, nameText);
            // In portrait the header strip is tinted, while the other layout sets a skin-specific
            // background drawable on rl.
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background_color_detailpage), headerbgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), rl);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3), artistText, mMoreArtist);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), coordinatorLayout, rl_content);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), back, nameText);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background_color_detailpage), headerbgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right), rl);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3), artistText, mMoreArtist);
        }
        descText.applyTheme(isDeep);
        // The indicator is checked for null before its skin is refreshed.
        if (indicator != null) {
            indicator.refreshSkin();
        }

    }

    /**
     * Result of a toggle from the presenter. Setting collectStatus last allows the next tap to
     * send a new toggle.
     */
    @Override
    public void onBookToggled(boolean isCollected) {
        collected = isCollected;
        refreshCollectButton();
        collectStatus = true;
    }


    @Override
    public void onRefreshed() {
        detailHelper.showLoading();
    }


    /**
     * The full detail replaces the argument-built book before binding, and setupPager then builds
     * the pager if the charge info has also arrived.
     */
    @Override
    public void onBookDetailLoaded(BookBean bookBean) {
        mdl = bookBean;
        hasBook = true;
        bindBookData();
        setupPager();
    }

    /**
     * chargeInfo is stored before setupPager, so createPages hands the loaded value to the chapter
     * list.
     */
    @Override
    public void onChargeInfoLoaded(BookChargeInfo bookChargeInfo) {
        chargeInfo = bookChargeInfo;
        updateVipPayInfo(bookChargeInfo);
        hasCharge = true;
        setupPager();

    }
    /**
     * The layout must be chosen before the view is inflated, so it is set here: the vertical
     * layout for portrait-by-default screens and the other layout otherwise. The cover corner
     * radius comes from the x12 dimension in pixels.
     */
    public TingShuAlbumDetailFragment() {

        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.tingshu_fragment_album_music_ver);
        } else {
            setContentLayoutRes(R.layout.tingshu_fragment_album_music);
        }

        artistOpts = GlideManager.getDefaultOptions().setFallbackId(R.drawable.lyric_cover_loading_circle).setPlaceholder(R.drawable.lyric_cover_loading_circle)
                .setTransformWith(new CenterCrop(), new CircleCropTransformation(KwApp.getInstance()));

        int radius = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        opts = GlideManager.getDefaultOptions().setFallbackId(R.drawable.lyric_cover_loading).setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), radius));
    }

    /**
     * Registers the collect, login and pay-info listeners for the fragment's lifetime. The two
     * MessageBus listeners are removed again in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        MessageCenter.getInstance().send(MessageType.TYPE_COLLECT, collectListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.typeUserInfo, loginListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.FOURTH_SLOT, payInfoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(SlotConstants.FOURTH_SLOT, payInfoListener);
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_COLLECT, collectListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.typeUserInfo, loginListener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The book is rebuilt from the arguments each time the view is created, and the three requests
     * are sent only when that book is non-null; otherwise the page stays in its initial state.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        MusicChargeChecker bookBuilder = MusicChargeChecker.parse(getArguments());
        mdl = bookBuilder.build();

        initViews(view);

        if (mdl != null) {
            presenter.loadBookDetail(mdl);
            presenter.loadChargeInfo(mdl);
            presenter.loadBookCount(mdl.mBookId);
        }
    }

    @Override
    public String getPageType() {
        return "TingshuAlbumDetail";
    }
}
