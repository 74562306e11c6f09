package cn.zenrevik.kwmusiccar.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdRequestTest extends ProgramTest {

    @Test
    public void offlineWithNoCacheTheFailureArrivesOnTheMainThread() throws Exception {
        launch();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkStateUtil.refreshNetworkInfo(context);
        try {
            AtomicReference<String> failure = new AtomicReference<>();
            AtomicReference<Thread> thread = new AtomicReference<>();
            AdRequest.requestData("http://127.0.0.1:1/ad/never-cached", null, new AdRequest.DefaultRequestCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    thread.set(Thread.currentThread());
                    failure.set(errorMessage);
                }

                @Override
                public void onSuccess(JSONObject response) {
                }
            }, false, false);
            assertTrue(waitFor(() -> failure.get() != null, 5000));
            assertEquals("没有网络", failure.get());
            assertEquals(Looper.getMainLooper().getThread(), thread.get());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
            NetworkStateUtil.refreshNetworkInfo(context);
        }
    }
}
