/*
 * Opens the app's dialogs over the launched MainActivity, mostly through DialogUtils. It checks
 * that they show, hand the user's choice to the caller's listener and close by their buttons or by
 * back. latest() reads the dialog that Robolectric's ShadowDialog recorded last, so a test that is
 * not handed the dialog must read it right after the call that shows it. click() and clickRow()
 * idle the main looper after each click, so that dismissals and listener callbacks have run before
 * the assertions.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.settings.AppSettings;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter2;
import cn.zenrevik.kwmusiccar.ui.widget.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's dialogs open over the main screen and close by their buttons. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DialogsTest extends ProgramTest {

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(300);
    }

    private static void clickRow(Dialog dialog, int row) {
        // The first idle lets any posted adapter data reach the list before it is laid out.
        idle(300);
        RecyclerView list = dialog.findViewById(R.id.rv_content);
        // The dialog's list has no view holders until it is measured and laid out. The 400 by 800
        // frame gives the first rows room, so findViewHolderForAdapterPosition returns a holder
        // rather than null for them.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(300);
    }

    @Test
    public void backOnTheMainScreenAsksWhetherToPlayOnOrLeave() throws Exception {
        MainActivity main = (MainActivity) launch();
        // Back on the main screen opens an exit confirmation instead of finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        Dialog confirm = latest();
        assertTrue(confirm.isShowing());
        assertEquals("确定要退出吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        // The positive button closes the dialog and keeps the activity running.
        click(confirm, R.id.btn_positive);
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        // The second confirmation's negative button carries the exit label, and clicking it
        // finishes the activity.
        assertEquals(main.getString(R.string.exit), ((TextView) latest().findViewById(R.id.btn_nagetive)).getText().toString());
        click(latest(), R.id.btn_nagetive);
        assertTrue(main.isFinishing());
    }

    @Test
    public void messageDialogsCloseByTheirButtons() throws Exception {
        MainActivity main = (MainActivity) launch();
        AtomicReference<Integer> pressed = new AtomicReference<>();
        // The listener dismisses the dialog itself, so the isShowing check below also shows that
        // the button reached this listener.
        Dialog tip = DialogUtils.showMessageDialog(main, "", "tip", "ok", (d, which) -> {
            pressed.set(which);
            d.dismiss();
        });
        click(tip, R.id.btn_positive);
        assertFalse(tip.isShowing());
        // The listener receives BUTTON_POSITIVE as its which argument.
        assertEquals(Integer.valueOf(Dialog.BUTTON_POSITIVE), pressed.get());

        // showInfoDialog returns nothing, so the dialog is read back through latest().
        DialogUtils.showInfoDialog(main);
        Dialog info = latest();
        assertTrue(info instanceof TitledDialog && info.isShowing());
        assertEquals(main.getString(R.string.app_name), ((TextView) info.findViewById(R.id.tv_dialog_intro)).getText().toString());
        click(info, R.id.btn_positive);
        assertFalse(info.isShowing());

        ConfirmDialog confirm = new ConfirmDialog(main);
        AtomicReference<Boolean> confirmed = new AtomicReference<>();
        confirm.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            public void onConfirm(Dialog dialog) {
                confirmed.set(true);
            }

            public void onCancel(Dialog dialog) {
                confirmed.set(false);
            }
        });
        confirm.show();
        // The negative button calls onCancel and closes the dialog.
        click(confirm, R.id.btn_nagetive);
        assertFalse(confirm.isShowing());
        assertEquals(Boolean.FALSE, confirmed.get());
    }

    @Test
    public void loginDialogLeadsToTheSignInDialog() throws Exception {
        launch();
        Dialog login = DialogUtils.showLoginDialog(0);
        assertTrue(login.isShowing());
        // The positive button closes the login prompt and opens the mobile sign-in dialog in its
        // place.
        click(login, R.id.btn_positive);
        assertFalse(login.isShowing());
        Dialog signIn = latest();
        assertTrue(signIn instanceof MobileLoginDialog && signIn.isShowing());
        // Dismissed here so that the open sign-in dialog does not carry over into later tests.
        signIn.dismiss();
    }

    @Test
    public void listDialogsHandOnTheChoiceAndClose() throws Exception {
        MainActivity main = (MainActivity) launch();
        AtomicReference<String> chosen = new AtomicReference<>();
        // The listener gets both the row position and its item, so tapping row 1 yields "b".
        Dialog list = DialogUtils.showListDialog(main, Arrays.asList("a", "b"), (position, item) -> chosen.set(item));
        clickRow(list, 1);
        assertEquals("b", chosen.get());
        assertFalse(list.isShowing());

        // The dialog showWaitingDialog returns is a DownloadQualityDialog, whose rows are
        // qualities.
        Dialog quality = DialogUtils.showWaitingDialog(main);
        assertTrue(quality instanceof DownloadQualityDialog);
        clickRow(quality, 1);
        RecyclerView rows = quality.findViewById(R.id.rv_content);
        int second = ((QualityAdapter2) rows.getAdapter()).getItem(1).getQuality();
        // Picking the second row stores that row's quality under new_music_quality_when_download.
        // It is read back with the app's download setting as the default.
        assertEquals(second, ConfigFacade.getInt("", "new_music_quality_when_download", AppSettings.getDownloadSetting()));
        assertFalse(quality.isShowing());
    }

    @Test
    public void qualityPickerOpensAndBackClosesIt() throws Exception {
        MainActivity main = (MainActivity) launch();
        DialogUtils.showQualitySelectDialog(main);
        Dialog picker = latest();
        assertTrue(picker instanceof QualitySelectDialog && picker.isShowing());
        // Back dismisses both pickers, as a hardware back key would.
        picker.onBackPressed();
        assertFalse(picker.isShowing());

        Dialog select = DialogUtils.showSelectDialog(main, "", name -> { });
        assertTrue(select instanceof SelectDialog && select.isShowing());
        select.onBackPressed();
        assertFalse(select.isShowing());
    }

    @Test
    public void songQualityDialogHandsOnTheChosenQuality() throws Exception {
        MainActivity main = (MainActivity) launch();
        Music song = new Music();
        // rid 1001 is a song the test content server knows.
        song.rid = 1001;
        AtomicReference<Integer> chosen = new AtomicReference<>();
        DialogUtils.showMusicInfoDialog(main, song, (adapter, position) -> chosen.set(position));
        // The quality dialog appears only after the song's info has loaded in the background, so
        // the test waits for it rather than reading latest() at once.
        assertTrue(waitFor(() -> latest() instanceof QualityDialog, 10000));
        Dialog quality = latest();
        // Tapping row 0 hands position 0 to the listener and closes the dialog.
        clickRow(quality, 0);
        assertEquals(Integer.valueOf(0), chosen.get());
        assertFalse(quality.isShowing());
    }

    @Test
    public void aSongTheServerDoesNotKnowOpensNoQualityDialogAndTheNextSongStillDoes() throws Exception {
        MainActivity main = (MainActivity) launch();
        Music unknown = new Music();
        // rid 999999 is unknown to the server, so within three seconds no quality dialog may
        // appear.
        unknown.rid = 999999;
        DialogUtils.showMusicInfoDialog(main, unknown, (adapter, position) -> { });
        assertFalse(waitFor(() -> latest() instanceof QualityDialog, 3000));
        Music song = new Music();
        song.rid = 1001;
        // A known song after the failure still opens its dialog, so a failed lookup must not leave
        // the dialog path blocked.
        DialogUtils.showMusicInfoDialog(main, song, (adapter, position) -> { });
        assertTrue(waitFor(() -> latest() instanceof QualityDialog && latest().isShowing(), 10000));
    }

    @Test
    public void restartDialogClosesThePageItIsShownOn() throws Exception {
        MainActivity main = (MainActivity) launch();
        DialogUtils.showRestartDialog(main);
        Dialog restart = latest();
        // The restart dialog's positive button finishes the activity it is shown on.
        click(restart, R.id.btn_positive);
        assertFalse(restart.isShowing());
        assertTrue(main.isFinishing());
    }
}
