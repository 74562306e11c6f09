/*
 * Checks that the application Robolectric runs is the program's KwApp in its main process. It also
 * checks that the key checks refuse a made-up, empty or null key, both when called directly and
 * through the car SDK service bound as an outside client would.
 */
package cn.zenrevik.kwmusiccar;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.application.App;
import cn.zenrevik.autosdk.AutoSdkAidlInterface;
import cn.zenrevik.autosdk.AutoSdkService;
import cn.zenrevik.base.util.ProcessUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KwAppTest extends ProgramTest {

    @Test
    public void theApplicationStartsAsTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KwApp);
        assertTrue(App.getInstance().isInMainProcess());
        // The main process is the one named after the package, so the name that ProcessUtils
        // reports must equal the package name.
        assertEquals(app.getPackageName(), ProcessUtils.getProcessName());
    }

    @Test
    public void theKeyChecksRefuseAMadeUpKeyAndNone() throws Exception {
        // All three key checks get the same three keys; the null entry makes a check that throws
        // on no key fail the test instead of passing.
        for (String key : new String[]{"made-up-key", "", null}) {
            assertFalse(KwApp.isValidKey(key));
            assertFalse(KwApp.checkKey(key));
            assertFalse(KwApp.isAllowedCaller(key));
        }
        // a car SDK caller that binds the program's service is refused as well
        AutoSdkAidlInterface sdk = AutoSdkAidlInterface.Stub.asInterface(bind(AutoSdkService.class));
        assertFalse(sdk.isDownloaded("made-up-key"));
        assertFalse(sdk.isLiked(null));
    }
}
