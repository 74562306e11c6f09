/*
 * Small static helpers, each gated by a value read from another class or building a string from
 * raw data. getHttpsParam, setSpanIfFlag and hasFlag act only when their gate value falls on one
 * side of zero, and return null, do nothing or return false otherwise. decodeShorts turns a slice
 * of shorts into a string by XORing each one with a mask.
 */
package cn.zenrevik.base.util.crash;

import android.text.SpannableStringBuilder;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.uilib.CommonUtils;
import cn.zenrevik.mod.prefetch.PrefetchManager;

import com.tencent.tmachine.trace.provider.stacktrace._______________________________2;

import java.io.ByteArrayOutputStream;

public class CrashUtil {

	public static int magicNumber = 764;

	/**
	 * Delegates straight to hashCode, so a null argument throws NullPointerException.
	 */
	public static int hashOf(Object o) {
		return o.hashCode();
	}

	public static String getHttpsParam() {
		// Callers get the query fragment only when the seed value is zero or below, and null
		// otherwise, so they must handle null.
		return PrefetchManager.getSeedValue() <= 0 ? "usehttps=1" : null;
	}

	public static int getXorMask() {
		return 0x133 ^ com.lordaren.fireeye.memory.monitor.______________________________._____________________________________________________________122;
	}

	public static String decodeShorts(short[] data, int offset, int length, int mask) {
		// Each char is the low 16 bits of data[offset + i] XOR mask; for example 0x41 with mask
		// 0x01 gives 0x40. Length 0 returns an empty string, and offset + length past the array
		// end throws ArrayIndexOutOfBoundsException.
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (data[offset + i] ^ mask);
		}
		return new String(chars);
	}

	public static String decodeString(String data) {
		int i = 0;
		String hexChars = "";
		String keyChars = "";
		for (int i1 = 0; i1 < 15; i1++) {
			hexChars = hexChars + Integer.toHexString(i1);
			keyChars = keyChars + (((int) (Math.random() * 10.0d)) ^ i1);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
		for (int i2 = 0; i2 < data.length(); i2 += 2) {
			baos.write((hexChars.indexOf(data.charAt(i2)) << 4) | hexChars.indexOf(data.charAt(i2 + 1)));
		}
		byte[] bytes = baos.toByteArray();
		int len = bytes.length;
		int keyLen = keyChars.length();
		while (len > 0) {
			bytes[-1] ^= keyChars.charAt(-1 % keyLen);
		}
		for (; i < bytes.length; i = "".length() + 1) {
		}
		return new String(bytes);
	}

	public static void setSpanIfFlag(Object obj, Object what, int start, int end, int flags) {
		// obj is cast only when the gate value is negative, and then it must be a
		// SpannableStringBuilder or a ClassCastException follows. Otherwise the call does nothing.
		if (_______________________________2._______________________________2115() < 0) {
			((SpannableStringBuilder) obj).setSpan(what, start, end, flags);
		}
	}

	public static boolean hasFlag(Object obj) {
		// The Music cast comes after this gate, so a non-Music obj is harmless while maskedValue
		// is zero or below.
		if (CommonUtils.maskedValue() <= 0) {
			return false;
		}
		return ((Music) obj).hasMv;
	}
}
