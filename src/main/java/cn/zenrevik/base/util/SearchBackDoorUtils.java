/*
 * Treats special strings typed into the search box as debug commands. handleCommand compares the
 * text with the CMD_ constants and, on a match, does one of these: toggles logging or the ANR
 * watchdog, shows display or account details, opens a web page, switches between test and release
 * environments, flips automatic orientation, or stores test hosts and an SDK version. When an
 * activity is given, most commands report through a message dialog; otherwise they use
 * Logger2.show, and the orientation command uses a toast. Several settings are written to the
 * "appconfig" store through ConfigFacade, and some only apply after a restart. Each method and
 * each dialog callback first hands its work to SwordProxy when its SwordSwitches bit is set.
 */
package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import cn.zenrevik.autosdk.AutoSdkManager;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.BaseActivity;
import cn.zenrevik.kwmusiccar.ui.WebPayActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import logging.LogSwitch;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchBackDoorUtils {

    private static final String TAG = "SearchBackDoorUtils";

    // 后门命令: 显示分辨率信息
    private static final String CMD_INFO = "###";
    // 后门命令: 显示/关闭日志
    private static final String CMD_LOG = "###l";
    // anr
    private static final String CMD_WATCHDOG = "###w";
    // vip
    private static final String CMD_VIP = "#vip";
    // html测试
    private static final String CMD_TEST_HTTP = "#testhttp";
    // 设置为测试环境
    private static final String CMD_DEBUG = "###debug";
    // 设置为正式环境
    private static final String CMD_RELEASE = "###release";
    // 切换横竖屏
    private static final String CMD_SCREEN_SWITCH = "###shuping";
    // 设置域名
    private static final String CMD_HOST = "###host";

    // 设置SDK版本
    private static final String CMD_AIDL = "###aidl";
    // 显示SDK版本
    private static final String CMD_SHOW_AIDL = "###showaidl";

    public static String getDisplayInfo(Activity activity) {
        // Builds a multi-line report of display sizes and densities for the KwCarInfo dialog. A
        // null activity yields a short message string instead of an exception.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[113] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(activity, null, 909);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (activity == null) {
            return "activity is null";
        }
        StringBuilder sb = new StringBuilder();

        // One DisplayMetrics object is filled twice: first by getMetrics, later overwritten by
        // getRealMetrics. So every dpi and density figure appended after that comes from the real
        // metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);// 获取
        Logger2.debug(TAG, "分辨率 11 :" + metrics);

        sb.append("分辨率:"); // 分辨率
        sb.append(metrics.widthPixels);
        sb.append("x");
        sb.append(metrics.heightPixels);

        sb.append("\n真实分辨率:");
        // The decor view size is read inside a try; if it fails, the label is left without a
        // value. Before layout, View sizes are 0, so this can read 0x0.
        try {
            View decorView = activity.getWindow().getDecorView();
            sb.append(decorView.getWidth());
            sb.append("x");
            sb.append(decorView.getHeight());
        } catch (Exception e) {
        }

        sb.append("\n物理分辨率:"); // 物理分辨率
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);// 获取
        sb.append(metrics.widthPixels);
        sb.append("x");
        sb.append(metrics.heightPixels);
        Logger2.debug(TAG, "分辨率 real :" + metrics);

        Resources resources = activity.getResources();
        // The root view size is added only when the current layout contains R.id.root_view.
        View rootView = activity.findViewById(R.id.root_view);
        if (rootView != null) {
            sb.append("\nrootView:"); // rootview
            sb.append(rootView.getWidth());
            sb.append("x");
            sb.append(rootView.getHeight());
        }
        sb.append("\nresources.displayMetrics:"); // resources.displayMetrics
        sb.append(resources.getDisplayMetrics().widthPixels);
        sb.append("x");
        sb.append(resources.getDisplayMetrics().heightPixels);
        sb.append("\nheight 1:"); // height1
        // getDimension returns pixels as a float, so these values print with a decimal point, for
        // example 1280.0.
        sb.append(resources.getDimension(R.dimen.root_top_height));
        sb.append(" padding 1: ");// padding1
        sb.append(resources.getDimension(R.dimen.root_padding_top));
        sb.append("\nx720:");
        sb.append(resources.getDimension(R.dimen.x720));
        sb.append(" y1280:");
        sb.append(resources.getDimension(R.dimen.y1280));
        sb.append("\ndDpi:"); // dpi
        sb.append(metrics.densityDpi);
        sb.append(",sDensity:"); // sDensity
        sb.append(metrics.scaledDensity);
        sb.append(",density:"); // density
        sb.append(metrics.density);
        sb.append(",xdpi:"); // xdpi
        sb.append(metrics.xdpi);
        sb.append(",ydpi:"); // ydpi
        sb.append(metrics.ydpi);
        sb.append(",状态栏:"); // 状态栏
        sb.append(AppUtil.getStatusBarHeight(activity));
        sb.append(",导航栏:"); // 导航栏
        sb.append(AppUtil.getNavigationBarHeight(activity));

        sb.append("打包时间:");
        sb.append("2024-05-15");
        sb.append(",版本:");
        sb.append(63940);

        return sb.toString();
    }

    /**
     * 处理搜索中的后门命令
     */
    public static boolean handleCommand(Activity activity, String curContent) {
        // Returns true when curContent was consumed as a command. Returns false when nothing
        // matched, or when a command that needs an activity got null. Most commands must match
        // exactly; #testhttp may appear anywhere, and ###host, ###showaidl and ###aidl match as
        // prefixes so an argument can follow.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[115] >> 7) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{activity, curContent}, null, 928);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only the exact text "###" shows the display report; "###l", "###w" and the other longer
        // commands fail this equals check and fall through to their own checks.
        if (CMD_INFO.equals(curContent)) {
            if (activity == null) {
                Logger2.debug(TAG, "activity is null");
                return false;
            }
            // 弹出屏幕分辨率
            String info = getDisplayInfo(activity);
            DialogUtils.showMessageDialog(activity, "KwCarInfo", info, "确定", null);
            return true;
        }

        if (CMD_LOG.equals(curContent)) {
            // The current level decides the direction. Any level above 0 turns logging off: level
            // 0, disabled. Otherwise the level is set to 0x1F and logging is enabled. Either way
            // the choice is saved as key_debug_logcat.
            int logSwitch = LogSwitch.getLevel();
            if (logSwitch > 0) {
                LogSwitch.setLevel(0);
                LogSwitch.setEnabled(false);
                if (activity != null) {
                    String msg = "log已关闭";
                    // The button listener only dismisses the dialog; each dialog listener in this
                    // class does the same once SwordProxy declines.
                    DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[95] >> 1) & 1) > 0) {
                                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 762);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Logger2.info(TAG, "log已关闭");
                // 持续化logcat命令
                ConfigFacade.setBoolean("appconfig",
                        "key_debug_logcat", false, false);
            } else {
                LogSwitch.setLevel(0x1F);
                LogSwitch.setEnabled(true);
                if (activity != null) {
                    String msg = "log已打开";
                    DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[96] >> 5) & 1) > 0) {
                                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 774);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Logger2.info(TAG, "log已打开");

                // 持续化logcat命令
                ConfigFacade.setBoolean("appconfig",
                        "key_debug_logcat", true, false);
            }
            return true;
        }

        if (CMD_WATCHDOG.equals(curContent)) {
            // Toggles from the watchdog's current running state, so entering ###w twice returns to
            // where it started.
            if (AnrWatchDogHelper.isRunning()) {
                AnrWatchDogHelper.stop();
                String msg = "watchDog已关闭";
                if (activity != null) {
                    DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[97] >> 0) & 1) > 0) {
                                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 777);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Logger2.info(TAG, "watchDog已关闭");
            } else {
                AnrWatchDogHelper.start();
                String msg = "watchDog已打开";
                if (activity != null) {
                    DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[98] >> 0) & 1) > 0) {
                                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 785);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Logger2.info(TAG, "watchDog已打开");
            }
            return true;
        }

        if (CMD_VIP.equals(curContent)) {
            // If getUserInfo returns null, the values stay empty or false and the report is still
            // shown.
            String uid = "", sid = "";
            boolean isVip = false;
            boolean isCarVip = false;
            boolean isSuperVip = false;
            UserInfo userInfo = UserInfoNative.getUserInfo();
            if (userInfo != null) {
                uid = String.valueOf(userInfo.getUid());
                sid = userInfo.getToken();
                isCarVip = UserInfoNative.isCarVip();
                isVip = UserInfoNative.isVip();
                isSuperVip = UserInfoNative.isSuperVip();
            }
            StringBuilder vipInfo = new StringBuilder();
            // Lines are separated by \r\n; the sid line shows userInfo.getToken() as is.
            vipInfo.append("uid: ").append(uid).append("\r\n")
                    .append("sid:").append(sid).append("\r\n")
                    .append("isvip: ").append(isVip).append("\r\n")
                    .append("isCarVip:").append(isCarVip).append("isSuperVip:").append(isSuperVip);
            if (activity != null) {
                // Unlike the log and watchdog dialogs, this one passes null for the button text.
                DialogUtils.showMessageDialog(activity, "KwCarInfo",
                        vipInfo.toString(), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[98] >> 6) & 1) > 0) {
                                    SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 791);
                                    if (result.isSupported) {
                                        return;
                                    }
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                Logger2.show(vipInfo.toString());
            }
            return true;
        }

        // Checked with contains, so any text holding #testhttp lands here.
        if (!TextUtils.isEmpty(curContent) && curContent.contains(CMD_TEST_HTTP)) {
            if (activity == null) {
                Logger2.debug(TAG, "activity IS NULL");
                return false;
            }
            // replaceFirst takes a regex, but "#testhttp" has no special characters, so it is
            // removed literally. Then the rest is trimmed: "#testhttp  abc " gives "abc", which is
            // opened in WebPayActivity with type 1.
            String url = curContent.replaceFirst(CMD_TEST_HTTP, "").trim();
            Intent intent = new Intent(activity, WebPayActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
            return true;
        }

        if (CMD_DEBUG.equals(curContent)) {
            // The flag is set before any message, so it applies even when activity is null; the
            // same holds for ###release.
            KwApp.getInstance().setTestEnvironment(true);
            if (activity != null) {
                String msg = "已经设置为测试环境";
                DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[99] >> 2) & 1) > 0) {
                            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 795);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                Logger2.show("已经设置为测试环境");
            }
            return true;
        }

        if (CMD_RELEASE.equals(curContent)) {
            KwApp.getInstance().setTestEnvironment(false);
            String msg = "已经设置为正式环境";
            if (activity != null) {
                DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[99] >> 6) & 1) > 0) {
                            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 799);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                Logger2.show("已经设置为正式环境");
            }
            return true;
        }

        if (CMD_SCREEN_SWITCH.equals(curContent)) {
            // The setting defaults to true when it was never stored, so the first ###shuping turns
            // automatic switching off. The toast appears either way.
            if (ConfigFacade.getBoolean("appconfig", "key_is_screen_switch", true)) {
                ConfigFacade.setBoolean("appconfig", "key_is_screen_switch", false, false);
                ToastUtil.showToast("已经关闭自动切换横竖屏,重启生效");
            } else {
                ConfigFacade.setBoolean("appconfig", "key_is_screen_switch", true, false);
                ToastUtil.showToast("已经设置自动切换横竖屏,重启生效");
            }
            // Only a BaseActivity is asked to re-apply its orientation right away; for other
            // activities, the toast text says the change needs a restart.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).updateOrientation();
            }
            return true;
        }

        if (!TextUtils.isEmpty(curContent) && curContent.startsWith(CMD_HOST)) {
            setTestHost(activity, curContent);
            return true;
        }

        if (!TextUtils.isEmpty(curContent) && curContent.startsWith(CMD_SHOW_AIDL)) {
            // showSdkVersion ignores anything typed after ###showaidl.
            showSdkVersion(activity, curContent);
            return true;
        }

        if (!TextUtils.isEmpty(curContent) && curContent.startsWith(CMD_AIDL)) {
            setSdkVersion(activity, curContent);
            return true;
        }

        return false;
    }

    private static void setSdkVersion(Activity activity, String cmd) {
        // Every occurrence of ###aidl is removed. An empty remainder resets the version to -1:
        // "###aidl" gives -1 and "###aidl26" gives 26. Text that parseIntOrDefault cannot parse
        // also falls back to -1.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[130] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{activity, cmd}, null, 1041);
            if (result.isSupported) {
                return;
            }
        }
        cmd = cmd.replace(CMD_AIDL, "");
        if (TextUtils.isEmpty(cmd)) {
            AutoSdkManager.getInstance().setSdkVersion(-1);
            Logger2.show("SDK版本已设置为默认: " + AutoSdkManager.getInstance().getSdkVersion());
        } else {
            int temp = StringUtils.parseIntOrDefault(cmd, -1);
            AutoSdkManager.getInstance().setSdkVersion(temp);
            Logger2.show("SDK版本已设置为: " + AutoSdkManager.getInstance().getSdkVersion());
        }
    }

    private static void setTestHost(Activity activity, String cmd) {
        // The text after ###host is split on commas or semicolons into key/value pairs. For
        // example, "###hosta,b;c,d" stores {"a":"b","c":"d"} as JSON under test_host. An empty
        // argument stores an empty string instead. Either change applies only after a restart.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[130] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{activity, cmd}, null, 1045);
            if (result.isSupported) {
                return;
            }
        }
        cmd = cmd.replace(CMD_HOST, "");
        String msg;
        // The try covers storing and the message; any exception ends the method quietly, with no
        // dialog or log message.
        try {
            if (StringUtils.isNotEmpty(cmd)) {
                String[] allHost = cmd.split("[,;]");
                Map<String, String> hostMap = new HashMap<>();
                // An empty token in key position is skipped on its own, which shifts the pairing:
                // ",a,b" gives {a=b}. A final unpaired key is dropped: "a,b,c" gives {a=b}. If a
                // key repeats, the later value wins.
                for (int i = 0; i < allHost.length; i++) {
                    if (StringUtils.isNotEmpty(allHost[i]) && i + 1 < allHost.length) {
                        hostMap.put(allHost[i], allHost[i + 1]);
                        i++;
                    }
                }
                JSONObject hostJson = new JSONObject(hostMap);
                ConfigFacade.setString("appconfig", "test_host", hostJson.toString(), true);
                msg = "配置host成功,重启后生效";
            } else {
                ConfigFacade.setString("appconfig", "test_host", "", true);
                msg = "清除host成功,重启后生效";
            }
            if (activity != null) {
                DialogUtils.showMessageDialog(activity, "KwCarInfo", msg, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[100] >> 3) & 1) > 0) {
                            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{dialog,which}, this, 804);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                Logger2.show(msg);
            }
        } catch (Exception e) {
        }
    }

    private static void showSdkVersion(Activity activity, String cmd) {
        // Ignores cmd and only logs the version AutoSdkManager currently holds.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[129] >> 5) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{activity, cmd}, null, 1038);
            if (result.isSupported) {
                return;
            }
        }
        Logger2.show("当前使用的版本是: " + AutoSdkManager.getInstance().getSdkVersion());
    }

}
