/*
 * A RelativeLayout that holds a RecyclerView and a StateView and switches between loading, error
 * and content displays. init must run first: it inflates the layout, finds the list, creates the
 * StateView already showing loading, and gives the list a one-column vertical grid. Before init
 * both fields are null, so the show methods and setAdapter do nothing. Retry taps on the StateView
 * come back through onRetry and are passed to the listener given to init.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import app.ui.decoration.HeaderSpacingDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.util.AppUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class LoadStateRecycleView extends RelativeLayout implements StateView.RetryListener {
    private RecyclerView recyclerView;
    private StateView stateView;
    private OnRetryListener retryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadStateRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LibraryLoader.load("", "");
    }

    @Override
    public void onRetry() {
        // Every method here opens with this guard: when the switch bit is set and the proxy
        // reports the call supported, the body is skipped.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[648] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5192).isSupported) {
            return;
        }

        // Reached from the StateView, which init registers with this view as its retry listener;
        // with no listener the retry does nothing.
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void showContent() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5214).isSupported) {
            return;
        }

        // Undoes showEmpty or showError by removing the state display and making the list visible
        // again.
        if (stateView != null) {
            stateView.hideState();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the RecyclerView it was given, null for null input, or the proxy's result when the
     * guard takes over.
     */
    public RecyclerView setupGridLayout(RecyclerView recyclerView, int spanCount, int space) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[646] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{recyclerView, spanCount, space}, this, 5175);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }

        if (recyclerView != null) {
            KwGridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
            // A space of zero or less adds no spacing decoration; init passes 1 and -1, giving a
            // single column with no spacing. Each call with a positive space adds one more
            // decoration.
            if (space > 0) {
                recyclerView.addItemDecoration(new HeaderSpacingDecoration(AppUtil.getDecorationMode(), space, false));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        return recyclerView;
    }

    public void init(OnRetryListener retryListener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[645] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(retryListener, this, 5165).isSupported) {
            return;
        }

        // Inflating with attachToRoot true puts the layout inside this view, so findViewById can
        // find the list straight away.
        LayoutInflater.from(getContext()).inflate(R.layout.load_state_recycleview, this, true);
        recyclerView = findViewById(R.id.recycleview);
        stateView = new StateView(this, this);
        stateView.showLoading();

        setupGridLayout(recyclerView, 1, -1);

        this.retryListener = retryListener;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[647] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(adapter, this, 5182).isSupported) {
            return;
        }

        // recyclerView is only non-null after init, which also creates stateView, so hideState is
        // only reached once stateView exists.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            stateView.hideState();
        }
    }

    public void showEmpty() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[650] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5204).isSupported) {
            return;
        }

        // Shows the StateView's default network-error display and takes the list out of layout
        // with GONE.
        if (stateView != null) {
            stateView.showDefaultNetworkError();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
    }

    public void showError() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5209).isSupported) {
            return;
        }

        // Same as showEmpty but with the StateView's default server-error display.
        if (stateView != null) {
            stateView.showDefaultServerError();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[648] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(enable, this, 5187).isSupported) {
            return;
        }

        // The flag goes to the inner list, not to this layout, and is dropped if init has not run.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enable);
        }
    }
}
