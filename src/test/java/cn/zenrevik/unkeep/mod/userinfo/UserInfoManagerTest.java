/*
 * Tests the user-login code: a token login that the sign-in server refuses and reports back by
 * broadcast, a stored session renewed and then revoked at start, a login fetch task with its own
 * HTTP client, and the settings that NP, code and mobile logins write. Each test calls launch()
 * first. Tests that sign in end with UserInfoNative.clearUserInfo(), so no later test starts
 * logged in. The last test checks that favourites are refused without a login.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.FavoriteType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's logins past the car's key check and at start, and what a logged-out user is refused. */
public class UserInfoManagerTest extends ProgramTest {

    /**
     * The method scans every broadcast recorded since the last clear and returns the last one with
     * the login-status action, or null when none was sent.
     */
    private static Intent loginStatusSentBack() {
        Intent last = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("cn.zenrevik.kwmusicauto.action.LOGIN_STATUS".equals(sent.getAction())) {
                last = sent;
            }
        }
        return last;
    }

    /** Signs the account in as the account server's NP login answer does (uid 7, sid np-sid). */
    public static void npLogin(UserInfo account) {
        Map<String, String> answer = new HashMap<>();
        answer.put("uid", "7");
        answer.put("sid", "np-sid");
        new LoginResultHandler(account, UserInfo.TYPE_VIP).handleNpLoginResult(answer, true);
    }

    @Test
    public void aTokenLoginIsRefusedByTheSignInServiceAndTheCarHearsIt() throws Exception {
        launch();
        // Clearing first ensures the wait below only sees a status sent in answer to this login.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // what KwCarPlay's LOGIN_BY_TOKEN command does once a valid key lets it through
        UserInfoNative.loginByToken("car-token");
        assertTrue(waitFor(() -> loginStatusSentBack() != null, 20000));
        // type 0 with success 0 is what the car receives for the refused token login, and the user
        // stays logged out.
        assertEquals(0, loginStatusSentBack().getIntExtra("type", -1));
        assertEquals(0, loginStatusSentBack().getIntExtra("success", -1));
        assertFalse(UserInfoNative.isLogin());
    }

    @Test
    public void theStoredSessionIsRenewedAtStartAndItsRefusalLogsOut() throws Exception {
        launch();
        // A uid, sid and nickname in the settings stand in for a session kept from an earlier run,
        // which load() picks up.
        ConfigFacade.setString("", "login_uid", "7", false);
        ConfigFacade.setString("", "login_sid", "stored-sid", false);
        ConfigFacade.setString("", "login_nickname", "Driver", false);
        // what the program's start (AppDelegate.onCreate) does with a stored session
        UserInfoLoader.load();
        assertTrue(UserInfoNative.isLogin());
        // The user counts as logged in at once, with the stored nickname read back through
        // getPhone(), before the renewal answer arrives.
        assertEquals("Driver", UserInfoNative.getUserInfo().getPhone());
        // The server refuses the renewal, which logs the user out and clears the stored sid.
        assertTrue(waitFor(() -> !UserInfoNative.isLogin(), 20000));
        assertEquals("", ConfigFacade.getString("", "login_sid", ""));
        // with no stored session, nothing is renewed
        UserInfoLoader.load();
        assertFalse(UserInfoNative.isLogin());
        assertFalse(UserInfoManager.getInstance().isUpdating());
    }

    @Test
    public void aLoginTaskGivenItsOwnClientSendsTheRequestAndHandsOnTheAnswer() throws Exception {
        launch();
        AtomicReference<HttpResult> answer = new AtomicReference<>();
        // The account URL is built from a path and then key/value pairs. The answer is checked
        // straight after call() returns, so the handler must already have run by then.
        new UserInfoFetchTask(new HttpSessionRouter(), UserInfoManager.accountUrl("user/login", "type", "token", "token", "car-token"),
                new BaseLoginHandler(new UserInfo(), UserInfo.TYPE_VIP) {
                    @Override
                    public void onResponse(HttpResult result) {
                        answer.set(result);
                    }
                }).call();
        assertTrue(answer.get() != null && answer.get().isOk());
    }

    @Test
    public void anNpLoginStoresTheBindTypeOfItsAnswer() throws Exception {
        launch();
        Map<String, String> answer = new HashMap<>();
        answer.put("uid", "7");
        answer.put("sid", "np-sid");
        answer.put("bindMobile", "13800000000");
        // A bindMobile entry in the answer makes the handler store the mobile bind type under
        // login_bind_type.
        new LoginResultHandler(new UserInfo(), UserInfo.TYPE_VIP).handleNpLoginResult(answer, true);
        assertEquals(UserInfo.MOBILE_BIND_TYPE, ConfigFacade.getString("", "login_bind_type", ""));
        UserInfoNative.clearUserInfo();
    }

    @Test
    public void anNpLoginKeepsNoPasswordInTheSettings() throws Exception {
        launch();
        UserInfo account = new UserInfo();
        // A password set on the account before login must not end up in login_password, while the
        // sid from the answer is stored.
        account.setAccountPassword("secret");
        npLogin(account);
        assertEquals("np-sid", ConfigFacade.getString("", "login_sid", ""));
        assertEquals("", ConfigFacade.getString("", "login_password", ""));
        UserInfoNative.clearUserInfo();
    }

    @Test
    public void aCodeLoginKeepsNoPasswordInTheSettings() throws Exception {
        launch();
        UserInfo account = new UserInfo();
        account.setAccountPassword("secret");
        new LoginResultHandler(account, UserInfo.TYPE_VIP)
                .parseLoginJson("{\"ret\":0,\"sid\":\"code-sid\",\"userInfo\":{\"uid\":7,\"name\":\"driver\"}}");
        assertEquals("code-sid", ConfigFacade.getString("", "login_sid", ""));
        assertEquals("", ConfigFacade.getString("", "login_password", ""));
        UserInfoNative.clearUserInfo();
    }

    @Test
    public void aMobileLoginKeepsNoPasswordOfItsAnswerInTheSettings() throws Exception {
        launch();
        Map<String, String> answer = new HashMap<>();
        answer.put("sid", "mobile-sid");
        // This time the password arrives inside the answer's userInfo JSON and must still not be
        // written to the settings.
        answer.put("userInfo", "{\"uid\":\"7\",\"name\":\"driver\",\"password\":\"secret\"}");
        new LoginResultHandler(new UserInfo(), UserInfo.TYPE_ADMIN).handleMobileLoginResult(answer);
        assertEquals("mobile-sid", ConfigFacade.getString("", "login_sid", ""));
        assertEquals("", ConfigFacade.getString("", "login_password", ""));
        UserInfoNative.clearUserInfo();
    }

    @Test
    public void theFavouritesAreRefusedWhileLoggedOut() throws Exception {
        launch();
        AtomicReference<String> answer = new AtomicReference<>();
        // Logged out, the request ends in FAILURE with the not-logged-in message and a null
        // result, without reaching the server.
        new UserFavoriteManager().fetchFavorites(FavoriteType.Artist, 0, 10,
                (state, message, result) -> answer.set(state + " " + message + " " + result));
        assertEquals(QukuRequestState.FAILURE + " 未登录 null", answer.get());
    }
}
