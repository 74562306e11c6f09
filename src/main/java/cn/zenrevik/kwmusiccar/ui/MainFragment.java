/*
 * Hosts the top-level tab screen, a ViewPager of five child pages with a row of tab labels kept in
 * step with it and a light or dark skin on the header views. TAB_ITEMS maps each page index to its
 * title and view ids, and onViewCreated builds one TabHolder per entry from it. Tab clicks, pager
 * swipes and page requests from the message bus all end in selectTab, which restyles the labels,
 * moves the pager when asked and chooses the skin through onPlayStateChanged. A payment-result
 * listener registered on the message bus in onCreate and removed in onDestroy either opens a
 * detail page or fetches and plays songs, depending on the content kind and pay type it receives.
 * The pager adapter state and the current page index are carried across recreation in the
 * saved-instance bundle.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import app.image.ImageUtils;
import app.imageloader.GlideManager;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;

import player.callback.SearchListener;
import player.callback.VolumeListener;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.KwLog;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentStatePagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.ArtistMusicFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.BillBoardDetailFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.MineFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.homerecommend.HomeRecommendFragment;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioTabFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.ZhenxuanFragment;
import cn.zenrevik.kwmusiccar.ui.musiclib.MusicLibFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.unkeep.vip.web.WebPayActivity;
import player.PlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Keyed by page index, which is also each item's tabType. Entries go in as 0, 1, 3, 4, 2, but
     * every lookup is by key, so insertion order has no effect. The map's size (5) gives both the
     * pager page count and the number of tab holders.
     */
    public static final Map<Integer, TabItem> TAB_ITEMS = new HashMap<>();

    static {
        int index = 0;
        TabItem tabItem = new TabItem(index, R.string.text_item_name_music_recommend);
        tabItem.containerId = R.id.fra_item_recomment;
        tabItem.textViewId = R.id.tv_item_recomment;
        TAB_ITEMS.put(index, tabItem);

        index = 1;
        tabItem = new TabItem(index, R.string.text_item_name_radio);
        tabItem.containerId = R.id.fra_item_radio;
        tabItem.textViewId = R.id.tv_item_radio;
        TAB_ITEMS.put(index, tabItem);

        index = 3;
        tabItem = new TabItem(index, R.string.text_item_name_music_lib);
        tabItem.containerId = R.id.fra_item_music_lib;
        tabItem.textViewId = R.id.tv_item_music_lib;
        TAB_ITEMS.put(index, tabItem);

        index = 4;
        tabItem = new TabItem(index, R.string.text_item_name_mine);
        tabItem.containerId = R.id.fra_item_mine;
        tabItem.textViewId = R.id.tv_item_mine;
        TAB_ITEMS.put(index, tabItem);

        index = 2;
        tabItem = new TabItem(index, R.string.text_item_name_zhenxuan);
        tabItem.containerId = R.id.fra_item_zhenxuan;
        tabItem.textViewId = R.id.tv_item_zhenxuan;
        TAB_ITEMS.put(index, tabItem);

    }

    /**
     * These constants equal the TAB_ITEMS keys, so the code uses them both as tab types and as
     * pager positions.
     */
    public static final int TAB_HOME = 0;

    public static final int TAB_RADIO = 1;

    public static final int TAB_SELECT = 2;

    public static final int TAB_MUSIC_LIB = 3;

    public static final int TAB_MINE = 4;

    private static final String CHILD_STATE_KEY = "ChildState";
    private static final String TAB_INDEX_KEY = "TabIndex";
    /**
     * Rebuilt on every onViewCreated in key order 0..4, so list index i holds tab type i, which
     * selectTab relies on when it compares the index to the tab.
     */
    private final ArrayList<TabHolder> tabs = new ArrayList<>();
    /**
     * Typeface and text size of an unselected label, captured in addTab and put back by resetTab.
     */
    private Typeface typeface;
    private float unselectedTextSize;
    private NavController navController;

    private ViewPager viewPager;
    private KwFragmentStatePagerAdapter pagerAdapter;
    /**
     * Adapter state read from the saved bundle in onViewCreated and handed to restoreState before
     * the adapter is attached.
     */
    private Parcelable savedPagerState = null;

    /**
     * The tab most recently passed to selectTab, after out-of-range values have been clamped to
     * TAB_HOME.
     */
    private int currentTab = TAB_HOME;

    /**
     * Skin last painted by onPlayStateChanged; null means none has been painted on the current
     * view, so the next call always paints.
     */
    private Boolean lastDarkMode = null;

    public static class TabItem {
        public final int tabType;
        public int titleResId;
        public int containerId;
        public int textViewId;

        public TabItem(int tabType,int titleResId){
            this.tabType = tabType;
            this.titleResId = titleResId;
        }

    }

    private TextView tvRecommend;
    private TextView tvRadio;
    private TextView tvSelect;
    private TextView tvMusicLib;
    private TextView tvMine;
    private TextView tvIconSearch;
    private TextView tvSearch;
    private TextView tvRelax;
    private TextView tvHome;
    private ImageView logoView;
    private KwRequestOptions requestOptions;
    private ImageView soundEffectView;
    private LinearLayout searchLayout;
    /**
     * 支付页回调后按类型播放或打开对应内容
     */
    SearchListener playListener = new SearchListener() {
        @Override
        public void onSearchStart() {

        }

        // aid is the content id, aMusicType picks the kind of content and aPayType picks between
        // opening a detail page (0 or 2) and playing directly (1). Any open payment page is closed
        // first, and an aMusicType outside 0..4 does nothing further.
        @Override
        public void onProgressUpdate(long aid, int aPayType, int aMusicType) {
            //如果在支付
            if (WebPayActivity.getInstance() != null) {
                WebPayActivity.getInstance().finish();//关闭支付界面
            }
            switch (aMusicType) {
                case 0://专辑
                    // Clearing the flag here means an album with pay type 1 that arrives through
                    // this listener always takes the fetch-and-play branch of playAlbum, not
                    // continuePlay.
                    JumpUtils.albumPayFlag = false;
                    playAlbum(aid, aPayType);
                    break;
                case 1:// 歌曲
                    playSong(aid, aPayType);
                    break;
                case 2://歌单
                    playSongList(aid, aPayType);
                    break;
                case 3://榜单
                    playBillboard(aid, aPayType);
                    break;
                case 4://艺人
                    playArtist(aid, aPayType);
                    break;
            }
        }

        @Override
        public void onSearchError(String aErrorMsg) {

        }
    };
    /**
     * Page requests arriving on the bus under ELEVENTH_SLOT; the value is a pager position, and
     * scrollToPage sends an out-of-range value to the home page.
     */
    private final VolumeListener pageListener = index -> {
        scrollToPage(index);
    };


    /**
     * Looks up the label and its clickable container in the fragment's current view, so it can
     * only run once the view exists. The container gets this fragment as click listener, and its
     * id is kept in holder.viewId so onClick can map a click back to a tab. The typeface and
     * unselected size are overwritten on each call and the last tab's values win; because
     * onViewCreated adds every tab before calling selectTab, they are read from labels that are
     * not yet bolded or enlarged.
     */
    private void addTab(int index, int textViewId, int indicatorResId, String tag, boolean select) {
        KwLog.debug("kuwolog", "addtabdle:" + index);
        TextView textView = (TextView) getView().findViewById(textViewId);
        View viewById = getView().findViewById(indicatorResId);
        viewById.setOnClickListener(this);
        typeface = textView.getTypeface();
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.tv_tab_unselect_size);
        TabHolder holder = new TabHolder(index, textView, tag, select);
        holder.viewId = indicatorResId;
        tabs.add(holder);
    }

    /**
     * Pay type 0 or 2 opens the album page, with autoplay "true" only for 0. Pay type 1 fetches
     * the first 30 songs (page 0) and replaces the play queue starting at index 0, or, when
     * JumpUtils.albumPayFlag is set, only resumes the player. Any other pay type does nothing.
     */
    private void playAlbum(long aid, int aPayType) {
        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setId(String.valueOf(aid));

        switch (aPayType) {
            case 0:
            case 2:
                // The navigation runs in a task deferred through the message bus, and getView() is
                // read when that task runs, not when it is queued.
                MessageBus.getInstance().asyncRun(200, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        Map<String, String> params = new HashMap<>();
                        params.put("key_album_id", aid + "");
                        params.put("key_album_autoplay", (aPayType == 0 ? true : false) + "");
                        params.put("key_always_deep", "false");
                        JSONObject jsonObject = new JSONObject(params);
                        AlbumMusicFragment.navigateToAlbum(getView(), jsonObject.toString());
                    }
                });

                break;
            case 1:
                if (!JumpUtils.albumPayFlag){
                    //获取专辑歌曲列表并播放
                    int page = 0, size = 30;
                    KwOpenSdk.fetchAlbumMusic(albumInfo, page, size, new KwResultCallback<KwList<Music>>() {
                        @Override
                        public void onResult(ApiResult<KwList<Music>> result) {
                            // On failure only a debug line is logged, and the current queue and
                            // playback stay as they were.
                            if (result.isOk() && result.getData() != null) {
                                KwList<Music> musicKwList = result.getData();
                                PlayManager.getInstance().replaceAndPlayFromTouch(musicKwList.getItems(), 0);
                            } else {
                                KwLog.debug(TAG, "\u8d2d\u4e70\u6210\u529f- \u83b7\u53d6\u4e13\u8f91\u6b4c\u66f2\u5931\u8d25 - \u4e0d\u6267\u884c\u64ad\u653e");
                            }
                        }
                    });
                }else {
                    PlayerManager.getInstance().continuePlay();
                }
                break;
        }
    }

    /**
     * Same pattern as playAlbum: pay type 0 or 2 opens the artist page, with autoplay only for 0.
     * Pay type 1 fetches the artist's first 30 songs sorted by popularity and plays them from the
     * first.
     */
    private void playArtist(long aid, int aPayType) {

        switch (aPayType) {
            case 0:
            case 2:
                MessageBus.getInstance().asyncRun(200, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        Map<String, String> params = new HashMap<>();
                        params.put("artistId", aid + "");
                        params.put("key_autoS_play", (aPayType == 0 ? true : false) + "");
                        JSONObject jsonObject = new JSONObject(params);
                        ArtistMusicFragment.navigateToArtist(getView(), jsonObject.toString());
                    }
                });
                break;

            case 1:


                ArtistInfo artistInfo = new ArtistInfo();
                artistInfo.setId(aid + "");

                //获取艺人歌曲列表并播放
                int page = 0, size = 30;

                KwOpenSdk.fetchArtistMusic(artistInfo, SortArtistAlbumType.Hot, page, size, new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (result.isOk() && result.getData() != null) {
                            KwList<Music> musicKwList = result.getData();
                            PlayManager.getInstance().replaceAndPlayFromTouch(musicKwList.getItems(), 0);
                        } else {
                            KwLog.debug(TAG, "\u83b7\u53d6\u6b4c\u5355\u6b4c\u66f2\u5931\u8d25 - \u4e0d\u6267\u884c\u64ad\u653e");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Same pattern for a billboard: pay type 0 or 2 opens its detail page, with autoplay only for
     * 0. Pay type 1 fetches the first 30 songs of the chart and replaces the queue with them.
     */
    private void playBillboard(long aid, int aPayType) {

        switch (aPayType) {
            case 0:
            case 2:
                MessageBus.getInstance().asyncRun(200, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        Map<String, String> params = new HashMap<>();
                        params.put("billboardId", aid + "");
                        params.put("key_autoS_play", (aPayType == 0 ? true : false) + "");
                        JSONObject jsonObject = new JSONObject(params);
                        BillBoardDetailFragment.navigateToBillboard(getView(), jsonObject.toString());
                    }
                });
                break;

            case 1:

                BillboardInfo billboardInfo = new BillboardInfo();
                billboardInfo.setId(aid + "");

                //获取榜单歌曲列表并播放
                int page = 0, size = 30;

                KwOpenSdk.fetchBillboardMusic(billboardInfo, page, size, new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (result.isOk() && result.getData() != null) {
                            KwList<Music> musicKwList = result.getData();
                            PlayManager.getInstance().replaceAndPlayFromTouch(musicKwList.getItems(), 0);
                        } else {
                            KwLog.debug(TAG, "\u83b7\u53d6\u6b4c\u5355\u6b4c\u66f2\u5931\u8d25 - \u4e0d\u6267\u884c\u64ad\u653e");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Both pay-type branches fetch the song by id and play it as a one-item temporary list tagged
     * with the H5 play source. Pay types 0 and 2 also open the now-playing page, while 1 only
     * plays. If the fetch fails nothing happens.
     */
    private void playSong(long aid, int aPayType) {
        Music music = new Music();
        music.rid = aid;

        switch (aPayType) {
            case 0:
            case 2:
                KwOpenSdk.fetchMusic(aid, new KwResultCallback<Music>() {
                    @Override
                    public void onResult(ApiResult<Music> result) {
                        if (result != null && result.isOk() && result.getData() != null) {
                            //播放获取到的歌曲
                            List<Music> musicList = new ArrayList<>();
                            musicList.add(result.getData());
                            PlayManager.getInstance().playTemporaryList(musicList, 0, PlayFrom.H5.getValue());
                            //进入播放界面
                            MessageBus.getInstance().asyncRun(500, new MessageBus.Subscriber() {
                                @Override
                                public void call() {
                                    NowPlayingFragment.navigateToNowPlaying(navController);
                                }
                            });
                        }
                    }
                });


                break;

            case 1:

                KwOpenSdk.fetchMusic(aid, new KwResultCallback<Music>() {
                    @Override
                    public void onResult(ApiResult<Music> result) {
                        if (result != null && result.isOk() && result.getData() != null) {
                            //播放获取到的歌曲
                            List<Music> musicList = new ArrayList<>();
                            musicList.add(result.getData());
                            PlayManager.getInstance().playTemporaryList(musicList, 0, PlayFrom.H5.getValue());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Same pattern for a song list: pay type 0 or 2 opens its detail page, with autoplay only for
     * 0. Pay type 1 fetches the first 30 songs, unfiltered, and plays them from index 0.
     */
    private void playSongList(long aid, int aPayType) {

        switch (aPayType) {
            case 0:
            case 2:
                MessageBus.getInstance().asyncRun(200, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        Map<String, String> params = new HashMap<>();
                        params.put("key_songlist_id", aid + "");
                        params.put("key_autoS_play", (aPayType == 0 ? true : false) + "");
                        params.put("key_always_deep", "false");
                        JSONObject jsonObject = new JSONObject(params);
                        SongListDetailFragment.navigateToDetail(getView(), jsonObject.toString());
                    }
                });
                break;

            case 1:
                //获取歌单歌曲列表并播放
                int page = 0, size = 30;
                KwOpenSdk.fetchSongListMusic(aid, page, size, FetchSongLitMusicType.NotFilter, new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (result.isOk() && result.getData() != null) {
                            KwList<Music> musicKwList = result.getData();
                            PlayManager.getInstance().replaceAndPlayFromTouch(musicKwList.getItems(), 0);
                        } else {
                            KwLog.debug(TAG, "\u83b7\u53d6\u6b4c\u5355\u6b4c\u66f2\u5931\u8d25 - \u4e0d\u6267\u884c\u64ad\u653e");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 滚动到指定页面，越界时回到首页
     *
     * @param page 页面下标
     */
    private void scrollToPage(int page) {
        if (viewPager == null) {
            return;
        }

        // With five tabs, page 3 scrolls to page 3 and page 7 or -1 goes to TAB_HOME.
        // setCurrentItem fires onPageSelected, which updates the tab labels through selectTab.
        if (page >= 0 && page < tabs.size()) {
            viewPager.setCurrentItem(page);
        } else {
            viewPager.setCurrentItem(TAB_HOME);
        }
    }

    /**
     * Looks up the item for currentTab and returns its tabType, which is the same number because
     * keys and tab types match. It falls back to 0 when no item exists.
     */
    public int getCurrentTab() {
        TabItem tabItem = TAB_ITEMS.get(currentTab);
        return tabItem == null ? 0 : tabItem.tabType;
    }

    /**
     * Returns -1 while there is no pager, for example before onViewCreated. onSaveInstanceState
     * may store that -1, and onViewCreated turns it back into TAB_HOME.
     */
    public int getCurrentPageIndex() {
        if (viewPager == null) {
            return -1;
        }
        return viewPager.getCurrentItem();
    }

    /**
     * Clamps the tab to a valid index and highlights exactly that holder while resetting all
     * others. It moves the pager only when switchPage is true, then re-evaluates the skin.
     */
    public void selectTab(int tab, boolean switchPage) {
        if (tab < 0 || tab >= tabs.size()) {
            tab = TAB_HOME;
        }
        currentTab = tab;
        for (int i = 0; i < tabs.size(); ++i) {
            TabHolder holder = tabs.get(i);
            if (i == tab) {
                highlightTab(holder);
            } else {
                resetTab(holder);
            }
        }

        if (viewPager != null && switchPage) {
            // The jump is made without animation. onPageSelected calls back into selectTab with
            // switchPage false, so that second call does not move the pager again and the two
            // methods do not loop.
            viewPager.setCurrentItem(tab, false);
        }
        // The select tab always asks for the dark skin, and other tabs follow the skin manager's
        // deep mode. For example, with deep mode off, moving from tab 0 to tab 2 paints dark, and
        // moving back paints light.
        onPlayStateChanged(tab == TAB_SELECT || SkinManager.getInstance().isDeepMode());
    }

    /**
     * Child page arguments: the tab's title string under keyPageName, and under keyPagePath a
     * SourceType built from this fragment's page name with the title appended as a child.
     */
    private Bundle buildPageArgs(int titleResId) {
        String pageName = getString(titleResId);
        SourceType sourceType = new SourceType(getPageName());
        sourceType.appendChild(pageName);

        Bundle bundle = new Bundle();
        bundle.putString("keyPageName", pageName);
        bundle.putSerializable("keyPagePath", sourceType);
        return bundle;
    }

    /**
     * The selected look is selected state, the selected-size dimension in pixels, a bold default
     * typeface and the skin's navigation underline drawable.
     */
    private void highlightTab(TabHolder tabHolder) {
        if (tabHolder != null) {
            TextView textView = tabHolder.textView;
            if (textView != null) {
                tabHolder.textView.setSelected(true);
                tabHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_tab_select_size));
                tabHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ImageUtils.applySkinDrawable(tabHolder.textView, R.drawable.top_navi_line);

            }
        }
    }

    /**
     * Restores the size and typeface captured in addTab and passes -1 to applySkinDrawable in
     * place of the underline drawable.
     */
    private void resetTab(TabHolder tabHolder) {
        if (tabHolder != null) {
            TextView textView = tabHolder.textView;
            if (textView != null) {
                tabHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                tabHolder.textView.setTypeface(typeface);
                ImageUtils.applySkinDrawable(tabHolder.textView, -1);
            }
        }
    }

    /**
     * tabType is the page index, and viewId is the id of the clickable container that onClick
     * matches against.
     */
    static class TabHolder {
        public final int tabType;
        public int viewId;
        public final TextView textView;

        public TabHolder(int tabType, TextView textView, String tag, boolean select) {
            this.tabType = tabType;
            this.textView = textView;
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        KwLog.info(TAG, "onFragmentPause");
    }


    @Override
    public void onPlayStateChanged(boolean isDeep) {
        // The early return skips repainting when the requested skin equals the one already
        // painted, so repeated selectTab calls on tabs that share a skin cost nothing. The first
        // call after onViewCreated always paints, because lastDarkMode is null there.
        if (lastDarkMode != null && lastDarkMode == isDeep) {
            return;
        }

        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }

        // The activity is told about the mode only when MainActivity.getActivity() returns one.
        if (MainActivity.getActivity() != null) {
            MainActivity.getActivity().updateDeepMode(isDeep);
        }
        lastDarkMode = isDeep;
    }

    /**
     * Dereferences the header views, searchLayout and requestOptions, so it only works after
     * onViewCreated has assigned them. onViewCreated does this before its first selectTab call.
     */
    private void applyLightTheme() {
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.kw_common_cl_black), tvRecommend, tvRadio, tvSelect, tvMusicLib, tvMine);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color), tvRelax, tvHome);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.module_search_text), tvIconSearch, tvSearch);
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());

        searchLayout.setBackground(KwApp.getInstance().getResources().getDrawable(R.drawable.top_search_shape));
        // The logo goes through Glide with the shared requestOptions; applyDarkTheme loads the
        // dark logo the same way.
        GlideManager.getContextManager(KwApp.getInstance()).loadResId(R.drawable.top_logo).apply(requestOptions).into(logoView);

        if (soundEffectView != null) {
            soundEffectView.setImageResource(R.mipmap.top_sound_effect);
        }
    }

    /**
     * In dark mode the relax and home items take the same white as the tab labels, while light
     * mode gives them the separate icon colour.
     */
    private void applyDarkTheme() {
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.kw_color_white), tvRecommend, tvRadio, tvSelect, tvMusicLib, tvMine, tvRelax, tvHome);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.module_search_text_deep), tvIconSearch, tvSearch);
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());

        searchLayout.setBackground(KwApp.getInstance().getResources().getDrawable(R.drawable.top_search_deep_shape));
        GlideManager.getContextManager(KwApp.getInstance()).loadResId(R.drawable.top_logo_deep).apply(requestOptions).into(logoView);

        if (soundEffectView != null) {
            soundEffectView.setImageResource(R.mipmap.top_sound_effect_deep);
        }
    }

    @Override
    public void onClick(View v) {
        // If no holder's container id matches the clicked view, tab stays 0 and the click selects
        // the home tab.
        int tab = 0;

        int id = v.getId();

        for (int i = 0; i < tabs.size(); ++i) {
            TabHolder holder = tabs.get(i);
            if (holder.viewId == id) {
                tab = holder.tabType;
            }
        }

        selectTab(tab, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        // In portrait the vertical top layout is used with an explicit height dimension, and
        // otherwise the landscape top layout. Both the top and content layouts are set before
        // super.onCreate runs.
        if (ScreenUtils.isPortraitByDefault()) {

            setTopLayoutWithHeight(R.layout.fragment_main_top_vertical, R.dimen.y179);
        } else {
            setTopLayoutRes(R.layout.fragment_main_top);
        }
        setContentLayoutRes(R.layout.fragment_main);
        // Any Throwable from the base onCreate is caught and logged, so the listeners below are
        // still registered and navController is still looked up.
        try {
            super.onCreate(savedInstanceState);

        } catch (Throwable e) {
            KwLog.debug(TAG, "super onCreate e:" + e.getMessage());
        }

        //播放事件
        MessageBus.getInstance().addTypedListener(MessageTypes.PAY_RESULT, playListener);

        //页面切换事件
        MessageBus.getInstance().addTypedListener(SlotConstants.ELEVENTH_SLOT, pageListener);

        // Kept for playSong, which navigates to now-playing from a bus callback.
        navController = NavHostFragment.findNavController(this);

    }

    /**
     * Removes the two bus listeners added in onCreate. Both capture this fragment (one is an
     * anonymous inner class and the other a lambda calling scrollToPage), so the bus would
     * otherwise keep reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //播放事件
        MessageBus.getInstance().removeTypedListener(MessageTypes.PAY_RESULT, playListener);

        //页面切换事件
        MessageBus.getInstance().removeTypedListener(SlotConstants.ELEVENTH_SLOT, pageListener);
    }

    /**
     * Called for swipes and for programmatic page changes. It passes switchPage false because the
     * pager is already on this position, and it records the position in the inherited childIndex
     * field.
     */
    @Override
    public void onPageSelected(int position) {

        selectTab(position, false);
        childIndex = position;
        // The customizer (ICustomizer) has no tab-selection hook, so nothing more is reported here.
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentStatePagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            // The adapter's own state is saved next to the page index so that onViewCreated can
            // hand it back to restoreState.
            Parcelable pagerState = adapter.saveState();
            outState.putParcelable(CHILD_STATE_KEY, pagerState);
        }
        outState.putInt(TAB_INDEX_KEY, getCurrentPageIndex());
    }

    /**
     * Order matters here: the views and requestOptions must be assigned and the tab holders built
     * before selectTab, because selectTab paints the skin onto those views and styles the holders.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        // Starts at TAB_HOME and is replaced by the saved page index when the fragment is being
        // recreated.
        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            savedPagerState = savedInstanceState.getParcelable(CHILD_STATE_KEY);
            tab = savedInstanceState.getInt(TAB_INDEX_KEY, tab);
        }

        view.findViewById(R.id.rl_home_layout);
        view.findViewById(R.id.home_layout_top);
        tvRecommend = view.findViewById(R.id.tv_item_recomment);
        tvRadio = view.findViewById(R.id.tv_item_radio);
        tvSelect = view.findViewById(R.id.tv_item_zhenxuan);
        tvMusicLib = view.findViewById(R.id.tv_item_music_lib);
        tvMine = view.findViewById(R.id.tv_item_mine);
        tvIconSearch = view.findViewById(R.id.tv_icon_search);
        tvSearch = view.findViewById(R.id.tv_search);
        tvRelax = view.findViewById(R.id.iv_top_relax);
        tvHome = view.findViewById(R.id.iv_top_home);
        logoView = view.findViewById(R.id.iv_logo);
        soundEffectView = view.findViewById(R.id.iv_sound_efftct);
        searchLayout = view.findViewById(R.id.iv_search);
        viewPager = view.findViewById(R.id.viewpager);

        // These options are used by the logo load in both skins. The override size reads the logo
        // view's width and height at this moment.
        requestOptions = new KwRequestOptions();
        requestOptions
                .setCompressFormat(KwRequestOptions.CompressFormat.PNG) // 设置压缩格式PNG
                .setQuality(60) // 设置图片压缩的质量为60
                .setSkipMemoryCache(true) // 设置跳过内存缓存
                .dontTransition() // 设置跳过过渡动画的执行
                .setOverrideSize(logoView.getWidth(), logoView.getHeight()) // 设置图片输出大小
                .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888); // 设置ARGB8888位图


        // Creates the child fragment for a position by looking up that position's tab type. A
        // position with no TAB_ITEMS entry or an unknown type yields null.
        pagerAdapter = new KwFragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public BaseFragment createFragment(int position) {
                KwLog.verbose(TAG, "newInstance: " + position);
                LoadReportingFragment childFragment = null;
                TabItem tabItem = TAB_ITEMS.get(position);
                if (tabItem != null) {
                    int tabType = tabItem.tabType;
                    if (tabType == TAB_HOME) {
                        childFragment = new HomeRecommendFragment();
                    } else if (tabType == TAB_RADIO) {
                        childFragment = new RadioTabFragment();
                    }
                    else if (tabType == TAB_MUSIC_LIB) {
                        childFragment = new MusicLibFragment();
                    } else if (tabType == TAB_MINE) {
                        childFragment = new MineFragment();
                    } else if (tabType == TAB_SELECT) {
                        childFragment = new ZhenxuanFragment();
                    }

                    // Arguments are attached only when a fragment was actually created.
                    if (childFragment != null && position < getCount()) {
                        Bundle pageArgs = MainFragment.this.buildPageArgs(tabItem.titleResId);
                        childFragment.setArguments(pageArgs);
                    }
                }
                return childFragment;
            }

            @Override
            public int getCount() {
                return TAB_ITEMS.size();
            }
        };
        // The state is restored before setAdapter so the adapter has the saved fragment states
        // when pages are first instantiated. If restoring throws, the exception is logged and the
        // pager starts without the saved state.
        try {
            pagerAdapter.restoreState(savedPagerState, getClass().getClassLoader());
        } catch (Exception e) {
            KwLog.info(TAG, "restore viewpager state exception " + e.getMessage());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Keeps up to three pages on each side of the current one. From page 2 all five pages stay
        // alive, while from page 0 pages 0 to 3 are kept and page 4 may be destroyed.
        viewPager.setOffscreenPageLimit(3);

        int tabCount = TAB_ITEMS.size();
        // A view made again (on the way back from another page) gets its own holders, and the
        // skin is painted on it anew.
        tabs.clear();
        lastDarkMode = null;
        for (int i = 0; i < tabCount; ++i) {
            TabItem tabItem = TAB_ITEMS.get(i);
            if (tabItem != null) {
                addTab(i, tabItem.textViewId,
                        tabItem.containerId, null, false);
            }
        }
        // A saved index of -1 or one past the tab count becomes TAB_HOME. Passing true jumps the
        // pager to the restored page.
        selectTab((tab < 0 || tab >= tabs.size() ? TAB_HOME : tab), true);
    }

    /**
     * Maps the pager position to a fixed page-type string; any other value, including -1 when
     * there is no pager, falls back to the base class.
     */
    @Override
    public String getPageType() {
        int currentIndex = getCurrentPageIndex();
        String pageType;
        if (currentIndex == TAB_HOME) {
            pageType = "HomeTab";
        } else if (currentIndex == TAB_RADIO) {
            pageType = "RadioTab";
        } else if (currentIndex == TAB_MUSIC_LIB) {
            pageType = "MusicLibraryTab";
        } else if (currentIndex == TAB_MINE) {
            pageType = "UserCenterTab";
        } else if (currentIndex == TAB_SELECT) {
            pageType = "KwSelectTab";
        } else {
            pageType = super.getPageType();
        }
        return pageType;
    }

    /**
     * Lazily set to the root source type name. buildPageArgs and getSourceType both start their
     * paths from this value.
     */
    @Override
    public String getPageName() {
        if (pageName == null) {
            pageName = SourceType.ROOT.getTypeName();
        }
        return pageName;
    }

    @Override
    public SourceType getSourceType() {
        // Built lazily from getPageName, so it is rooted at the same name.
        if (sourceType == null) {
            sourceType = new SourceType(getPageName());
        }
        return sourceType;
    }

    /**
     * Scroll progress is not used; only onPageSelected drives the tab row.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
