/*
 * Runs a one-time first-visible step and carries a PageLoadReporter across instance-state saves.
 * pendingFirstVisible is set in onCreate and onDestroy and cleared right after
 * onFragmentFirstVisible runs. That step can be triggered by onFragmentResume while the
 * user-visible hint is set, or, once the view exists, by onHiddenChanged on show or
 * setUserVisibleHint(true). onViewStateRestored captures the saved bundle, view hierarchy state
 * and reporter that the step later applies. VIP-only features are gated behind a two-button
 * dialog, and most methods first let SwordProxy take the call when a SwordSwitches bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class LoadReportingFragment extends BaseFragment {

    /**
     * Null until obtainReporter or onViewStateRestored sets it; startPageLoadAt and endPageLoad do
     * nothing while it is null.
     */
    protected PageLoadReporter reporter;
    /**
     * Set in onViewCreated and cleared only by resetFlags; until it is set, setUserVisibleHint and
     * onHiddenChanged skip the first-visible step.
     */
    private boolean viewCreated = false;
    /**
     * True until the first-visible step has run in the current create/destroy cycle.
     */
    private boolean pendingFirstVisible;
    /**
     * The bundle last passed to onViewStateRestored, possibly null, which is forwarded to
     * onFragmentFirstVisible.
     */
    private Bundle savedState;
    /**
     * View hierarchy state read from "mStateArray" and applied to the view at first visibility.
     */
    private SparseArray<Parcelable> viewState;
    private Dialog vipDialog;
    private DialogInterface.OnClickListener dialogClickListener;
    private static final String KEY_REPORTER = "isSendPageLoadStart";

    protected PageListener pageListener = null;

    private void resetFlags() {
        pendingFirstVisible = true;
        viewCreated = false;
    }

    /**
     * The negative button shows the guide dialog only if the user is still not logged in, the
     * positive button asks MainActivity to open origin, and any other button value only dismisses.
     */
    private void onVipDialogClick(String origin, DialogInterface dialog, int which) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[238] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{origin, dialog, which}, this, 1912).isSupported) {
            return;
        }
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (!UserInfoNative.isLoggedIn()) {
                    DialogUtils.showGuideDialog(getActivity());
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                MainActivity activity = MainActivity.getActivity();
                if (activity != null) {
                    activity.openPage(origin, false);
                }
                break;

        }
    }

    @Override
    public void onFragmentResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[229] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1838).isSupported) {
            return;
        }
        super.onFragmentResume();
        Logger2.debug(getSimpleClassName(), "onFragmentResume");
        // The flag is cleared right after the call, so later resumes skip the step.
        if (getUserVisibleHint() && pendingFirstVisible) {
            onFragmentFirstVisible(savedState);
            pendingFirstVisible = false;
        }
    }

    /**
     * Returns the existing reporter if set, otherwise one parceled in args under KEY_REPORTER,
     * otherwise a new one. For example, with reporter null and args lacking the key, a fresh
     * PageLoadReporter is stored and returned, so this path never returns null.
     */
    public PageLoadReporter obtainReporter(Bundle args) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[234] >> 5 & 1) > 0) {
            SwordProxyResult proxyObj3 = SwordProxy.proxyOneArg(args, this, 1878);
            if (proxyObj3.isSupported) {
                return (PageLoadReporter) proxyObj3.result;
            }
        }
        if (reporter == null && args != null) {
            reporter = (PageLoadReporter) args.getParcelable(KEY_REPORTER);
        }
        if (reporter == null) {
            reporter = new PageLoadReporter();
        }
        return reporter;
    }

    /**
     * Returns true when the user may go on: logged in and either a member, or trial allowed with
     * isCtrlVip false. For example, a logged-in non-member with a trial gets true when isCtrlVip
     * is false, and a dialog plus false when it is true.
     */
    public boolean showVipDialog(boolean isCtrlVip, int messageResID, boolean themed, String origin) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[235] >> 6 & 1) > 0) {
            SwordProxyResult proxyObj3 = SwordProxy.proxyMoreArgs(new Object[]{isCtrlVip, messageResID, themed, origin}, this, 1887);
            if (proxyObj3.isSupported) {
                return (boolean) proxyObj3.result;
            }
        }
        boolean loginned = UserInfoNative.isLoggedIn();
        boolean member = UserInfoNative.isMember();
        boolean allowTrial = UserInfoNative.isTrialAllowed();
        if (!(loginned && (member || (!isCtrlVip && allowTrial)))) {
            dialogClickListener = (dialog, which) -> onVipDialogClick(origin, dialog, which);
            // Closes any earlier dialog first, so vipDialog holds at most one.
            DialogUtils.dismissDialog(vipDialog);
            vipDialog = DialogUtils.showThemedTwoButtonDialog(getContext(), themed, getString(R.string.dialog_title),
                    getString(messageResID), "立即开通", loginned ? "取消" : "去登录", dialogClickListener);
            return false;
        }
        return true;
    }

    public boolean showVipQualityDialog(boolean notLoginCountAsVip, String origin) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[235] >> 3 & 1) > 0) {
            SwordProxyResult proxyObj3 = SwordProxy.proxyMoreArgs(new Object[]{notLoginCountAsVip, origin}, this, 1884);
            if (proxyObj3.isSupported) {
                return (boolean) proxyObj3.result;
            }
        }
        // Passes isCtrlVip false, so an allowed trial is enough, and uses the listen-quality
        // message.
        return showVipDialog(false, R.string.dialog_vip_open_listen_quality_tips, notLoginCountAsVip, origin);
    }

    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[233] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 1872).isSupported) {
            return;
        }
        Logger2.debug(getSimpleClassName(), "onFragmentFirstVisible");
        // Keeps a reporter already restored by onViewStateRestored; otherwise reads one from the
        // bundle or creates one.
        reporter = obtainReporter(savedInstanceState);
        View view = getView();
        // Applies the restored view state only when it was captured and the view still exists.
        if (viewState != null && view != null) {
            view.restoreHierarchyState(viewState);
        }
    }

    public void startPageLoad(String name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[237] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(name, this, 1904).isSupported) {
            return;
        }
        startPageLoadAt(name, -1);
    }

    public void startPageLoadAt(String name, long time) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[238] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{name, time}, this, 1908).isSupported) {
            return;
        }
        // Calls made before a reporter exists are dropped rather than queued.
        if (reporter == null) {
            return;
        }
        reporter.reportPageLoad(name, time);
    }

    public void endPageLoad() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[237] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1897).isSupported) {
            return;
        }
        if (reporter == null) {
            return;
        }
        reporter.restart();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[228] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 1825).isSupported) {
            return;
        }
        Logger2.debug(getSimpleClassName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Re-arms the first-visible step for this instance.
        resetFlags();
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[232] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1863).isSupported) {
            return;
        }
        super.onDestroy();
        resetFlags();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[233] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1868).isSupported) {
            return;
        }
        // Releases the listener, which captures origin and this fragment, and closes the dialog
        // before the view is destroyed, so the dialog does not outlive the view.
        dialogClickListener = null;
        DialogUtils.dismissDialog(vipDialog);
        vipDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[230] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(hidden, this, 1842).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        Logger2.debug(getSimpleClassName(), "onHiddenChanged");
        // Covers show/hide transactions; unlike onFragmentResume, this path does not check the
        // user-visible hint.
        if (!hidden && viewCreated && pendingFirstVisible) {
            onFragmentFirstVisible(savedState);
            pendingFirstVisible = false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[229] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(outState, this, 1833).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // 尚未首次可见时，保留之前恢复的视图状态
        if (pendingFirstVisible) {
            // Re-saves the restored hierarchy state so it survives another save before first
            // visibility; viewState may be null here.
            outState.putSparseParcelableArray("mStateArray", viewState);
        }
        if (reporter != null) {
            // Lets onViewStateRestored and obtainReporter recover the same reporter after
            // recreation.
            outState.putParcelable(KEY_REPORTER, reporter);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[228] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 1830).isSupported) {
            return;
        }
        Logger2.debug(getSimpleClassName(), "onViewCreated");
        // Unlocks the first-visible and page in/out handling in setUserVisibleHint and
        // onHiddenChanged.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[230] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 1847).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Stored even when null, replacing any earlier bundle.
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            viewState = savedInstanceState.getSparseParcelableArray("mStateArray");
            // getParcelable yields null when the key is absent, and obtainReporter then builds a
            // new reporter.
            reporter = (PageLoadReporter) savedInstanceState.getParcelable(KEY_REPORTER);
        }
    }

    @Override
    public void setUserVisibleHint(boolean newUserVisibleHint) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[231] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(newUserVisibleHint, this, 1856).isSupported) {
            return;
        }
        super.setUserVisibleHint(newUserVisibleHint);
        // 视图创建之前不处理可见性变化
        if (!viewCreated) {
            return;
        }
        // The first-visible step runs before the page-in report below.
        if (pendingFirstVisible && newUserVisibleHint) {
            onFragmentFirstVisible(savedState);
            pendingFirstVisible = false;
        }
        // After the view exists, every hint change reports page in or out, including repeated
        // values.
        if (newUserVisibleHint) {
            reportPageIn();
        } else {
            reportPageOut();
        }
    }

    /** Hears the page's list scrolling (RecyclerView scroll states: 0 idle, 1 dragging, 2 settling). */
    public interface PageListener {
        void onScrollStateChanged(int newState);
    }
}
