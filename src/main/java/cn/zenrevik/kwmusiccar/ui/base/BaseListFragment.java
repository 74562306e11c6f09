/*
 * Base for list screens that pair a fragment with a presenter: createPresenter runs in onCreate,
 * and the presenter is detached and then released in onDestroyView. initRecyclerView and
 * initGridRecyclerView find a RecyclerView in the given view and give it a grid layout manager and
 * a spacing decoration. They then pass it to bindRecyclerView. In initRecyclerView the screen
 * orientation picks the layout: a vertical grid in portrait and a horizontal one in landscape.
 * createLayoutManager and createItemDecoration can be overridden. showError turns a presenter
 * error code into a toast.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ApiCallback;
import app.settings.AppSettings;
import app.ui.decoration.HeaderSpacingDecoration;
import app.ui.decoration.SpanAwareSpacingDecoration;

import cn.zenrevik.base.util.AppUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseListFragment<V extends ApiCallback, T extends BasePresenter<V>> extends LoadReportingFragment {

    /**
     * Created in onCreate and null before that. onDestroyView uses it without a null check, so
     * createPresenter must not return null.
     */
    protected T presenter;

    public RecyclerView initRecyclerView(View view, int id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[223] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{view, id}, this, 1791);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        // findViewById returns null for an id not in view, and the calls below would then throw
        // NullPointerException.
        RecyclerView recyclerView = view.findViewById(id);
        // Orientation is read once here and passed to both factories, so the layout manager and
        // the decoration always agree.
        boolean isPortrait = ScreenUtils.isPortrait(true, KwApp.getAppContext());
        RecyclerView.LayoutManager layoutManager = createLayoutManager(isPortrait);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration(isPortrait);
        recyclerView.addItemDecoration(itemDecoration);
        // Called last, so the hook sees the list with its layout manager and decoration already
        // set.
        bindRecyclerView(recyclerView);
        return recyclerView;
    }

    public RecyclerView initGridRecyclerView(View view, int id, int verticalColumnNumber, int horizontalSpacing) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[224] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(
                    new Object[]{view, id, verticalColumnNumber, horizontalSpacing}, this, 1798);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        RecyclerView recyclerView = view.findViewById(id);
        // This grid always scrolls horizontally, so the verticalColumnNumber spans are rows
        // stacked across the height, whatever the screen orientation.
        RecyclerView.LayoutManager layoutManager = new KwGridLayoutManager(getContext(), verticalColumnNumber,
                RecyclerView.HORIZONTAL, false);
        // No decoration is added for zero or negative spacing. The decoration takes its span count
        // from AppUtil.getSpanCount(), not from verticalColumnNumber.
        if (horizontalSpacing > 0) {
            recyclerView.addItemDecoration(new HeaderSpacingDecoration(AppUtil.getSpanCount(), horizontalSpacing, false));
        }
        recyclerView.setLayoutManager(layoutManager);
        bindRecyclerView(recyclerView);
        return recyclerView;
    }

    @NonNull
    public RecyclerView.LayoutManager createLayoutManager(boolean isPortrait) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[226] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(isPortrait, this, 1812);
            if (result.isSupported) {
                return (RecyclerView.LayoutManager) result.result;
            }
        }
        RecyclerView.LayoutManager layoutManager;
        // Portrait gives a vertical grid with AppSettings.getVerticalNumber() columns. Landscape
        // gives a horizontal grid in which the AppUtil.getSpanCount() spans are rows.
        if (isPortrait) {
            layoutManager = new KwGridLayoutManager(getContext(), AppSettings.getVerticalNumber(),
                    RecyclerView.VERTICAL, false);
        } else {
            layoutManager = new KwGridLayoutManager(getContext(), AppUtil.getSpanCount(),
                    RecyclerView.HORIZONTAL, false);
        }
        return layoutManager;
    }

    public RecyclerView.ItemDecoration createItemDecoration(boolean isPortrait) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(isPortrait, this, 1819);
            if (result.isSupported) {
                return (RecyclerView.ItemDecoration) result.result;
            }
        }
        RecyclerView.ItemDecoration decoration = null;
        if (isPortrait) {
            // Portrait spacing uses the fixed values 10 and 10 as given, not values taken from a
            // dimension resource.
            decoration = new SpanAwareSpacingDecoration(10, 10, false);
        } else {
            // getDimension returns pixels as a float and the cast truncates, e.g. 20.7 becomes 20.
            // getResources needs the fragment to be attached.
            decoration = new HeaderSpacingDecoration(AppUtil.getSpanCount(), (int) getResources().getDimension(R.dimen.x20), false);
        }
        return decoration;
    }

    public void showError(int code) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(code, this, 1824).isSupported) {
            return;
        }
        // Any code other than the three known ones falls through to the server_error text.
        String message = code == BasePresenter.ERROR_EMPTY ? getResources().getString(R.string.no_data_error)
                : code == BasePresenter.ERROR_NETWORK ? getResources().getString(R.string.network_error)
                : code == BasePresenter.ERROR_LOGOUT ? getResources().getString(R.string.logout)
                : getResources().getString(R.string.server_error);
        ToastUtil.show(message);
    }

    public abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[223] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 1786).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the presenter exists before onCreateView and before any
        // init*RecyclerView call made there.
        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[223] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1788).isSupported) {
            return;
        }
        super.onDestroyView();
        // The view is detached before the presenter is released, and the field still holds the
        // released presenter afterwards.
        presenter.detachView();
        presenter.release();
    }
}
