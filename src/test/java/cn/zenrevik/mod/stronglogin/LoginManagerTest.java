/*
 * Checks forced login. With the strong-login settings at zero, nothing is asked at start. A stored
 * startup config asks once per cycle, even across new StartupLoginStrategy instances.
 * LoginSessionController asks after a set count of plays. The settings live in ConfigFacade's
 * stronglogin section, and configOff zeroes them after each test so later tests start with login
 * off.
 */
package cn.zenrevik.mod.stronglogin;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.TrackInfo2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forced login, at start and during use, as the strong-login config says. */
public class LoginManagerTest extends ProgramTest {

    @After
    public void configOff() {
        ConfigFacade.setInt("stronglogin", "sl_conf_startup_frequency", 0, false);
        ConfigFacade.setInt("stronglogin", "sl_conf_session_limit", 0, false);
        ConfigFacade.setInt("stronglogin", "sl_session_count", 0, false);
    }

    /**
     * Returns whatever the strategy answered synchronously. Null means it has not answered yet, as
     * happens before onStartup.
     */
    private static Boolean ask(StartupLoginStrategy strategy) {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        strategy.checkStartupNeedLogin(answer::set);
        return answer.get();
    }

    @Test
    public void noLoginIsForcedAtStartWhileTheConfigIsOff() throws Exception {
        launch();
        AtomicReference<Boolean> answer = new AtomicReference<>();
        LoginManager.getInstance().requestStartupLogin(answer::set);
        assertTrue(waitFor(() -> answer.get() != null, 20000));
        assertFalse(answer.get());
        assertFalse(MobileLoginDialog.isShown);
        assertFalse(LoginManager.getInstance().checkStrongLogin(true));
    }

    @Test
    public void aStoredStartupConfigForcesLoginOncePerCycle() throws Exception {
        launch();
        ConfigFacade.setInt("stronglogin", "sl_conf_startup_frequency", 1, false);
        ConfigFacade.setInt("stronglogin", "sl_conf_startup_cycle", 1, false);
        ConfigFacade.setLong("stronglogin", "sl_startup_cycle_start", 0, false);
        ConfigFacade.setInt("stronglogin", "sl_startup_remaining", 0, false);
        StartupLoginStrategy strategy = new StartupLoginStrategy();
        AtomicReference<Boolean> first = new AtomicReference<>();
        // Before onStartup the check only waits: the answer stays null until onStartup decides
        // from the stored config.
        strategy.checkStartupNeedLogin(first::set);
        assertEquals(null, first.get());
        // the config server can't be had: the stored config decides
        strategy.onStartup();
        assertEquals(Boolean.TRUE, first.get());
        // asked again in the same process: its one prompt is spent
        assertEquals(Boolean.FALSE, ask(strategy));
        // the next start of the same cycle: its one prompt is spent
        StartupLoginStrategy next = new StartupLoginStrategy();
        next.onStartup();
        assertEquals(Boolean.FALSE, ask(next));
    }

    @Test
    public void theSessionConfigForcesLoginAfterItsCountOfPlays() throws Exception {
        launch();
        LoginSessionController session = new LoginSessionController();
        TrackInfo2 config = new TrackInfo2();
        config.type = session.getType();
        // With 2 in width, the first counted call (true) gives false and the second gives true.
        // The call with false gives false.
        config.width = 2;
        session.onConfigReceived(config);
        assertFalse(session.isLoginRequired(false));
        assertFalse(session.isLoginRequired(true));
        assertTrue(session.isLoginRequired(true));
        // After resetLogin an uncounted call gives false. After clearLoginState two counted calls
        // in a row also give false.
        session.resetLogin();
        assertFalse(session.isLoginRequired(false));
        session.clearLoginState();
        assertFalse(session.isLoginRequired(true));
        assertFalse(session.isLoginRequired(true));
    }
}
