/*
 * Standard pull-to-refresh header built on the item_refresh_header layout. It shows a loading row
 * once the pull ends or a refresh starts, and a state text when a load result reports failure.
 * onLoadResult decides between the two from the result's message and loading flag. The text colors
 * follow the skin mode read when the base constructor runs.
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
 * 普通的下拉刷新View
 */
public class RefreshHeader extends BaseRefreshHeader {
    /**
     * Filled by bindViews during the base constructor, before this class's field initializers run.
     * Keep these fields without initializers, or the bound views are reset to their initial
     * values.
     */
    private LinearLayout loadingLayout;
    private TextView refreshStateView;
    private LoadingView loadingView;
    private TextView loadMoreView;

    public RefreshHeader(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the text changes. showErrorState, called just before in onLoadResult, makes the view
     * visible.
     */
    public void setErrorText(String text) {
        refreshStateView.setText(text);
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
        startLoading();
        refreshStateView.setVisibility(VISIBLE);
    }

    private void showLoadingState() {
        loadingLayout.setVisibility(VISIBLE);
        refreshStateView.setVisibility(GONE);
    }

    /**
     * After the pull is released the loading row shows and the state text hides.
     */
    @Override
    public void onPullEnd(int mode, int type) {
        super.onPullEnd(mode, type);
        showLoadingState();
    }

    @Override
    public void onRefreshStart(int mode, int type) {
        super.onRefreshStart(mode, type);
        showLoadingState();
    }

    @Override
    public void onLoadResult(int mode, int type, CommonRefreshLayout.LoadResult loadResult) {
        // isEmpty treats null and "" the same, and any non-empty message takes priority over
        // isLoading. Example: an empty message with isLoading true keeps the loading row, while an
        // empty message with isLoading false shows errorMessage.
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
        return R.layout.item_refresh_header;
    }

    @Override
    public void bindViews() {
        loadingLayout = findViewById(R.id.linearLayout_loading);
        refreshStateView = findViewById(R.id.tv_refresh_state);
        loadingView = findViewById(R.id.progress_load_more);
        loadMoreView = findViewById(R.id.tv_load_more);
    }

    @Override
    public void applySkin(boolean darkMode) {
        // White text in dark mode, kw_color_black1 otherwise, for both the load-more text and the
        // state text. It is applied once during construction.
        ViewUtils.setTextColor(darkMode ? getResources().getColor(R.color.kw_color_white) : getResources().getColor(R.color.kw_color_black1),
                loadMoreView, refreshStateView);
    }
}
