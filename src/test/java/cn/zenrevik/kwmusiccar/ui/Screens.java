package cn.zenrevik.kwmusiccar.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.function.ThrowingRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.Music;
import player.PlayerManager;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * What the content screens' tests do as the user: find a shown text, tap the view that takes the
 * tap, wait for the stand-in server's data to show. With -Dscreens.png=DIR a test also saves the
 * screen it checks there.
 */
public final class Screens {
    private Screens() {
    }

    /** The page on top of the navigation graph. */
    public static Fragment page() {
        return NavigationUtil.getCurrentFragment();
    }

    /** The first shown text view under root whose text contains the given text. */
    public static TextView text(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view is drawn whole within the screen, not cut off or 0 px wide. */
    public static boolean wholeOnScreen(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The view shown: the page's, or on the main screen the tab's. */
    public static View shown() {
        Fragment page = page();
        if (page instanceof MainFragment && page.getView() != null) {
            ViewPager pager = page.getView().findViewById(R.id.viewpager);
            return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        }
        return page == null ? null : page.getView();
    }

    /** Waits until the page (or the main screen's tab) shows the text, and returns its view. */
    public static TextView waitText(String text) throws InterruptedException {
        ProgramTest.waitFor(() -> text(shown(), text) != null, 15000);
        TextView found = text(shown(), text);
        if (found == null && page() != null) {
            System.out.println("NOT SHOWN: " + text + " on " + page());
            dump(shown(), "");
        }
        return found;
    }

    /** Waits until the given view shows the text (a tab of a page), and returns its view. */
    public static TextView waitText(View root, String text) throws InterruptedException {
        ProgramTest.waitFor(() -> text(root, text) != null, 15000);
        TextView found = text(root, text);
        if (found == null) {
            System.out.println("NOT SHOWN: " + text);
            dump(root, "");
        }
        return found;
    }

    /** Prints each view under v with its size and place on the screen. */
    private static void dump(View v, String indent) {
        String id = v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " "
                + place(v) + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Touches the middle of the view on the screen, as a finger does: the touch goes to whatever
     * is drawn there, so a view that is covered, off the screen or 0 px is not reached.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ProgramTest.idle(500);
    }

    /**
     * The shown views under root that code looks up (those with an id) and that are 0 px, or
     * drawn only in part (off the screen, or cut by a parent) outside a list that scrolls.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        faults(root, false, faults);
        return faults;
    }

    private static void faults(View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0xffffff && !(view.getParent() instanceof View && ((View) view.getParent()).getId() == android.R.id.content)) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (empty(view)) {
                return;
            } else if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && !wholeOnScreen(view)) {
                faults.add(name + " is cut: " + place(view));
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof RecyclerView || view instanceof ViewPager || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView
                    || view instanceof CoordinatorLayout;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || child.getGlobalVisibleRect(new Rect())) {
                    faults(child, scrolls, faults);
                }
            }
        }
    }

    /** The view has nothing to show yet: no text, no picture, no shown item. */
    private static boolean empty(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (view.hasOnClickListeners()) {
            return false;
        }
        if (view instanceof ViewGroup) { // a card with no item in it yet
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!empty(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return view.getBackground() == null && (view instanceof TextView ? ((TextView) view).getText().length() == 0
                : view instanceof ImageView && ((ImageView) view).getDrawable() == null);
    }

    /** The view's size and place on the screen. */
    private static String place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1];
    }

    /** Taps the view, or the nearest one around it that takes taps (a list item, a card). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ProgramTest.idle(500);
    }

    /** Taps the view with the given id inside the item that shows the text. */
    public static void tapIn(String text, int id) throws InterruptedException {
        View view = waitText(text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        ProgramTest.idle(500);
    }

    /**
     * Runs a tap that starts a play and asserts that the VIN check refuses it (no VIN is set
     * here); returns the song the play control chose to play.
     */
    public static Music playRefusedByVinCheck(ThrowingRunnable tap) {
        RuntimeException refusal = assertThrows(RuntimeException.class, tap);
        assertTrue(refusal.getMessage(), refusal.getMessage().contains("vincode"));
        return PlayerManager.getPlayControl().getCurPlayMusic();
    }

    /** Taps the view with the given id on the page. */
    public static void tapId(int id) {
        shown().findViewById(id).performClick();
        ProgramTest.idle(500);
    }

    /** Taps the view with the given id in the item at the position of the page's list. */
    public static void tapItem(int listId, int position, int id) throws InterruptedException {
        ProgramTest.waitFor(() -> list(listId) != null && list(listId).getChildCount() > position, 15000);
        View item = list(listId).getLayoutManager().findViewByPosition(position);
        (id == 0 ? item : item.findViewById(id)).performClick();
        ProgramTest.idle(500);
    }

    private static androidx.recyclerview.widget.RecyclerView list(int id) {
        return shown() == null ? null : shown().findViewById(id);
    }

    /** Runs the main looper (and the threads behind it) for the given time. */
    public static void run(long millis) throws InterruptedException {
        ProgramTest.waitFor(() -> false, millis);
    }

    /** Opens a tab of the main screen. */
    public static void tab(Activity main, int tabId) {
        tap(main.findViewById(tabId));
        ProgramTest.idle(1000);
    }

    public static void shot(Activity activity, String name) throws Exception {
        String dir = System.getProperty("screens.png");
        if (dir != null) {
            new File(dir).mkdirs();
            ProgramTest.idle(1000);
            ProgramTest.screenshot(activity, dir + "/" + name + ".png");
        }
    }
}
