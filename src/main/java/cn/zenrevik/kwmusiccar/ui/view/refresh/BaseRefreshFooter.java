/*
 * Abstract base for load-more footer views hosted by CommonRefreshLayout. Building one inflates
 * the subclass layout into this FrameLayout, then binds its child views, then colors them from the
 * current skin mode. Footer state callbacks default to no-ops, so subclasses override only the
 * ones they need.
 */
package cn.zenrevik.kwmusiccar.ui.view.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

public abstract class BaseRefreshFooter extends FrameLayout implements CommonRefreshLayout.FooterStateListener {
    /**
     * Default error text, read in init. Subclasses show it when a load result carries no message
     * of its own.
     */
    protected String errorMessage;

    public BaseRefreshFooter(@NonNull Context context) {
        super(context);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Calling init again will not inflate a second layout, because of the child-count guard in
     * initView, but it still re-reads errorMessage and reapplies the skin.
     */
    public void init(Context context) {
        errorMessage = getContext().getResources().getString(R.string.refresh_loading_error);
        initView(context);
        //设置皮肤
        applySkin(SkinManager.getInstance().isDarkMode());
    }

    /**
     * 设置View
     *
     * @param context
     */
    private void initView(Context context) {
        //只添加一次就好了
        if (getChildCount() == 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            bindViews();
        }
    }

    public abstract void bindViews();

    public abstract void applySkin(boolean darkMode);

    @Override
    public void onPullStart(int mode) {

    }

    @Override
    public void onPullEnd(int mode) {

    }

    @Override
    public void onRefreshStart(int mode) {

    }

    @Override
    public void onLoadMoreStart(int mode) {

    }
}
