/*
 * Horizontal pull-to-refresh header that switches between a loading row and a state text inside
 * the item_refresh_header_hor layout. Ending a pull or starting a refresh shows the loading row.
 * onLoadResult chooses between loading and error using the result's message and loading flag, and
 * fills the state text with either that message or the default errorMessage. Colors follow the
 * skin mode read at construction.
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
 * 下拉刷新View（横向的样式）
 */
public class HorizontalRefreshHeader extends BaseRefreshHeader {
    /**
     * The superclass constructor fills these through bindViews before this class's field
     * initializers run. They must keep no initializers, or the bound views would be reset.
     */
    private LinearLayout loadingLayout;
    private TextView refreshStateView;
    private LoadingView loadingView;
    private TextView loadMoreView;

    public HorizontalRefreshHeader(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets only the text. Visibility comes from showErrorState, which onLoadResult calls first.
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
     * Releasing the pull switches to the loading row, which hides any earlier error text.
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
        // A null or empty message with isLoading true keeps the loading row. With isLoading false
        // it shows the error with the default text. Any non-empty message shows the error with
        // that message, whatever isLoading says.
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
        return R.layout.item_refresh_header_hor;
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
        // Dark mode uses white, otherwise kw_color_black1, for both text views. It runs once from
        // the base constructor, so a later skin change needs another call.
        ViewUtils.setTextColor(darkMode ? getResources().getColor(R.color.kw_color_white) : getResources().getColor(R.color.kw_color_black1),
                loadMoreView, refreshStateView);
    }
}
