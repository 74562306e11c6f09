/*
 * Presenter-backed list fragment base. Its onViewCreated and onDestroyView only pass through to
 * BaseListFragment, each after a SwordSwitches bit check that hands the call to SwordProxy when
 * the proxy reports it as supported. Subclasses supply the callback type V and its presenter T.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.ApiCallback;

import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 生命周期回调里不做其他处理
 */
public abstract class HookedPresenterFragment<V extends ApiCallback, T extends BasePresenter<V>> extends BaseListFragment<V, T> {

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[222] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1784).isSupported) {
            return;
        }
        // Reached only when the proxy did not take the call; otherwise super.onDestroyView is
        // skipped entirely.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[222] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 1781).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
