/*
 * Fills the version, channel and content text views of a settings-style page, wires its policy and
 * record links and an optional log-upload button, and hides the main activity's shared views while
 * it is shown. onViewCreated styles the views from SkinManager, routes each link to openPage and
 * forces MainActivity into deep mode; onDestroyView undoes that once navigation has moved to
 * another destination. The log flow runs showFeedbackDialog and then showUpdateDialog, which opens
 * LogUploadDialog only when the network is connected. Apart from the constructor and
 * onPlayStateChanged, each method first checks a SwordSwitches bit and may let SwordProxy handle
 * the call instead of running its own body.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import loader.LibraryLoader;
import app.toast.ToastUtils;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.CarModeUtils;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.WebPayActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.widget.ConfirmDialog;
import cn.zenrevik.kwmusiccar.ui.widget.LogUploadDialog;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.SimpleDateFormat;

public class CheckUpdateFragment extends BaseFragment {
    private TextView mTitleTextView;
    /**
     * Counts taps on the version text. It lives on the fragment instance, so recreating the view
     * does not reset it; only the feedback jump sets it back to 0.
     */
    private int mClickMoreCount = 0;

    static {
        // Static initializer, so these loads run once when the class is first initialized, before
        // any instance is constructed.
        LibraryLoader.load("",
                "");
        LibraryLoader.load("", "");
    }

    /**
     * Only chooses layouts: the top bar without actions, and a portrait or landscape content
     * layout depending on ScreenUtils.isPortraitByDefault().
     */
    public CheckUpdateFragment() {
        setTopLayoutRes(R.layout.fragment_title_noaction);
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_check_update);
        } else {
            setContentLayoutRes(R.layout.fragment_check_update_h);
        }
    }

    /**
     * Opens url either as a titled dialog on the current activity (isDialog true) or in a new
     * WebPayActivity whose extras ask it to show a title bar. If the fragment is detached or its
     * activity is finishing, it only logs and returns, because neither the dialog nor
     * startActivity should be given such an activity.
     */
    private void openPage(String url, boolean isDialog) {
        // Guard used throughout this class: when this method's switch bit is set and SwordProxy
        // reports the call as supported, the proxy has handled it and the body is skipped. A null
        // switches array always falls through to the normal path.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[315] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{url, isDialog}, this, 2526).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            Logger2.d("CheckUpdateFragment", "jump to url but activity is null or is finishing");
            return;
        }
        if (isDialog) {
            DialogUtils.showTitledDialog(activity, null, url);
        } else {
            Intent intent = new Intent(activity, WebPayActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("key_show_title", true);
            intent.putExtra("key_title", "");
            activity.startActivity(intent);
        }
    }

    /**
     * Intentionally does nothing, so play-state changes never restyle this page away from the deep
     * look that onViewCreated forces.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[306] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 2454).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[317] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2537).isSupported) {
            return;
        }
        super.onFragmentResume();
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[319] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2555).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[317] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2544).isSupported) {
            return;
        }
        super.onDestroyView();
        // Restores the main activity's shared views and its skin-driven deep mode, reversing what
        // onViewCreated forced. When the current destination is still this fragment, the check
        // skips the restore and the main views stay hidden.
        MainActivity mainActivity = MainActivity.getActivity();
        if (mainActivity != null && mainActivity.getCurrentDestinationId() != R.id.CheckUpdateFragment) {
            mainActivity.setMainViewsVisible(true);
            mainActivity.updateDeepMode(SkinManager.getInstance().isDeepMode());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[307] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2458).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The portrait and landscape variants use different deep background images, matching the
        // layout the constructor picked.
        ViewUtils.setBackgroundDrawable(SkinManager.getInstance()
                .getDrawable(ScreenUtils.isPortraitByDefault() ? R.drawable.start_diagram_icon_deep_ver
                        : R.drawable.start_diagram_icon_deep), getCachedView());

        TextView returnTv = view.findViewById(R.id.tv_icon_back);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color_deep),
                returnTv);
        // Back pops one level of the navigation graph that hosts the clicked view.
        if (returnTv != null) {
            returnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[295] >> 6 & 1) > 0
                            && SwordProxy.proxyOneArg(view, this, 2367).isSupported) {
                        return;
                    }
                    NavController controller = Navigation.findNavController(view);
                    controller.navigateUp();
                }
            });
        }

        TextView tv_check_update = view.findViewById(R.id.check_update);
        tv_check_update.setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.btn_batch_operation_add_selector));
        tv_check_update.setTextColor(
                SkinManager.getInstance().getColor(R.color.version_text_color));

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("");

        TextView version = view.findViewById(R.id.version);
        version.setText("");

        TextView tv_channel = view.findViewById(R.id.channel);
        tv_channel.setText("");

        TextView internal_version = view.findViewById(R.id.internal_version);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = -1;
        try {
            time = sdf.parse("").getTime();
        } catch (Exception e) {
        }

        internal_version.setText(time == -1 ? ("" + "") : ("" + time));

        // Tapping the version text repeatedly opens the feedback screen.
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[296] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 2376).isSupported) {
                    return;
                }
                // Starting from 0, taps one through seven raise the counter to 7. The eighth tap
                // jumps to feedback and resets it, so every eighth tap after a reset triggers the
                // jump.
                if (mClickMoreCount >= 7){
                    JumpUtils.jumpToFeedback();
                    mClickMoreCount = 0;
                }else {
                    mClickMoreCount++;
                }
            }
        });

        TextView tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
        TextView tv_privacy_policy_more = view.findViewById(R.id.tv_privacy_policy_more);
        // Each entry's label and its "more" view are both passed to ViewUtils.setOnClickListener
        // with a single listener.
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[297] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 2377).isSupported) {
                    return;
                }
                // The privacy policy opens in a dialog rather than a separate activity.
                openPage(CarModeUtils.getPrivacyPolicyUrl(), true);
            }
        }, tv_privacy_policy, tv_privacy_policy_more);

        TextView tv_service_policy = view.findViewById(R.id.tv_service_policy);
        TextView tv_service_policy_more = view.findViewById(R.id.tv_service_policy_more);
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[297] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 2379).isSupported) {
                    return;
                }
                openPage(CarModeUtils.servicePolicyUrl, true);
            }
        }, tv_service_policy, tv_service_policy_more);
        
        TextView tv_user_policy = view.findViewById(R.id.tv_user_policy);
        TextView tv_user_policy_more = view.findViewById(R.id.tv_user_policy_more);
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[297] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 2381).isSupported) {
                    return;
                }
                // The user policy address is built from NativeRequestBuilder.getBaseUrl() plus a
                // fixed path, so it follows whatever base that call returns.
                openPage(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/protocolMember.html", true);
            }
        }, tv_user_policy, tv_user_policy_more);

        TextView tv_record_number = view.findViewById(R.id.tv_record_number);
        TextView tv_record_number_more = view.findViewById(R.id.tv_record_number_more);
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[298] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 2385).isSupported) {
                    return;
                }
                String recordTipsUrl = "https://beian.miit.gov.cn";
                // Unlike the three policy links, the record link opens in WebPayActivity (isDialog
                // false).
                openPage(recordTipsUrl, false);
            }
        }, tv_record_number, tv_record_number_more);


        mTitleTextView = view.findViewById(R.id.text_title);
        mTitleTextView.setText("");

        // Hides the main activity's shared views and forces deep mode while this page is visible;
        // onDestroyView reverses both.
        MainActivity mainActivity = MainActivity.getActivity();
        if (mainActivity != null) {
            mainActivity.setMainViewsVisible(false);
            mainActivity.updateDeepMode(true);
        }

        TextView feedBackLog = view.findViewById(R.id.feed_back_log);
        // The log button gets a click listener only when log upload is enabled. Otherwise its
        // visibility stays as the layout defines it.
        if (AppInfoUtil.isLogUploadEnabled()) {
            feedBackLog.setVisibility(View.VISIBLE);
            feedBackLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[298] >> 2 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 2387).isSupported) {
                        return;
                    }
                    // getActivity() returns null once the fragment is detached, so the dialog is
                    // offered only while attached.
                    FragmentActivity activity = getActivity();
                    if (activity != null)
                        showFeedbackDialog(activity);
                }
            });
        }
    }

    /**
     * Asks for consent before uploading logs and passes the answer to showUpdateDialog as its
     * auto-start flag: confirm passes true and cancel passes false. Both buttons lead on to
     * LogUploadDialog, so cancelling only changes the value given to setAutoStart.
     */
    private void showFeedbackDialog(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[312] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(context, this, 2502).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage("\u4e3a\u4e86\u5e2e\u52a9\u60a8\u66f4\u597d\u5730\u89e3\u51b3\u95ee\u9898\uff0c\u6211\u4eec\u9700\u8981\u60a8\u4e0a\u4f20APP\u65e5\u5fd7\u3002");
        // For ABI flags 4 and 8 the confirmation is skipped
        if (CpuTypeUtils.getCpuAbiFlags() == 4 || CpuTypeUtils.getCpuAbiFlags() == 8) {
            // On these ABIs the ConfirmDialog built above is never shown, and the flow continues
            // with false, exactly as if the user had cancelled.
            showUpdateDialog(context, false);
            return;
        }
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[298] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(dialog, this, 2388).isSupported) {
                    return;
                }
                showUpdateDialog(context, true);
            }

            @Override
            public void onCancel(Dialog dialog) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[299] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(dialog, this, 2393).isSupported) {
                    return;
                }
                showUpdateDialog(context, false);
            }
        });
        dialog.show();
    }

    /**
     * With a connection reported by NetworkStateUtil, opens LogUploadDialog with autoStar as its
     * auto-start setting. Without one it only shows a toast. A null context does nothing.
     */
    private void showUpdateDialog(Context context, boolean autoStar) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[313] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, autoStar}, this, 2511).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (NetworkStateUtil.isConnected()) {
            LogUploadDialog dialog = new LogUploadDialog(context);
            dialog.setAutoStart(autoStar);
            dialog.show();
        } else {
            ToastUtils.showToast("" + "" +
                    "");
        }
    }

    /**
     * Returns the proxy's result cast to String when the proxy handles the call, and the fixed
     * page type "Any" otherwise.
     */
    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[306] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2450);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "Any";
    }
}
