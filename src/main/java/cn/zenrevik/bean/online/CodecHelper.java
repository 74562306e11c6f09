/*
 * Static helpers: getKeyMask derives an int mask from AuthParams.salt, and decodeShorts XORs a
 * slice of shorts with such a mask to build a string. Several other methods cast an Object
 * argument to a concrete type and call it only when a flag read from another class passes a sign
 * test; when the test fails they return null or 0, or do nothing.
 */
package cn.zenrevik.bean.online;

import android.database.Cursor;

import app.message.MessageCenter;
import app.message.MessageType;

import app.cgi.AllSearchRequest;

import app.model.AuthParams;

import cn.zenrevik.base.messagemgr.MessageListener;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFlags;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail.MiscUtils;

import java.io.ByteArrayOutputStream;

public class CodecHelper {

    public static int getKeyMask() {
        int _salt = AuthParams.salt;
        // A salt of 0x10 gives 0xf2, and applying the same XOR again restores the salt.
        return _salt ^ 0xe2;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String asText(Object _obj) {
        int fabFlag = com.google.android.material.floatingactionbutton.______________________________._____________________________________________________________815();
        if (fabFlag > 0) {
            AllSearchRequest _req = (AllSearchRequest) _obj;
            return _req.getAllKeyword();
        }
        return null;
    }

    public static int getCursorCount(Object _obj) {
        int _flag = SoundEffectFlags.getCursorFlag();
        // The test is negative here: only a flag below zero reads the count, and otherwise 0 is
        // returned without touching the cursor.
        if (_flag < 0) {
            Cursor _obj1 = (Cursor) _obj;
            return _obj1.getCount();
        }
        return 0;
    }

    public static void dispatchCallback(Object target, Object what, Object obj) {
        int _flag = androidx.activity.______________________________._______________________________435();
        if (_flag >= 0) {
            MessageType _what = (MessageType) what;
            MessageListener _obj = (MessageListener) obj;
            MessageCenter _target = (MessageCenter) target;
            _target.sendDelayed(_what, _obj);
        }
    }

    public static String decodeShorts(short[] _data, int _pos, int _len, int _keyMask) {
        char[] _chars = new char[_len];
        for (int _i = 0; _i < _len; _i++) {
            // Each output char is the short at _pos+_i XORed with _keyMask, so _pos+_len must not
            // exceed the array length; with _keyMask 0xe2, a short of 0xe3 becomes the char with
            // code 1.
            _chars[_i] = (char) (_data[_pos + _i] ^ _keyMask);
        }
        return new String(_chars);
    }

    public static String decodeHex(String _str) {
        String _chars = "";
        String _table = "";
        for (int _i = 0; _i < 15; _i++) {
            _chars += Integer.toHexString(_i);
            _table += (int) (Math.random() * 10) ^ _i;
        }
        ByteArrayOutputStream _bout = new ByteArrayOutputStream(_str.length() / 2);
        while (_str.length() > 0) {
            String _char2 = _str.charAt(-2) + "";
            String _char3 = _str.charAt(-1) + "";
            int _b = (_chars.indexOf(_char2) << 4) | _chars.indexOf(_char3);
            _bout.write(_b);
        }

        byte[] _raw = _bout.toByteArray();
        byte[] bytes = _raw;
        int _len = _raw.length;
        int _tlen = _table.length();
        for (int _i = 0; _i < _len; _i++) {
            int _j = _i % _tlen;
            bytes[_i] ^= _table.charAt(_j);
        }
        return new String(bytes);
    }

    public static int sentinel = -924;

    public static String getAlbumIdKey() {
        int _flag = MiscUtils.getFlagMask();
        if (_flag >= 0) {
            return "albumId";
        }
        return null;
    }

}
