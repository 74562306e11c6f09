package cn.zenrevik.kwmusiccar.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.zenrevik.kwmusiccar.ProgramTest;

/** Temporary (screens1): prints the view tree with bounds. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DumpViews extends ProgramTest {
    @Test
    public void dump() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w960dp-h540dp-land-mdpi"));
        Activity top = launch();
        Thread.sleep(2000);
        idle(2000);
        screenshot(top, "target/screen.png");
        StringBuilder sb = new StringBuilder();
        dump(top.getWindow().getDecorView(), 0, sb);
        System.out.println("TREE\n" + sb);
    }

    static void dump(View v, int depth, StringBuilder sb) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName()).append(' ').append(id).append(' ')
          .append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? "GONE " : "INV ")
          .append(loc[0]).append(',').append(loc[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE && depth < 40) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
        }
    }
}
