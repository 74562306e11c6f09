/*
 * Shows a cache-cleanup page: a list of cache entries that can be checked one by one or through a
 * group header, a delete button that passes the checked entries to the presenter, and a spinning
 * indicator with a size and path readout. onViewCreated builds the views, animations, grid and
 * adapter, applies the current skin, then attaches this fragment to the presenter and calls
 * loadData. The presenter reports back through the DownloadListener callbacks: onProgress updates
 * the size and path text, onCancelled shows the indicator and starts both rotations, and
 * onItemsLoaded hides it, stops them and gives the list to the adapter. Each method first tests a
 * flag bit in SwordSwitches.switches1. When the bit is set and SwordProxy reports the call as
 * supported, the method returns early or returns the proxied result instead of running its own
 * body.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.DownloadListener;
import app.ui.decoration.ToggleEdgeSpacingDecoration;
import app.ui.decoration.TopLeftSpacingDecoration;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.adapter.ClearCacheAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.ClearCachePresenter;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import model.CacheItem;

/**
 * The fragment is its own DownloadListener, so the presenter it creates reports scan progress and
 * results straight back to it.
 */
public class ClearCacheFragment extends BaseListFragment<DownloadListener, ClearCachePresenter>
        implements DownloadListener {
    private RecyclerView recyclerView;
    private ClearCacheAdapter adapter;

    /**
     * Container of the spinning indicator. onCancelled shows it, onItemsLoaded hides it, and it is
     * recoloured along with the page background.
     */
    private View loadingView;

    private ImageView outerImage;
    private ImageView innerImage;
    private TextView sizeText;
    private TextView tipText;
    /**
     * Both animations are built in initAnimations and stay null until onViewCreated runs, so the
     * listener callbacks depend on view creation having happened first.
     */
    private Animation outerAnimation;
    private Animation innerAnimation;

    /**
     * Only hands the title bar and content layouts to the base class; views are looked up later in
     * onViewCreated.
     */
    public ClearCacheFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.layout_clear_cache);
    }

    @Override
    public ClearCachePresenter createPresenter() {
        // With the flag bit set and a supported proxy call, the proxied object is returned;
        // otherwise each call makes a fresh ClearCachePresenter.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[314] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2520);
            if (result.isSupported) {
                return (ClearCachePresenter) result.result;
            }
        }
        return new ClearCachePresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[308] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2467).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.text_title);
        title.setText(KwApp.getInstance().getString(R.string.clear_cache_page_name));
        recyclerView = view.findViewById(R.id.rv_content);
        // Delete goes through onDeleteClick to deleteSelectedCache, which sends the adapter's
        // checked items to the presenter.
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> onDeleteClick(v));
        ((LinearLayout) view.findViewById(R.id.iv_search)).setVisibility(View.GONE);
        loadingView = view.findViewById(R.id.rl_gif);
        outerImage = view.findViewById(R.id.outer);
        innerImage = view.findViewById(R.id.inner);
        sizeText = view.findViewById(R.id.tv_size);
        tipText = view.findViewById(R.id.tip);
        // The animations must exist before any presenter callback can start or clear them.
        initAnimations();
        boolean isPort = ScreenUtils.isPortraitByDefault();
        // Span count is 1 when the screen is portrait by default and 2 otherwise.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), isPort ? 1 : 2, 1, false);
        // Edge spacing comes from the x20 and y15 dimensions, truncated to whole pixels, and is
        // switched by the same portrait flag as the span count.
        recyclerView.addItemDecoration(
                new ToggleEdgeSpacingDecoration(isPort,
                        (int) getResources().getDimension(R.dimen.x20),
                        (int) getResources().getDimension(R.dimen.y15)));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClearCacheAdapter(getContext());
        // Row taps are routed to toggleItemChecked with this adapter and the tapped position.
        adapter.setListener((a, position) -> toggleItemChecked(a, position));
        TopLeftSpacingDecoration divider = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // Applies the current dark-mode colours before any data arrives; the adapter is already
        // assigned, so it is refreshed too.
        onPlayStateChanged(SkinManager.getInstance().isDarkMode());
        // attachView comes before loadData, so the presenter already has this fragment as its view
        // when loading starts.
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public SourceType getSourceType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[313] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2509);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        return super.getSourceType();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[315] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2525).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onFragmentResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[314] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2515).isSupported) {
            return;
        }
        super.onFragmentResume();
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[311] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2496).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // isDeep picks the colour set. For example, true puts deep_background behind the page and
        // loading view and deep_text on the size and tip; false uses main_background_color and
        // shallow_text.
        ViewUtils.setBackgroundColor(SkinManager.getInstance()
                        .getColor(isDeep ? R.color.deep_background : R.color.main_background_color),
                getCachedView(), loadingView);
        ViewUtils.setTextColor(SkinManager.getInstance()
                        .getColor(isDeep ? R.color.deep_text : R.color.shallow_text),
                sizeText, tipText);
        // The adapter is null if this runs before onViewCreated assigns it; otherwise every row
        // redraws in the new colours.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so it acts only on the adapter passed in. It casts that adapter to
     * ClearCacheAdapter, so any other adapter type throws ClassCastException.
     */
    private static void toggleItemChecked(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[318] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, null, 2549).isSupported) {
            return;
        }
        ClearCacheAdapter cacheAdapter = (ClearCacheAdapter) adapter;
        CacheItem item = cacheAdapter.getItem(position);
        // A group header flips every entry at once: tapping an unchecked header calls
        // setAllChecked(true). A plain entry flips only itself, redraws its row, and reports its
        // new state to the adapter.
        if (item.isGroupHeader()) {
            cacheAdapter.setAllChecked(!item.isChecked());
        } else {
            boolean isChecked = item.isChecked();
            item.setChecked(!isChecked);
            cacheAdapter.notifyItemChanged(position);
            cacheAdapter.onSelectionChanged(!isChecked);
        }
    }

    private void deleteSelectedCache() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[312] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2504).isSupported) {
            return;
        }
        // Does nothing before the adapter exists; otherwise the selected items, which may be
        // empty, go to the presenter.
        if (adapter != null) {
            presenter.deleteCache(adapter.getSelectedItems());
        }
    }

    private void onDeleteClick(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[320] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(view, this, 2563).isSupported) {
            return;
        }
        deleteSelectedCache();
    }

    public void initAnimations() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[310] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2487).isSupported) {
            return;
        }
        // The outer ring turns counter-clockwise, 0 to -360 degrees, once every 20000 ms about its
        // own centre. The inner ring turns clockwise ten times faster, at 2000 ms per turn. Both
        // repeat forever at constant speed, and fillAfter keeps the last frame.
        outerAnimation = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        outerAnimation.setDuration(20000);
        outerAnimation.setRepeatCount(RotateAnimation.INFINITE);
        outerAnimation.setFillAfter(true);
        outerAnimation.setInterpolator(new LinearInterpolator());
        innerAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        innerAnimation.setDuration(2000);
        innerAnimation.setRepeatCount(RotateAnimation.INFINITE);
        innerAnimation.setFillAfter(true);
        innerAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onProgress(String path, long totalSize) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[317] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{path, totalSize}, this, 2538).isSupported) {
            return;
        }
        // totalSize is a byte count, shown as a readable size with units.
        sizeText.setText(Formatter.formatFileSize(getContext(), totalSize));
        // The tip says which path is being scanned.
        tipText.setText(StringUtils.format("正在扫描%s", path));
    }

    @Override
    public void onCancelled() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[315] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2527).isSupported) {
            return;
        }
        // Shows the indicator and starts both rotations; onItemsLoaded reverses each of these
        // steps.
        ViewUtils.setVisibility(View.VISIBLE, loadingView);
        innerImage.startAnimation(innerAnimation);
        outerImage.startAnimation(outerAnimation);
    }

    @Override
    public void onItemsLoaded(List<CacheItem> items) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[316] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(items, this, 2532).isSupported) {
            return;
        }
        // Hides the indicator and clears both animations, which also drops the kept frame, so the
        // images return to their unrotated state before the list appears.
        ViewUtils.setVisibility(View.GONE, loadingView);
        innerImage.clearAnimation();
        outerImage.clearAnimation();
        // The loaded list goes to the adapter, which shows the entries.
        adapter.setData(items);
    }
}
