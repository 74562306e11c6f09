/*
 * Exposes ConfigFacade values through a ContentProvider, with the value type chosen by the URI
 * path. onCreate registers five paths under the authority formed from the package name plus
 * ".PreferenceContentProvider", each mapped to a code from 1 to 5. insert writes a typed value,
 * and query returns a single-row MatrixCursor holding the stored value or a caller-supplied
 * default. delete and update only log and return 0, and getType returns null. getContentUri builds
 * the base URI from ModuleConfig's context unless onCreate has already set it.
 */
package cn.zenrevik.base.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ui.ModuleConfig;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class PreferenceContentProvider extends ContentProvider {
    /**
     * Path segments registered in onCreate; callers append one to the content URI to pick the
     * value type, e.g. URL_LONG maps to code 2.
     */
    public static final String URL_INT_KEY = "URL_INT";
    public static final String URL_LONG_KEY = "URL_LONG";
    public static final String URL_BOOL_KEY = "URL_BOOL";
    public static final String URL_STRING_KEY = "URL_STRING";
    public static final String URL_FLOAT_KEY = "URL_FLOAT";
    public static final String SECTION_NAME_KEY = "";
    /**
     * ContentValues keys read by insert; query takes section, key and default from projection and
     * selection arguments instead.
     */
    public static final String KEY_KEY = "key_key";
    public static final String KEY_VALUE = "key_value";

    private static final String TAG;
    /**
     * Built with -1, so unregistered URIs match -1; insert then writes nothing and query returns
     * null.
     */
    private UriMatcher uriMatcher;
    /**
     * Built once from the first context's package name and reused for every later call.
     */
    private static String cachedAuthority;
    private static Uri baseUri = null;

    static {
        LibraryLoader.load("", "");
        TAG = PreferenceContentProvider.class.getSimpleName();
        cachedAuthority = null;
    }

    public PreferenceContentProvider() {
        this.uriMatcher = new UriMatcher(-1);
    }

    /**
     * Lazily parsed from ModuleConfig's context; onCreate overwrites baseUri whenever the provider
     * is created.
     */
    public static Uri getContentUri() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1185] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 9484);
            if (result.isSupported) {
                return (Uri) result.result;
            }
        }

        if (baseUri == null) {
            baseUri = Uri.parse("content://" + getAuthority(ModuleConfig.getContext()));
        }

        return baseUri;
    }

    /**
     * The context is consulted only while cachedAuthority is null; later calls ignore it.
     */
    private static String getAuthority(Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1184] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 9479);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (cachedAuthority == null) {
            cachedAuthority = context.getPackageName() + ".PreferenceContentProvider";
        }

        return cachedAuthority;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1196] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uri, s, strings}, this, 9570);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        Log.w(TAG, "delete NOT SUPPORTED");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1194] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uri, contentValues}, this, 9558);
            if (result.isSupported) {
                return (Uri) result.result;
            }
        }

        // Section and key come from the ContentValues, and the URI code chosen below decides which
        // typed getter reads KEY_VALUE.
        String section = contentValues.getAsString(SECTION_NAME_KEY);
        String key = contentValues.getAsString(KEY_KEY);
        switch (this.uriMatcher.match(uri)) {
            case 1:
                ConfigFacade.setInt(section, key, contentValues.getAsInteger(KEY_VALUE), false);
                break;
            case 2:
                ConfigFacade.setLong(section, key, contentValues.getAsLong(KEY_VALUE), false);
                break;
            case 3:
                ConfigFacade.setBoolean(section, key, contentValues.getAsBoolean(KEY_VALUE), false);
                break;
            case 4:
                ConfigFacade.setFloat(section, key, contentValues.getAsFloat(KEY_VALUE), false);
                break;
            case 5:
                ConfigFacade.setString(section, key, contentValues.getAsString(KEY_VALUE), false);
        }

        // Returns null in every case, so callers get no inserted-row URI.
        return null;
    }

    @Override
    public boolean onCreate() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1186] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9490);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Context context = this.getContext();
        Log.i(TAG, " onCreate context:" + context);
        // Sets baseUri here so that getContentUri returns it without touching ModuleConfig.
        baseUri = Uri.parse("content://" + getAuthority(context));
        // All five paths share one authority; match codes 1 to 5 select int, long, boolean, float
        // and string in insert and query.
        this.uriMatcher.addURI(getAuthority(context), URL_INT_KEY, 1);
        this.uriMatcher.addURI(getAuthority(context), URL_LONG_KEY, 2);
        this.uriMatcher.addURI(getAuthority(context), URL_BOOL_KEY, 3);
        this.uriMatcher.addURI(getAuthority(context), URL_FLOAT_KEY, 4);
        this.uriMatcher.addURI(getAuthority(context), URL_STRING_KEY, 5);
        if (context != null) {
            ModuleConfig.init(context.getApplicationContext());
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1187] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uri, strings, s, strings1, s1}, this, 9504);
            if (result.isSupported) {
                return (Cursor) result.result;
            }
        }

        MatrixCursor cursor = null;
        // Needs a non-empty projection and at least two selection arguments, or the method returns
        // null. projection[0] is both the section name and the cursor's column name;
        // selectionArgs[0] is the key and selectionArgs[1] the default as text.
        if (strings != null && strings.length > 0 && strings1 != null && strings1.length >= 2) {
            cursor = new MatrixCursor(strings);
            String section = strings[0];
            String key = strings1[0];
            String defaultValue = strings1[1];
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    // Example: selection arguments {"k", "5"} give a default of 5; a default that
                    // StringUtils.parseInt cannot read becomes -1.
                    cursor.addRow(new Object[]{ConfigFacade.getInt(section, key, StringUtils.parseInt(defaultValue, -1))});
                    break;
                case 2:
                    // An empty default, or one that makes parseLong throw, leaves the default at
                    // 0.
                    long longDefault = 0L;
                    if (!TextUtils.isEmpty(defaultValue)) {
                        try {
                            longDefault = StringUtils.parseLong(defaultValue);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    cursor.addRow(new Object[]{ConfigFacade.getLong(section, key, longDefault)});
                    break;
                case 3:
                    boolean boolDefault = false;
                    if (!TextUtils.isEmpty(defaultValue)) {
                        try {
                            boolDefault = Boolean.parseBoolean(defaultValue);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    // Booleans are returned as the integer 1 or 0, so readers must use getInt
                    // rather than a string comparison.
                    if (ConfigFacade.getBoolean(section, key, boolDefault)) {
                        cursor.addRow(new Object[]{1});
                    } else {
                        cursor.addRow(new Object[]{0});
                    }
                    break;
                case 4:
                    // An empty default, or one that makes parseFloat throw, leaves the default at
                    // 0.0.
                    float floatDefault = 0.0F;
                    if (!TextUtils.isEmpty(defaultValue)) {
                        try {
                            floatDefault = StringUtils.parseFloat(defaultValue);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    cursor.addRow(new Object[]{ConfigFacade.getFloat(section, key, floatDefault)});
                    break;
                case 5:
                    // The raw default string is passed through without parsing.
                    cursor.addRow(new Object[]{ConfigFacade.getString(section, key, defaultValue)});
                    break;
                // An unmatched URI returns null even when the arguments are valid.
                default:
                    return null;
            }
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1197] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uri, contentValues, s, strings}, this, 9577);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        Log.w(TAG, "update NOT SUPPORTED");
        return 0;
    }
}
