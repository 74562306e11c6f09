/*
 * Standard load-more footer built on the item_refresh_footer layout. It shows a loading row while
 * more items load and an error text when a load result reports a failure. CommonRefreshLayout
 * drives it through onLoadMoreStart, onLoadMoreEnd and onLoadResult. The text colors are set from
 * the skin mode when the base constructor runs.
 */
package cn.zenrevik.kwmusiccar.ui.view.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.messaging.MessageBus;
import cn.zenrevik.base.uilib.LoadingView;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;

/**
 * 加载更多的底部View
 */
public class RefreshFooter extends BaseRefreshFooter {
    /**
     * Assigned in bindViews, which runs from the base constructor before this class's field
     * initializers. Giving these fields initializers would overwrite the bound views.
     */
    private LinearLayout loadingLayout;

    private TextView netErrorView;
    private LoadingView loadingView;

    private TextView loadMoreView;

    public RefreshFooter(@NonNull Context context) {
        super(context);
    }

    /**
     * Changes only the text. onLoadResult makes the view visible first through showErrorState.
     */
    public void setErrorText(String text) {
        netErrorView.setText(text);
    }

    public void stopLoading() {
        //未在加载时开始加载动画
        if (loadingView != null && !loadingView.isRunning()) {
            loadingView.start();
        }
    }

    public void startLoading() {
        //加载中时停止加载动画
        if (loadingView != null && loadingView.isRunning()) {
            MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                @Override
                public void call() {
                    loadingView.stop();
                }
            });
        }
    }

    private void showErrorState() {
        loadingLayout.setVisibility(GONE);
        netErrorView.setVisibility(VISIBLE);
        startLoading();
    }

    private void showLoadingState() {
        loadingLayout.setVisibility(VISIBLE);
        netErrorView.setVisibility(GONE);
    }

    @Override
    public void onLoadMoreStart(int mode) {
        super.onLoadMoreStart(mode);
        showLoadingState();
    }

    /**
     * End of a load-more also shows the loading row and hides the error text.
     */
    @Override
    public void onLoadMoreEnd(int mode) {
        showLoadingState();
    }

    @Override
    public void onLoadResult(int mode, CommonRefreshLayout.LoadResult loadResult) {
        // The result's own message is checked first, and null counts as empty. Example: message
        // "timeout" with isLoading true still shows the error view, with "timeout" as its text. An
        // empty message with isLoading false falls back to errorMessage.
        if (TextUtils.isEmpty(loadResult.getMessage())) {
            if (loadResult.isLoading()) {
                //加载中
                showLoadingState();
            } else {
                showErrorState();
                setErrorText(errorMessage);
            }

        } else {
            //显示错误
            showErrorState();
            setErrorText(loadResult.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refresh_footer;
    }

    @Override
    public void bindViews() {
        loadingLayout = findViewById(R.id.linearLayout_loading);
        netErrorView = findViewById(R.id.tv_load_more_net_error);
        loadingView = findViewById(R.id.progress_load_more);
        loadMoreView = findViewById(R.id.tv_load_more);
    }

    @Override
    public void applySkin(boolean darkMode) {
        // Picks white for dark mode and kw_color_black1 otherwise, for the load-more and error
        // texts.
        ViewUtils.setTextColor(darkMode ? getResources().getColor(R.color.kw_color_white) : getResources().getColor(R.color.kw_color_black1)
                , loadMoreView, netErrorView);
    }
}
