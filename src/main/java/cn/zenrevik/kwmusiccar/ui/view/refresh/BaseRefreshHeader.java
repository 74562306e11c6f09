/*
 * Abstract base for pull-to-refresh header views. The constructor inflates the subclass layout,
 * binds its views and applies the current skin mode, in that order, because bindViews and
 * applySkin both need the inflated children. Header state callbacks default to no-ops.
 */
package cn.zenrevik.kwmusiccar.ui.view.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

public abstract class BaseRefreshHeader extends FrameLayout implements CommonRefreshLayout.HeaderStateListener {
    protected String errorMessage;

    public BaseRefreshHeader(@NonNull Context context) {
        super(context);
        // Because this runs inside the constructor, the subclass bindViews and applySkin execute
        // before the subclass's own field initializers. Subclass view fields must therefore stay
        // without initializers.
        initView(context);
    }

    public abstract int getLayoutId();

    private void initView(Context context) {
        errorMessage = context.getResources().getString(R.string.refresh_loading_error);
        //加载刷新View
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
        //设置皮肤
        applySkin(SkinManager.getInstance().isDarkMode());
    }

    public abstract void bindViews();

    public abstract void applySkin(boolean darkMode);

    @Override
    public int getType() {
        // Returns 0, and no header subclass in these files overrides it.
        return 0;
    }

    @Override
    public void onPullStart(int mode, int type) {

    }

    @Override
    public void onPullEnd(int mode, int type) {

    }

    @Override
    public void onRefreshStart(int mode, int type) {

    }

    @Override
    public void onLoadMoreStart(int mode, int type) {

    }

    @Override
    public void onLoadMoreEnd(int mode, int type) {

    }
}
