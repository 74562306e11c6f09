package cn.zenrevik.kwmusiccar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the program in Robolectric as a tap on the launcher icon
 * would, or as the car system's intent (-Dstart.action, -Dstart.extras=name=value,name:int=1,
 * name:bool=true), with the content server's stand-in on this machine. It does the host's part:
 * it starts each activity that the program asks for and answers the first-start privacy dialog
 * as the user would (see ProgramTest); then it saves the screen to target/screen.png and prints
 * its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends ProgramTest {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w960dp-h540dp-land-mdpi"));
        Activity top = launch(launchIntent(), 10000);
        Thread.sleep(2000);
        idle(2000);
        screenshot(top, System.getProperty("start.png", "target/screen.png"));
        StringBuilder texts = new StringBuilder();
        collectTexts(top.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + top.getClass().getSimpleName() + ":" + texts);
    }

    private static Intent launchIntent() {
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        String extras = System.getProperty("start.extras", "");
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] pair = extra.split("=", 2);
            String[] nameType = pair[0].split(":");
            String type = nameType.length > 1 ? nameType[1] : "";
            if (type.equals("int")) {
                intent.putExtra(nameType[0], Integer.parseInt(pair[1]));
            } else if (type.equals("long")) {
                intent.putExtra(nameType[0], Long.parseLong(pair[1]));
            } else if (type.equals("bool")) {
                intent.putExtra(nameType[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(nameType[0], pair[1]);
            }
        }
        return intent;
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
