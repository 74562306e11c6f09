package cn.zenrevik.kwmusiccar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.zenrevik.base.preference.PreferenceContentProvider;
import cn.zenrevik.base.util.ClickGuard;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.WelcomeActivity;
import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the program as it starts: the content server's stand-in on this
 * machine, and the host's part in starting the activities that the program asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTest {

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start(0);
    }

    /** The content server's request kinds by path; a test that swaps, adds or removes one puts it back. */
    @SuppressWarnings("unchecked")
    protected static Map<String, ContentServer.Handler> routes() throws Exception {
        Field handlers = ContentServer.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return (Map<String, ContentServer.Handler>) handlers.get(ContentServer.start(0));
    }

    /** Ends the activities that a test started, as the system does when the program ends. */
    @After
    public void finishActivities() throws InterruptedException {
        for (ActivityController<? extends Activity> activity : activities) {
            if (!activity.get().isDestroyed()) {
                activity.destroy();
            }
        }
        activities.clear();
        // Robolectric drops the main thread's queue after a test: a pool thread that waits there
        // for its job to run would wait for good, and the pool would run short for later tests.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getMethodName().equals("runOnMainAndWait"))), 5000);
    }

    /**
     * Starts the program with the given intent as the launcher or the car system would, answers
     * the first-start privacy dialog as the user would, and starts each activity that it asks
     * for; returns the activity on top after about the given time. Each launch starts the
     * activities anew, as in a new process (the JVM keeps the program's statics between tests).
     */
    public static Activity launch(Intent intent, long millis) throws Exception {
        WelcomeActivity.initDone = false;
        // a new process has no taps behind it (the clock starts again with each test)
        Field taps = ClickGuard.class.getDeclaredField("LAST_ALLOWED");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
        Activity top = start(WelcomeActivity.class, intent);
        for (long t = 0; t < millis; t += 500) {
            idle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_positive) != null) {
                dialog.findViewById(R.id.btn_positive).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = start(type, next);
            }
        }
        return top;
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
        activities.add(activity);
        return activity.get();
    }

    /** Binds one of the program's services as a client would and returns its binder. */
    public static IBinder bind(Class<? extends Service> type) {
        IBinder[] bound = new IBinder[1];
        Context context = RuntimeEnvironment.getApplication();
        context.bindService(new Intent(context, type), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        idle(200);
        if (bound[0] == null) {
            throw new AssertionError("not bound: " + type.getName());
        }
        return bound[0];
    }

    /**
     * Sets the car's VIN code as the car system does: in the program's settings, written through
     * its settings provider from outside the program's code.
     */
    public static void carSetsVinCode(String vin) {
        ContentValues value = new ContentValues();
        value.put(PreferenceContentProvider.SECTION_NAME_KEY, "appconfig");
        value.put(PreferenceContentProvider.KEY_KEY, "key_vin_code");
        value.put(PreferenceContentProvider.KEY_VALUE, vin);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(
                "content://cn.zenrevik.kwmusic.car.PreferenceContentProvider/" + PreferenceContentProvider.URL_STRING_KEY), value);
    }

    /** Starts the program as a tap on the launcher icon would. */
    public static Activity launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 10000);
    }

    /** Runs the main looper for the given time, in steps of the clock. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper while background threads work, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /** Draws the activity's window into a PNG file (with @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            drawn(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity's window as it is drawn now. */
    public static Bitmap drawn(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A picture that the content server serves: the pendant ad's, #1565C0 (0xFF1065C6 as Glide decodes it, RGB_565). */
    public static String servedPicture() {
        return System.getProperty(ContentServer.BASE_SETTING) + "ad/pic?id=9002";
    }

    /** The handler's answers with each empty "pic" set to the served picture. */
    public static ContentServer.Handler pictured(ContentServer.Handler handler) {
        String pic = servedPicture();
        return request -> ContentServer.Reply.text(new String(handler.handle(request).body,
                StandardCharsets.UTF_8).replace("\"pic\":\"\"", "\"pic\":\"" + pic + "\""));
    }

    /** Runs the check with the device offline, as the program sees it, and puts the network back after. */
    public static void offline(ThrowingRunnable check) throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkStateUtil.refreshNetworkInfo(context);
        try {
            check.run();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
            NetworkStateUtil.refreshNetworkInfo(context);
        }
    }

    /** The centre pixel of the view's loaded bitmap, 0 while it shows none. */
    public static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
