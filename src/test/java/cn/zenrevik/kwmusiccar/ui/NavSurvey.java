package cn.zenrevik.kwmusiccar.ui;

import android.content.res.XmlResourceParser;

import androidx.navigation.NavController;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

/** Temporary (screens1): opens each action of the graph, prints what fails. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NavSurvey extends ProgramTest {
    @Test
    public void survey() throws Exception {
        String only = System.getProperty("nav.only", "");
        MainActivity main = (MainActivity) launch();
        NavController nav = main.navHostFragment.getNavController();
        XmlResourceParser xml = main.getResources().getXml(R.xml.nav_graph);
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && xml.getName().equals("action")) {
                int action = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                int dest = nav.getGraph().getAction(action).getDestinationId();
                String name = main.getResources().getResourceEntryName(action);
                if (!name.contains(only)) continue;
                try {
                    NavigationUtil.navigate(nav, action, NavigationTest.pageArguments(dest), R.id.mainFragment);
                    idle(500);
                    System.out.println("NAVSURVEY " + name + " -> " + main.getResources().getResourceEntryName(main.getCurrentDestinationId()) + " " + NavigationUtil.getCurrentFragment());
                } catch (Throwable t) {
                    StackTraceElement where = null;
                    for (StackTraceElement s : t.getStackTrace()) if (s.getClassName().startsWith("cn.zenrevik")) { where = s; break; }
                    System.out.println("NAVSURVEY " + name + " FAILED " + t + " at " + where);
                    if (Boolean.getBoolean("nav.trace")) t.printStackTrace(System.out);
                }
                try { NavigationUtil.jumpToHomePage(); idle(300); } catch (Throwable t) { System.out.println("NAVSURVEY home after " + name + " FAILED " + t); }
                if (main.getCurrentDestinationId() != R.id.mainFragment) { System.out.println("NAVSURVEY stuck"); break; }
            }
        }
    }
}
