/*
 * Runs the app's startup and shutdown: onCreate sets the logging mode and starts StartupInit, an
 * AppDelegate and the audiobook kit, while exitApp flags the player, removes a listener, releases
 * network state and flushes logs. isInMainProcess decides where initLoginState may restore login.
 * Several methods first test a bit in SwordSwitches.switches1 and, when it is set, offer the call
 * to SwordProxy; a supported result replaces the method's own body. Static fields keep the
 * instance, a Handler and the start time for code that has no Context.
 */
package cn.zenrevik.application;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import player.callback.PlayerListener;

import cn.zenrevik.base.BaseKuwoApp;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.xlog.XLogBoost;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ProcessUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.open.OpenLoginHelper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

import cn.zenrevik.unkeep.application.AppDelegate;

import app.network.StartupConfig;

import startup.StartupInit;

import cn.zenrevik.changtingkit.KwChangTingApp;

public class App extends BaseKuwoApp {

	/**
	 * Created when the class loads, so it binds to the looper of the thread that loads App, the
	 * same thread whose id mainThreadId records.
	 */
	private static Handler mainHandler = new Handler();
	private static long mainThreadId = Thread.currentThread().getId();
	private static volatile boolean exiting = false;
	private static App instance2;

	private Application application2;
	private static long startTime = 0;
	public App(){
		// getContext and getInstance2 read this field; getContext throws NullPointerException if
		// it is called before any App has been constructed.
		instance2 = this;
	}

	public static long getThreadId() {
		return mainThreadId;
	}

	public static boolean isDebug() {
		return exiting;
	}

	public static Application getContext() {
		return instance2.application2 == null ? instance2 : instance2.application2;
	}

	public static App getInstance2() {
		return instance2;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isInMainProcess() {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1036] >> 0 & 1) > 0) {
			result = SwordProxy.proxyOneArg(null, this, 8289);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return (Boolean) result.result;
		}
		// A non-empty channel names the process to match; since getChannel here returns null, the
		// plain main-process check is used unless a subclass overrides it.
		String channel = getChannel();
		return !TextUtils.isEmpty(channel) ? ProcessUtils.isCurrentProcess(getContext(), channel) : ProcessUtils.isMainProcess(getContext());
	}

	public void initLoginState() {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1036] >> 5 & 1) > 0) {
			result = SwordProxy.proxyOneArg(null, this, 8294);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return;
		}
		// Loads the stored state before reading it; login is restored, and refreshed when
		// auto-login is on, only when a current value exists and this is the main process.
		ScreenUtils.load();
		String current = ScreenUtils.getCurrent();
		if (!TextUtils.isEmpty(current) && isInMainProcess()) {
			OpenLoginHelper.restoreLogin();

			if (ScreenUtils.isAutoLogin()) {
				OpenLoginHelper.refresh();
			}
		}
		// A non-empty stored IMEI is written back through setImei, again only in the main process.
		String imei = ScreenUtils.getImei();
		if (!TextUtils.isEmpty(imei) && isInMainProcess()) {
			ScreenUtils.setImei(imei);
		}
	}


	public boolean isSplashEnabled(){
		return true;
	}
	@Override
	public void attachBaseContext(Context context) {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1037] >> 3 & 1) > 0) {
			result = SwordProxy.proxyOneArg(context, this, 8300);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return;
		}
		super.attachBaseContext(context);
	}

	@Override
	public Notification createNotification() {
		return null;
	}
	public String getPlatformKey() {
		return null;
	}

	public String getPlatformSecret() {
		return null;
	}

	public String getAdChannel() {
		return null;
	}

	public String getUserAgent() {
		return null;
	}

	public boolean isTestMode() {
		return false;
	}

	public int getFlavor() {
		return 0;
	}

	public void onNewIntent(Intent intent) {

	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public boolean isLowMemory() {
		return false;
	}

	public StartupConfig getStartupConfig() {
		return null;
	}

	public boolean isCrashEnabled() {
		return true;
	}

	/**
	 * Application中的 onCreate方法
	 */
	@Override
	public void onCreate() {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1033] >> 6 & 1) > 0) {
			result = SwordProxy.proxyOneArg(null, this, 8271);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return;
		}
		// The debug flag is set before super.onCreate, so the base class already runs with it.
		Logger2.setDebug(AppInfoUtil.isDebugMode());
		// 接着调用父类方法
		super.onCreate();
		// Taken after the base class setup, so the logged time covers only StartupInit.run and the
		// delegate's onCreate.
		startTime = System.currentTimeMillis();
		StartupInit.run();
		// The delegate wraps application2 when one is set, otherwise this App, and is told whether
		// this is the main process.
		AppDelegate delegate = application2 == null ? new AppDelegate(this) : new AppDelegate(application2);
		delegate.onCreate(isInMainProcess());
		Log.i("App","onCreate spend time :"+(System.currentTimeMillis()-startTime)+"ms");
		ConfigFacade.setLong("", "key.pref.proxy.info.init.time", System.currentTimeMillis(), false);
		// The audiobook kit starts itself in this process.
		new KwChangTingApp(this).onCreate();
	}

	public static long getStartTime() {
		return startTime;
	}


	@Override
	public String getChannel() {
		return null;
	}

	public boolean isMultiProcess() {
		return true;
	}

	/**
	 * 退出app
	 */
	public void exitApp() {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1034] >> 7 & 1) > 0) {
			result = SwordProxy.proxyOneArg(null, this, 8280);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return;
		}
		// The exit flag goes to the player first; the later steps release the listener, network
		// state and, where supported, the XLog buffer.
		PlayerManager.getInstance().setBoolean("ExitApp", true);

		Logger2.log("App", "ExitApp PLAY_MUSIC");
		MessageBus.getInstance().removeListener(MessageTypes.APP, new MessageBus.TypedSubscriber<PlayerListener>() {
			@Override
			public void call() {
				SwordProxyResult result;
				if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1012] >> 6 & 1) > 0) {
					result = SwordProxy.proxyOneArg(null, this, 8103);
				}
				else {
					result = null;
				}
				if (result != null && result.isSupported) {
					return;
				}
				// Tells the subscriber's target that the app is exiting.
				ob.onAppExit();
			}
		});
		NetworkStateUtil.release();
		// XLog is flushed only when CpuTypeUtils reports function 7 supported and XLog is enabled.
		if (CpuTypeUtils.isFunctionSupported(7) && AppInfoUtil.isXLogEnabled()) {
			XLogBoost.getInstance().flush();
		}
	}
}
