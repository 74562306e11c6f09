package playprogress;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.App2;

/**
 * The skip times (intro and outro, in ms) kept per programme, as the skip-time dialog sets them.
 */
public class PlayProgressStore {

    private static final String PREFS = "play_skip_time";
    private static final PlayProgressStore INSTANCE = new PlayProgressStore();

    public static PlayProgressStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = App2.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public long getSkipHead(long musicId) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong("head_" + musicId, 0);
    }

    public long getSkipTail(long musicId) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong("tail_" + musicId, 0);
    }

    /** type: the kind of programme (0: audiobook); the times are kept per programme id. */
    public void saveSkipTime(int type, long musicId, long head, long tail) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("head_" + musicId, head).putLong("tail_" + musicId, tail).apply();
        }
    }
}
