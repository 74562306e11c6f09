/*
 * Implements the search screen: a text box with live suggestions, a search history list, a
 * rotating set of hot words, an ad banner, and a child area that holds the result page. Typing
 * reaches the presenter through requestSuggestions, and the reply comes back through onHintsLoaded
 * into showSuggestions. Every way of starting a search (a typed query, a history label, a hot
 * word, a suggestion, or a keyword passed as an argument) funnels into doSearch, which records
 * history and then mounts a SearchResultFragment via showSearchResult. The ignoreTextChange,
 * oldText and mIsHaveSearchResult fields are shared by the text watcher and these entry points, so
 * that filling the box from code does not fire a suggestion request. Back handling peels the
 * screen off in layers: suggestions first, then results, then the page itself.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import adevent.AdEventBuilder;
import app.model2.RecordInfo;
import app.callback2.SearchHintListener;
import app.customizer.CustomizerProvider;
import app.ui.decoration.TopLeftSpacingDecoration;
import app.log.SafeLogger;
import player.PlayerManager;
import app.logging.SearchReporter;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.SearchConvertData;
import cn.zenrevik.base.log.SearchConvertLog;
import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.uilib.LabelsView;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.KeyboardUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.SearchBackDoorUtils;
import cn.zenrevik.base.util.SearchHistory;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.commercialization.OnBannerClickListener;
import cn.zenrevik.commercialization.OnPageScrollListener;
import cn.zenrevik.commercialization.OnPageSelectedListener;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.SearchSuggestionAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.SearchPresenter;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索页
 */
public class SearchFragment extends BaseListFragment<SearchHintListener, SearchPresenter> implements SearchHintListener, View.OnClickListener {
    /**
     * Navigation target that openSearch parses into a Uri and hands to NavigationUtil to open this
     * page.
     */
    public static final String SEARCH_URI = "content://cn.zenrevik.kwmusiccar.searchFragment";
    private static final String TAG4 = "SearchFragment";
    /**
     * Argument key under which showSearchResult passes the autoPlay flag to the result fragment.
     */
    public static final String KEY_AUTO_PLAY = "key_autoS_play";
    /**
     * Only handleArguments sets this, to true, and nothing shown resets it, so every later result
     * fragment in the same instance also receives true.
     */
    private boolean autoPlay;
    /**
     * Mirrors the edit box on every change; onSaveInstanceState stores it, and it becomes the
     * typed keyword in suggestion conversion data.
     */
    private String searchText;
    /**
     * Bundle key used to save searchText and to restore it into oldText in onFragmentFirstVisible.
     */
    public static final String KEY_AFTER_TEXT = "after_text";
    private EditText searchEdit;
    /**
     * When true, the next text change requests suggestions; code that fills the box itself sets it
     * to false first, and afterTextChanged switches it back once it reaches its last step.
     */
    private boolean ignoreTextChange = true;
    private LabelsView historyView;
    private LabelsView hotWordsView;
    private List<String> historyList;
    private List<String> hotWords;
    private List<String> suggestions;

    private RelativeLayout searchBarLayout;
    private LinearLayout suggestionLayout;
    private RecyclerView suggestionRecycler;
    private SearchSuggestionAdapter suggestionAdapter;
    private ImageView clearTextButton;
    private ImageView soundEffectView;
    private ImageView clearHistoryView;
    private ImageView changeHotWordsView;
    private FragmentManager childFragmentManager;
    private IconFontTextView backIcon;
    private IconFontTextView relaxIcon;
    private IconFontTextView homeIcon;
    private NavController navController;
    private AutoSplitTextView hotSearchText;
    private AutoSplitTextView historySearchText;
    private BannerRecyclerView bannerView;
    private SearchConvertData searchConvertInfo;

    private LinearLayout contentLayout;
    private View fragmentContentView;

    /**
     * The layout is chosen once, by the device's default orientation; initView later adds a title
     * bar only for the landscape layout.
     */
    public SearchFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.fragment_search_vertical);
        } else {
            setLayoutRes(R.layout.fragment_search);
        }
    }

    /**
     * Returns true when the press was absorbed by one layer (the adapter-factory check, open
     * suggestions or the visible result page) and false only after popping the nav back stack; the
     * checks run in this order so that each press removes only the top-most layer.
     */
    private boolean handleBack() {
        // 先拦截
        boolean intercepted = CustomizerProvider.instance.getAdapterFactory().isImageLoadDisabled(MainActivity.getActivity());
        if (intercepted) {
            KeyboardUtils.hideKeyboard(backIcon);
            return true;
        }

        // 隐藏联想列表
        if (suggestionLayout.getVisibility() == View.VISIBLE) {
            // Clearing the list before showSuggestions makes it take its hide branch and restore
            // the plain search-bar background.
            suggestions = null;
            showSuggestions();
            return true;
        }

        // 隐藏结果
        if (fragmentContentView.getVisibility() == View.VISIBLE) {
            // The stored text is cleared together with the result page, and history is refreshed
            // so that a keyword added by doSearch shows up when the home content returns.
            searchText = "";
            showResultUi(false, "back");
            removeChildFragments();
            refreshHistory();
            return true;
        }

        // 退出页面
        navController.popBackStack();
        return false;
    }

    /**
     * 移除fragment
     */
    private void removeChildFragments() {
        // Cleared before the null checks so that, even with no child manager yet, the text watcher
        // stops treating matching text as an existing result.
        mIsHaveSearchResult = false; // 结果页移除后重置标记
        // childFragmentManager stays null until showSearchResult first assigns it, so before the
        // first search this method only resets the flag.
        if (null != childFragmentManager && null != childFragmentManager.getFragments()) {
            List<Fragment> fragmentList = childFragmentManager.getFragments();
            if (null == fragmentList || fragmentList.size() == 0) {
                return;
            }
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                if (null != fragment) {
                    transaction.remove(fragment);
                }
            }
            // Lets removal go ahead even after the host state has been saved, since the back key
            // can arrive at any time.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void reportPageIn() {
        super.reportPageIn();
        setBannerPaused(true);
    }

    @Override
    public void reportPageOut() {
        super.reportPageOut();
        setBannerPaused(false);
    }

    /**
     * Passes the flag straight through to the banner: reportPageIn hands it true and reportPageOut
     * hands it false.
     */
    private void setBannerPaused(boolean autoPlayEnabled) {
        if (bannerView != null) {
            bannerView.setAutoPlayEnabled(autoPlayEnabled);
        }
    }

    @Override
    public void onHintSelected(RecordInfo adInfo) {
        Logger2.info(TAG4, " fetchSearchAdInfo success");
        List<RecordInfo> viewData = new ArrayList<>();
        viewData.add(adInfo);
        bannerView.setData(new BannerViewHolderCreator(getContext(), viewData, AdType.SEARCH_AD), viewData);
        bannerView.setOnItemClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // The clicked record is read back from the banner adapter by position rather than
                // from the captured adInfo.
                Object itemData = bannerView.getAdapter().getData().get(position);
                if (itemData instanceof RecordInfo) {
                    RecordInfo adInfo = (RecordInfo) itemData;
                    Activity currentActivity = MainActivity.getActivity();
                    // The record's extra field is used as a link only when StringUtils accepts it
                    // as a URL and a main activity exists; otherwise only a verbose log is
                    // written.
                    if (StringUtils.isUrl(adInfo.extra) && currentActivity != null) {
                        // NEW_TASK is added because the intent is started from whatever activity
                        // MainActivity currently reports.
                        Intent browser = new Intent(currentActivity, AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        browser.putExtra("url", adInfo.extra);
                        currentActivity.startActivity(browser);
                        AdLogManager.addLog(AdEventBuilder.build(adInfo, 1), "");
                    } else {
                        SafeLogger.verbose("SearchFragment", " AdInfo skipUrl is null");
                    }
                } else {
                    SafeLogger.verbose("SearchFragment", " unknown ad type ");
                }
            }
        });
    }

    /***
     * 设置banner事件的监听
     */
    private void setBannerListeners() {
        bannerView.addScrollListener(new OnPageScrollListener() {
            @Override
            public void onPageScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageScrollStateChanged(RecyclerView recyclerView, int newState, int fromPos) {
            }
        });

        bannerView.setPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // The banner load is requested only after the listeners are attached; its result is
        // expected back through onHintSelected.
        presenter.loadBanner();
    }

    /**
     * The clear button is visible only while the box holds text, so it appears after the first
     * character and hides again once the box is emptied.
     */
    private void updateClearButton() {
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            clearTextButton.setVisibility(View.GONE);
        } else {
            clearTextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: every view is looked up before anything touches it, onPlayStateChanged needs
     * all of the skinned views, and handleArguments needs searchEdit and the result containers
     * because it can start a search right away.
     */
    private void initView(View view) {
        // The title bar exists only in the landscape layout picked by the constructor.
        if (!ScreenUtils.isPortraitByDefault()) {
            initTitleBar(view);
            getTitleBar().setPagePath(getSourceType());
        }

        bannerView = (BannerRecyclerView) view.findViewById(R.id.search_banner);

        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);

        relaxIcon = view.findViewById(R.id.iv_top_relax);

        // 删除历史记录
        clearHistoryView = view.findViewById(R.id.img_clearhistory);
        // 切换推荐搜索关键词
        changeHotWordsView = view.findViewById(R.id.img_changehotwords);

        // 舒缓
        relaxIcon.setOnClickListener(this);

        // 回到桌面
        homeIcon = view.findViewById(R.id.iv_top_home);
        homeIcon.setOnClickListener(this);

        // 音效
        soundEffectView = view.findViewById(R.id.iv_sound_efftct);
        ViewUtils.setOnClickListener(this, soundEffectView);

        clearHistoryView.setOnClickListener(this);
        changeHotWordsView.setOnClickListener(this);

        hotSearchText = view.findViewById(R.id.text_hot_search_key);
        historySearchText = view.findViewById(R.id.text_history_search_key);


        backIcon = view.findViewById(R.id.tv_icon_back);
        historyView = (LabelsView) view.findViewById(R.id.rv_search_history);

        View freeModeLayout = view.findViewById(R.id.layout_free_mode);
        // The free-mode block is always hidden on this page.
        ViewUtils.setVisibility(View.GONE, freeModeLayout);

        hotWordsView = (LabelsView) view.findViewById(R.id.rv_hotwords);
        hotWordsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The text is set from code here, so the watcher must not also request suggestions
                // for it.
                ignoreTextChange = false;
                String keyword = label.getText().toString();
                searchEdit.setText(keyword);
                doSearch(keyword, SearchFrom.hotword);

            }

        });
        historyView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                ignoreTextChange = false;
                // The keyword comes from historyList by position, which relies on the labels
                // having been built from that same list in refreshHistory.
                String keyword = historyList.get(position);
                searchEdit.setText(keyword);
                searchEdit.setSelection(searchEdit.length());
                doSearch(keyword, SearchFrom.history);
            }
        });
        searchEdit = (EditText) view.findViewById(R.id.edit_search);
        // Makes the keyboard show a search action and keeps the input inside the page instead of
        // an extracted full-screen editor.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // searchText keeps the raw text, while the comparison below uses the trimmed text.
                searchText = s.toString();
                updateClearButton();
                String editStr = s.toString();
                Logger2.debug(TAG4, "afterTextChanged-editStr:" + editStr + "  oldText:" + oldText + "   mIsHaveSearchResult:" + mIsHaveSearchResult);
                if (null != editStr) {
                    editStr = editStr.trim();
                }

                if (null == editStr) {
                    return;
                } else if (editStr.equals(oldText) && mIsHaveSearchResult) {
                    showResultUi(true, "afterTextChanged");
                    return;
                }

                // Saves the untrimmed text as the reference for the next comparison.
                oldText = s.toString();
                // Typed text requests suggestions; text set from code only re-arms the flag, so
                // the next real keystroke requests suggestions again.
                if (ignoreTextChange) {
                    requestSuggestions();
                } else {
                    ignoreTextChange = true;
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key is treated like the keyboard's search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                        // 空输入时提示
                        ToastUtil.show("请输入搜索内容");
                        return true;
                    }
                    // Open suggestions are closed before the search so that the result page is not
                    // drawn beneath them.
                    suggestions = null;
                    showSuggestions();
                    // doSearch returns true once a result page was started, so the event is
                    // reported as not consumed; a blank query or a back-door command makes it
                    // report consumed.
                    return !doSearch(searchEdit.getText().toString(), SearchFrom.active);
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(v);
                }
                return false;
            }
        });

        contentLayout = (LinearLayout) view.findViewById(R.id.rl_content);
        fragmentContentView = view.findViewById(R.id.fragment_content);
        // Starts out showing the home content (history, hot words and banner) with the result
        // container gone.
        showResultUi(false, "initView");

        searchBarLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        suggestionLayout = (LinearLayout) view.findViewById(R.id.ll_search_association);
        suggestionRecycler = (RecyclerView) view.findViewById(R.id.recycle_association);
        // One-column list with a spacing decoration of one x1 dimension between suggestion rows.
        TopLeftSpacingDecoration itemDecoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        suggestionRecycler.setLayoutManager(layoutManager);
        suggestionRecycler.addItemDecoration(itemDecoration);

        clearTextButton = view.findViewById(R.id.img_close);
        clearTextButton.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        refreshHistory();

        // Both label groups are limited to two lines, so extra labels do not push the rest of the
        // page down.
        hotWordsView.setMaxLines(2);
        hotWordsView.setSpacing((int) getContext().getResources().getDimension(R.dimen.x20));
        historyView.setMaxLines(2);
        historyView.setSpacing((int) getContext().getResources().getDimension(R.dimen.x20));

        // Applies the current skin once at startup; the same method runs again when the skin
        // changes.
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
        handleArguments();
        setBannerListeners();
    }

    /**
     * 打开搜索页
     *
     * @param view
     */
    public static void openSearch(View view) {
        NavController navController = Navigation.findNavController(view);
        NavigationUtil.navigate(navController, Uri.parse(SEARCH_URI));
    }

    /**
     * A non-empty keyword decoded from the arguments fills the box without asking for suggestions,
     * turns on auto-play, and searches at once as an active search.
     */
    public void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String keyword = BaseFragment.decodeParams(arguments);
            if (!TextUtils.isEmpty(keyword)) {
                ignoreTextChange = false;
                searchEdit.setText(keyword);
                searchEdit.setSelection(searchEdit.length());
                autoPlay = true;
                doSearch(keyword, SearchFrom.active);
            }
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    /**
     * Restores the last saved text into oldText, not into the box, so that matching text later
     * typed while a result page exists only re-shows that page; the presenter is attached and hot
     * words loaded here, on first visibility.
     */
    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        if (savedInstanceState != null) {
            //恢复搜素词
            oldText = savedInstanceState.getString(KEY_AFTER_TEXT);
        }
        presenter.attachView(this);
        presenter.loadHotWords();
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onClick(View view) {
        // Views are told apart by resource id; only the listeners set in initView send clicks
        // here.
        switch (view.getId()) {
            case R.id.img_close:
                // Clearing the text still runs the watcher, after which the suggestions are
                // dropped and hidden straight away.
                searchEdit.setText("");
                suggestions = null;
                KeyboardUtils.hideKeyboard(view);
                showSuggestions();
                break;
            case R.id.img_clearhistory:
                clearHistory();
                break;
            case R.id.img_changehotwords:
                // Reloading hot words refills the labels through onSuggestionsLoaded and
                // refreshHotWords, which also picks a new random slice.
                presenter.loadHotWords();
                break;
            case R.id.iv_top_relax:
                RelaxFragment.openRelaxPage(view, getSourceType());
                break;
            case R.id.iv_sound_efftct:
                SoundEffectFragment.open(view, getSourceType());
                break;
            case R.id.iv_top_home:
                JumpUtils.jumpToLauncher(getContext());
                break;
            case R.id.tv_icon_back:
                handleBack();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nav controller is looked up in onCreate so that handleBack can pop this page later.
        navController = NavHostFragment.findNavController(SearchFragment.this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keyboard helpers are released only when the fragment itself is destroyed, not with its
        // view.
        KeyboardUtils.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared conversion-log singleton whenever this page's views go away.
        SearchConvertLog.getInstance().reset();
    }

    /**
     * When a result page is mounted, the first non-null child decides the page type; its cast
     * assumes each child extends BaseFragment.
     */
    @Override
    public String getPageType() {
        if (null != childFragmentManager) {
            for (Fragment fragment : childFragmentManager.getFragments()) {
                if (null == fragment) {
                    continue;
                }
                return ((BaseFragment) fragment).getPageType();
            }
        }
        return "Search";
    }

    @Override
    public String getPageName() {
        // Resolved lazily and cached in the inherited field; getSourceType depends on it.
        if (null == pageName) {
            pageName = getString(R.string.search_page_name);
        }
        return pageName;
    }

    @Override
    public SourceType getSourceType() {
        if (null == sourceType) {
            // The source path is the root node with this page's name appended, built once and
            // reused for navigation and the result arguments.
            sourceType = (new SourceType(SourceType.ROOT)).appendChild(getPageName());
        }
        return sourceType;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null searchText (nothing typed yet) is left out of the bundle, and the restore then
        // reads null into oldText.
        if (null != searchText) {
            outState.putString(KEY_AFTER_TEXT, searchText);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onSuggestionsLoaded(List<String> hotWords) {
        this.hotWords = hotWords;
        refreshHotWords();
    }

    @Override
    public void onCountChanged(int errorCode) {

    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        int hintColor;
        Drawable background;
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), historySearchText, hotSearchText, backIcon);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color_deep), relaxIcon, homeIcon, searchEdit);
            // The sound-effect view is null-checked here, while the other views are used directly.
            if(soundEffectView!=null){
                soundEffectView.setImageResource(R.mipmap.top_sound_effect_deep);
            }
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_deep_shape), searchBarLayout);
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shapebottomradius_deep), suggestionRecycler);
            hintColor = SkinManager.getInstance().getColor(R.color.deep_text_c2);
            background = SkinManager.getInstance().getDrawable(R.drawable.text_search_shape_deep);
            changeHotWordsView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.changehotwordsdeep));
            clearHistoryView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.clearhistory));
            clearTextButton.setImageDrawable(getResources().getDrawable(R.mipmap.edit_close_deep));

        } else {

            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color), homeIcon, relaxIcon, searchEdit);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), historySearchText, hotSearchText, backIcon);

            if(soundEffectView!=null){
                soundEffectView.setImageResource(R.mipmap.top_sound_effect);
            }
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shapebottomradius), suggestionRecycler);
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shape), searchBarLayout);

            hintColor = SkinManager.getInstance().getColor(R.color.shallow_text_c2);
            background = SkinManager.getInstance().getDrawable(R.drawable.text_search_shape);
            changeHotWordsView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.change_hotwords));
            clearHistoryView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.clearhistorydeep));
            clearTextButton.setImageDrawable(getResources().getDrawable(R.mipmap.edit_close));

        }
        searchEdit.setHintTextColor(hintColor);
        hotWordsView.setTextColor(hintColor);
        hotWordsView.setLabelBackground(background);
        historyView.setTextColor(hintColor);
        historyView.setLabelBackground(background);
        // The suggestion rows are redrawn so that their colours follow the new skin.
        if (null != suggestionAdapter) {
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 输入时由presenter请求到的建议列表
     *
     * @param hintList
     */
    @Override
    public void onHintsLoaded(List<String> hintList) {
        suggestions = hintList;
        showSuggestions();
    }

    /**
     * A non-empty list shows the suggestion panel and gives the search bar its top-rounded shape
     * so the two join; null or empty hides the panel and puts back the fully rounded bar.
     */
    private void showSuggestions() {
        if (suggestions != null && suggestions.size() > 0) {
            suggestionLayout.setVisibility(View.VISIBLE);
            if (true == SkinManager.getInstance().isDeepSkin()) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shape_topradius_deep), searchBarLayout);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shape_topradius), searchBarLayout);
            }

            // A fresh adapter is made on every call and given the trimmed query, which it receives
            // together with the suggestions.
            suggestionAdapter = new SearchSuggestionAdapter(this);
            suggestionRecycler.setAdapter(suggestionAdapter);
            suggestionAdapter.setData(suggestions, searchEdit.getText().toString().trim());
            suggestionAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                    ignoreTextChange = false;
                    // Conversion data records what was typed, the one-based position clicked and
                    // how many items were shown: picking the third of ten suggestions stores
                    // position 3 and total 10.
                    if (null == searchConvertInfo) {
                        searchConvertInfo = new SearchConvertData();
                    }
                    searchConvertInfo.keyword = searchText;
                    // A null searchText is stored as an empty keyword.
                    if (null == searchConvertInfo.keyword) {
                        searchConvertInfo.keyword = "";
                    }
                    searchConvertInfo.position = position + 1;
                    searchConvertInfo.total = adapter.getItemCount();
                    String keyword = (String) adapter.getItem(position);
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(searchEdit.length());
                    // SearchFrom.suggestion makes doSearch report the conversion data just filled
                    // in.
                    doSearch(keyword, SearchFrom.suggestion);
                    suggestionLayout.setVisibility(View.GONE);
                    if (true == SkinManager.getInstance().isDeepSkin()) {
                        ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_deep_shape), searchBarLayout);
                    } else {
                        ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shape), searchBarLayout);
                    }
                }

            });
        } else {
            suggestionLayout.setVisibility(View.GONE);
            if (true == SkinManager.getInstance().isDeepSkin()) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_deep_shape), searchBarLayout);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.top_search_shape), searchBarLayout);
            }
        }
    }

    private void refreshHistory() {
        // Reloads the stored history; a null result becomes an empty list so the size check and
        // setLabels always get a list.
        if ((this.historyList = SearchHistory.getSearchHistory()) == null) {
            this.historyList = new ArrayList<>();
        }
        if (this.historyList.size() == 0) {
            clearHistoryView
                    .setVisibility(View.GONE);
        } else {
            clearHistoryView
                    .setVisibility(View.VISIBLE);
        }
        historyView.setLabels(this.historyList);
    }

    /**
     * Shows at most nine consecutive hot words; with 20 words, randomIndex(12) picks a start from
     * 0 to 11 and indices start to start+8 are shown, while 8 or fewer words all show from index
     * 0.
     */
    private void refreshHotWords() {
        final List<String> words = new ArrayList<>();

        int index = 0;
        if (hotWords != null) {
            // 热词多于展示数量时随机选取起始位置
            if (hotWords.size() - 8 > 0) {
                index = randomIndex(hotWords.size() - 8);
            }
            for (int i = index; i < hotWords.size() && i - index <= 8; ++i) {
                words.add(hotWords.get(i));
            }
            hotWordsView.setLabels(words);
        }

    }

    /**
     * The untrimmed box text is sent, and the presenter answers through onHintsLoaded.
     */
    private void requestSuggestions() {
        this.presenter.loadSuggestions(searchEdit.getText().toString());
    }

    /**
     * A new Random is seeded from the current time on each call; Math.abs cannot make
     * Integer.MIN_VALUE positive, so that value takes its own branch.
     */
    private int randomIndex(int divisor) {
        Random rand = new Random(System.currentTimeMillis());
        int randomInt = rand.nextInt();
        if (Integer.MIN_VALUE != randomInt) {
            return Math.abs(randomInt) % divisor;
        } else {
            return Integer.MIN_VALUE % divisor;
        }
    }

    /**
     * Last text seen by the watcher, compared against the trimmed new text to tell a refill from a
     * new query.
     */
    private String oldText = "";
    /**
     * Set while a result fragment is mounted and cleared in removeChildFragments.
     */
    private boolean mIsHaveSearchResult = false;

    /**
     * Returns true only when a result page was started; null or blank keywords return false before
     * anything runs, and a keyword handled as a back-door command clears the box and returns false
     * without touching history.
     */
    private boolean doSearch(String keyword, SearchFrom from) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return false;
        }
        //隐藏键盘。
        KeyboardUtils.release();
        if (SearchBackDoorUtils.handleCommand(getActivity(), keyword)) {
            searchEdit.setText("");
            return false;
        }

        // Only searches started from a suggestion report the recorded conversion data; all other
        // sources report null.
        if (SearchFrom.suggestion == from) {
            SearchReporter.reportSearchConvert(searchConvertInfo);
        } else {
            SearchReporter.reportSearchConvert(null);
        }

        // History is written before the result page is mounted, so refreshHistory sees the new
        // keyword when the user goes back.
        SearchHistory.addSearchHistory(keyword);

        showSearchResult(keyword, from);

        return true;
    }

    /**
     * Clears stored history and redraws the labels, which also hides the clear-history button.
     */
    private synchronized void clearHistory() {
        SearchHistory.clearSearchHistory();
        refreshHistory();
    }

    /**
     * 显示搜索完成后的页面结构。
     *
     * @param show 是否显示搜索列表。
     */
    private void showResultUi(final boolean show, @Nullable final String source) {
        // Calls made before initView has found both containers do nothing.
        if (contentLayout == null || fragmentContentView == null) {
            return;
        }

        if (show) {
            // INVISIBLE rather than GONE keeps the home content's layout space while the results
            // cover it.
            contentLayout.setVisibility(View.INVISIBLE);
            fragmentContentView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            fragmentContentView.setVisibility(View.GONE);
        }
        Logger2.debug(TAG4, "showSearchResultUI=" + show + " fromForLog=" + source);
    }


    /**
     * Any earlier result page is removed first and the flag then set to true again; the new
     * SearchResultFragment receives the page arguments, the auto-play flag, the keyword under
     * "key" and the source under "key_from".
     */
    private void showSearchResult(String keyword, SearchFrom from) {

        /*
          展示搜索结果页前，先清理上一次的结果页面
         */
        removeChildFragments();

        mIsHaveSearchResult = true;
        showResultUi(true, "showSearchResultFragment");

        // The child manager is stored here so that removeChildFragments and getPageType can reach
        // the result page later.
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Fragment fragment = new SearchResultFragment();
        final Bundle bundle = BaseFragment.buildArguments(getPageName(), getSourceType());
        bundle.putBoolean(KEY_AUTO_PLAY, autoPlay);
        bundle.putString("key", keyword);
        bundle.putSerializable("key_from", from);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_content, fragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        handleBack();
        return true;
    }
}
