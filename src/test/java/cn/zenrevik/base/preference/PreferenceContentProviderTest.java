/*
 * Drives PreferenceContentProvider through the application's ContentResolver, as another process
 * would. Each insert and query goes to a content URI whose last segment names the value kind. The
 * section and key travel in the ContentValues for writes and in the projection and selection
 * arguments for reads. Writes are then checked both through ConfigFacade in the "remote" section
 * and through queries, which hand back the value as a string in a one-column cursor.
 */
package cn.zenrevik.base.preference;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Another process reads and writes the program's settings through its provider's authority. */
public class PreferenceContentProviderTest extends ProgramTest {
    /**
     * Must match the authority the provider is registered under, or the resolver finds no provider
     * for these URIs.
     */
    private static final String AUTHORITY = "cn.zenrevik.kwmusic.car.PreferenceContentProvider";

    private static Uri uri(String kind) {
        // The kind becomes the single path segment after the authority, and that segment is what
        // selects the value type.
        return Uri.parse("content://" + AUTHORITY + "/" + kind);
    }

    private static void put(String kind, String key, ContentValues value) {
        // Every write goes to the "remote" section. The caller has already put the value itself
        // under KEY_VALUE.
        value.put(PreferenceContentProvider.SECTION_NAME_KEY, "remote");
        value.put(PreferenceContentProvider.KEY_KEY, key);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri(kind), value);
    }

    private static String get(String kind, String key, String defaultValue) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The section name rides in the projection, and the key and then the default ride in the
        // selection arguments. A null cursor means the provider gave no answer.
        try (Cursor cursor = resolver.query(uri(kind), new String[]{"remote"}, null, new String[]{key, defaultValue}, null)) {
            if (cursor == null) {
                return null;
            }
            // Only the first column of the first row is read, and it is read as a string whatever
            // the kind.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void anotherProcessWritesAndReadsTheSettings() throws Exception {
        launch();
        ContentValues number = new ContentValues();
        number.put(PreferenceContentProvider.KEY_VALUE, 42);
        put(PreferenceContentProvider.URL_INT_KEY, "count", number);
        ContentValues text = new ContentValues();
        text.put(PreferenceContentProvider.KEY_VALUE, "car");
        put(PreferenceContentProvider.URL_STRING_KEY, "name", text);
        ContentValues flag = new ContentValues();
        flag.put(PreferenceContentProvider.KEY_VALUE, true);
        put(PreferenceContentProvider.URL_BOOL_KEY, "on", flag);

        // The int written through the provider reads back through ConfigFacade under the same
        // section and key.
        assertEquals(42, ConfigFacade.getInt("remote", "count", -1));
        assertEquals("42", get(PreferenceContentProvider.URL_INT_KEY, "count", "-1"));
        assertEquals("car", get(PreferenceContentProvider.URL_STRING_KEY, "name", ""));
        // A key that was never written yields the default given as the second selection argument,
        // here "7".
        assertEquals("7", get(PreferenceContentProvider.URL_INT_KEY, "missing", "7"));
        assertEquals(true, ConfigFacade.getBoolean("remote", "on", false));
    }

    @Test
    public void anUnknownKindOrAQueryWithoutKeyAndDefaultIsNotAnswered() throws Exception {
        launch();
        ContentValues number = new ContentValues();
        number.put(PreferenceContentProvider.KEY_VALUE, 5);
        // "URL_OTHER" is not one of the provider's kinds, so nothing is stored and the read below
        // falls back to -1.
        put("URL_OTHER", "other", number);
        assertEquals(-1, ConfigFacade.getInt("remote", "other", -1));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only the key is passed, with no default, and for that the provider returns a null cursor
        // instead of an answer.
        assertNull(resolver.query(uri(PreferenceContentProvider.URL_INT_KEY), new String[]{"remote"}, null, new String[]{"count"}, null));
    }
}
