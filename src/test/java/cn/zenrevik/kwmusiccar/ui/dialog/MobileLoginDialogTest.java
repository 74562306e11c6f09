/*
 * Reaches MobileLoginDialog the way a user does, through the Mine tab's first row and the login
 * prompt's positive button. It then checks the phone and SMS-code form's local validation and the
 * hints and toasts that the sign-in service's refusals produce. It also checks the QR page's URL
 * and that the form fields fit their text at two screen sizes. openLogin() is the path that all
 * but one test starts with. mineList() finds the Mine RecyclerView by walking the view tree depth
 * first, and the @After hook dismisses whatever dialog is still showing.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.adapter.MineAdapter;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the Mine page: the phone and SMS-code form and the QR page of the login dialog. */
public class MobileLoginDialogTest extends ProgramTest {

    /** Closes the login dialog a test left open (its static "shown" flag would keep the next one away). */
    @After
    public void closeLogin() {
        // The latest dialog may be null when a test showed none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Opens the login dialog as the user does: the Mine tab, its login entry, "立即登录". */
    static MobileLoginDialog openLogin() throws Exception {
        Activity top = launch();
        top.findViewById(R.id.fra_item_mine).performClick();
        // Waits for the Mine page to build its list before searching for it.
        idle(1000);
        // The list is found by its adapter type, searched from the window's decor view.
        RecyclerView mine = mineList(top.getWindow().getDecorView());
        TextView entry = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_name);
        // For a guest, the first Mine row invites the user to log in.
        assertEquals("点击登录", entry.getText().toString());
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        // The prompt opened by that row leads to the sign-in dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MobileLoginDialog && dialog.isShowing());
        return (MobileLoginDialog) dialog;
    }

    static RecyclerView mineList(View view) {
        // A view matches only when it is a RecyclerView whose adapter is a MineAdapter.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MineAdapter) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition means a leaf view skips the loop and yields
        // null. Children are searched in order, depth first, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = mineList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    private static String hint(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvHint)).getText().toString();
    }

    @Test
    public void aLoginIsRefusedByTheSignInServiceAndTheDialogSaysSo() throws Exception {
        MobileLoginDialog dialog = openLogin();
        // The number is typed with spaces, as a user might type it.
        type(dialog, R.id.etPhone, "138 0000 0000");
        type(dialog, R.id.etCode, "1234");
        // Ticks the agreement box; without it the form stops before contacting the service.
        dialog.findViewById(R.id.checkAccept).performClick();
        dialog.findViewById(R.id.btnLogin).performClick();
        // The refusal arrives from the service in the background, so the test waits up to twenty
        // seconds for any toast.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals("未登录：登录服务不可用", ShadowToast.getTextOfLatestToast().trim());
        // A refused login keeps the dialog open and leaves the user logged out.
        assertTrue(dialog.isShowing());
        assertFalse(UserInfoNative.isLogin());
    }

    @Test
    public void theFormRefusesAnEmptyPhoneAMissingCodeAndNoAgreement() throws Exception {
        MobileLoginDialog dialog = openLogin();
        // Validation runs in a fixed order, phone first, then code, then agreement, and each
        // refusal shows in the hint line. Getting a code also needs a phone.
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机号", hint(dialog));
        dialog.findViewById(R.id.btnGetCode).performClick();
        assertEquals("请输入手机号", hint(dialog));
        type(dialog, R.id.etPhone, "13800000000");
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入验证码", hint(dialog));
        type(dialog, R.id.etCode, "1234");
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", hint(dialog));
        // None of the refused attempts may have started a user info update.
        assertFalse(cn.zenrevik.unkeep.mod.userinfo.UserInfoManager.getInstance().isUpdating());
    }

    @Test
    public void askingForACodeShowsTheSignInServicesAnswerForThatPhone() throws Exception {
        MobileLoginDialog dialog = openLogin();
        type(dialog, R.id.etPhone, "138 0000 0000");
        dialog.findViewById(R.id.btnGetCode).performClick();
        // The spaces are removed before the request, so "138 0000 0000" reaches the service as
        // 13800000000, which appears in the hint.
        assertTrue(waitFor(() -> hint(dialog).contains("13800000000"), 20000));
        assertEquals("验证码服务不可用，未向13800000000发送验证码", hint(dialog));
        assertFalse(UserInfoNative.isLogin());
    }

    /** On the car screen the phone field, the code field and its button each hold their whole text. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onTheCarScreenTheFieldsAndTheCodeButtonHoldTheirTexts() throws Exception {
        fieldsHoldTheirTexts();
    }

    @Test
    @Config(qualifiers = "w540dp-h960dp-port-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inPortraitTheFieldsAndTheCodeButtonHoldTheirTexts() throws Exception {
        fieldsHoldTheirTexts();
    }

    private static void fieldsHoldTheirTexts() throws Exception {
        MobileLoginDialog dialog = openLogin();
        for (int id : new int[]{R.id.etPhone, R.id.etCode, R.id.btnGetCode}) {
            TextView view = dialog.findViewById(id);
            // An empty field is measured by its hint. The text must fit the width left after the
            // total paddings: with width 300 and paddings of 20 on each side, it must measure at
            // most 260 pixels.
            String text = (view.getText().length() > 0 ? view.getText() : view.getHint()).toString();
            assertTrue(text, view.isShown() && view.getPaint().measureText(text)
                    <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
        }
    }

    @Test
    public void theQrPageShowsTheAccountServersLoginPageAndTheDialogCloses() throws Exception {
        MobileLoginDialog dialog = openLogin();
        android.webkit.WebView page = ((cn.zenrevik.unkeep.vip.web.KwWebView) dialog.findViewById(R.id.web_view)).getView();
        // The QR page loads the base URL followed by user/qrlogin.
        assertEquals(NativeRequestBuilder.getBaseUrl() + "user/qrlogin", shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(R.id.login_close).performClick();
        idle(200);
        assertFalse(dialog.isShowing());
        // Closing the dialog also clears its static isShown flag, so a later login can open it
        // again.
        assertFalse(MobileLoginDialog.isShown);
    }
}
