/*
 * Builds the local-music home screen: a title, a scan button and a three-tab pager whose pages
 * list all songs, artists and sources. The constructor picks portrait or landscape layouts, and
 * onViewCreated then runs initViews to wire the pager, the indicator and the per-page arguments
 * before it subscribes dataListener to the message bus. The scan icon is set to its scanning form
 * on click and re-evaluated whenever a music list finishes loading or the skin changes, so it
 * follows the scan manager's state. Each override first offers the call to SwordProxy and returns
 * early when the proxy reports it handled the call.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.support.SlotConstants;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import observers.SimpleMusicDataListener;
import player.PlayerManager;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地音乐首页
 */
public class LocalHomeFragment extends BaseFragment {
    private ViewPager viewPager;
    private KwIndicator indicator;
    private TextView titleView;
    private ImageView scanButton;
    /**
     * Tab order must match the order of the pages added to the list in initViews, because the
     * setup loop pairs page i with title i and reads list.get(i) for each title.
     */
    private String[] tabTitles = new String[]{"全部", "歌手", "来源"};
    private KwFragmentPagerAdapter pagerAdapter = null;
    /**
     * Looked up only in landscape, so in portrait it stays null and the page listeners leave
     * visibility alone.
     */
    private View playSmallLayout;

    /**
     * The layout choice depends on the default orientation reported by ScreenUtils, not the
     * current one, so rotating later does not swap layouts.
     */
    public LocalHomeFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setTopLayoutRes(R.layout.fragment_title_vertical);
            setContentLayoutRes(R.layout.layout_local_content_vertical);
        } else {
            setTopLayoutRes(R.layout.fragment_title);
            setContentLayoutRes(R.layout.layout_local_content);
        }
    }


    /**
     * Called from onViewCreated after super has inflated the layouts, so every findViewById here
     * depends on the chosen layout containing these ids.
     */
    private void initViews(View view) {
        // Sword hotfix hook: an installed patch may take over this call
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[341] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(view, this, 2730).isSupported) {
            return;
        }
        if (!ScreenUtils.isPortraitByDefault()) {
            playSmallLayout = view.findViewById(R.id.layout_play_small);
        }
        // The compact play controls and their statistics source type exist only in the landscape
        // layout.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        
        viewPager = (ViewPager) view.findViewById(R.id.vp_local_page);
        indicator = (KwIndicator) view.findViewById(R.id.indicator);
        TabIndicatorAdapter adapter = TabIndicatorFactory.createAdapter(getContext(), Arrays.asList(tabTitles));
        indicator.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        List<BaseFragment> list = new ArrayList<>();
        MusicListFragment musicListFragment = new MusicListFragment();
        musicListFragment.setDailyMode(true);
        // Shows the small player only when the reported value is 0 and hides it for any other
        // value.
        musicListFragment.setPageListener(new LoadReportingFragment.PageListener() {
            @Override
            public void onScrollStateChanged(int position) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[334] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(position, this, 2673).isSupported) {
                    return;
                }
                if (playSmallLayout != null) {
                    if (position == 0) {
                        playSmallLayout.setVisibility(View.VISIBLE);
                    } else {
                        playSmallLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        titleView = view.findViewById(R.id.text_title);
        titleView.setText("本地音乐");

        scanButton = view.findViewById(R.id.img_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[334] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 2680).isSupported) {
                    return;
                }
                // The icon switches to the scanning drawable at once. The idle icon comes back
                // only through updateScanIcon, when a music list load is reported and the scan
                // manager no longer reports scanning.
                LocalMusicScanUtils.getInstance().scanAllStorage();
                ViewUtils.setImageResource(SkinManager.getInstance().isDeepSkin() ? R.drawable.local_scaning_deep
                        : R.drawable.local_scaning, scanButton);
            }
        });

        list.add(musicListFragment);
        list.add(new LocalArtistFragment());
        list.add(new LocalListFragment());

        // Gives each page a listener, a title and a statistics source type. The list type is 19
        // for the artist page and 15 for the other two.
        for (int i = 0; i < tabTitles.length; i++) {
            BaseFragment fragment = list.get(i);
            ((LoadReportingFragment) fragment).setPageListener(new LoadReportingFragment.PageListener() {
                @Override
                public void onScrollStateChanged(int position) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[334] >> 4 & 1) > 0
                            && SwordProxy.proxyOneArg(position, this, 2677).isSupported) {
                        return;
                    }
                    if (playSmallLayout != null) {
                        if (position == 0) {
                            playSmallLayout.setVisibility(View.VISIBLE);
                        } else {
                            playSmallLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            if (fragment != null) {
                // Builds a child source type under this fragment's root, e.g. the root followed by
                // "歌手" for the second tab, so page events are reported under that tab.
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(tabTitles[i]);
                Bundle bundle = BaseFragment.buildArguments(tabTitles[i], sourceType);
                if (fragment instanceof LocalArtistFragment) {
                    // 本地歌手列表
                    bundle.putInt("key_musiclist_type", 19);
                } else {
                    bundle.putInt("key_musiclist_type", 15);
                }
                fragment.setArguments(bundle);
            }
        }
        // Uses the child fragment manager, so the three pages are tied to this fragment's
        // lifecycle rather than the activity's.
        pagerAdapter = new KwFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        indicator.bindViewPager(viewPager);

        // Applies the current skin once at startup. This sets the background, the scan icon and
        // the indicator colours without waiting for a skin change.
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * Registered on EIGHTH_SLOT in onViewCreated and removed in onDestroyView, so it only receives
     * events while the view and scanButton exist.
     */
    private MessageSubscriber dataListener = new SimpleMusicDataListener() {
        @Override
        public void onScanStarted() {
        }

        @Override
        public void onMusicListLoaded(boolean loadAll, int errCode, int errMsg, ArrayList<Music> musics) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[334] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{loadAll, errCode, errMsg, musics}, this, 2678).isSupported) {
                return;
            }
            // A finished load is the cue to re-check whether scanning is still running and to
            // restore the idle icon if not.
            updateScanIcon();
        }
    };


    /**
     * Picks one of four drawables from two flags: scanning or idle, and deep or normal skin. For
     * example, scanning with a deep skin gives local_scaning_deep, and idle with a normal skin
     * gives local_scan.
     */
    private void updateScanIcon() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[347] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2778).isSupported) {
            return;
        }
        // Despite its name, this holds the scan manager's scanning state, not playback state.
        boolean isPlaying = PlayerManager.getScanManager().isScanning();
        if (isPlaying) {
            ViewUtils.setImageResource(SkinManager.getInstance().isDeepSkin() ? R.drawable.local_scaning_deep : R.drawable.local_scaning, scanButton);
        } else {
            ViewUtils.setImageResource(SkinManager.getInstance().isDeepSkin() ? R.drawable.local_scan_deep : R.drawable.local_scan, scanButton);
        }
    }


    /**
     * The flag is the deep-skin state, as initViews passes isDeepSkin. It drives the background
     * colour, the scan icon and the indicator refresh.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[345] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2765).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            // getCachedView is the fragment's root view, so the whole page background follows the
            // skin.
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
        }
        updateScanIcon();
        // The indicator is null until initViews runs, so a skin change that arrives before the
        // view exists only updates the background and icon.
        if (indicator != null) {
            indicator.refreshSkin();
        }
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[348] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2790).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[340] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2724).isSupported) {
            return;
        }
        super.onDestroyView();
        // Mirrors the registration in onViewCreated, so a destroyed view no longer receives scan
        // or list callbacks.
        MessageBus.getInstance().removeTypedListener(SlotConstants.EIGHTH_SLOT, dataListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[339] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2716).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Subscribes only after initViews has assigned scanButton, because a callback arriving
        // earlier would update an icon view that does not exist yet.
        MessageBus.getInstance().addTypedListener(SlotConstants.EIGHTH_SLOT, dataListener);
    }

    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[344] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2760);
            if (result.isSupported) {
                // When the proxy handles the call, its result object is cast to String and
                // returned in place of the default page type.
                return (String) result.result;
            }
        }
        // The page type this fragment reports when the proxy does not take the call.
        return "LocalMusic";
    }
}
