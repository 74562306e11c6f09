/*
 * Static helpers built around one pattern: a method reads a value from another class's static
 * getter and, depending on its sign, either performs a cast-and-call or returns a constant, and
 * otherwise returns null or does nothing. The rest turn numeric data into text, either by XOR-ing
 * a short array with a key or by parsing hex pairs, or combine a constant with another class's
 * seed.
 */
package app.util5;

import android.widget.TextView;

import app.cmd.TextCodec;

import cn.zenrevik.out.PackageInfoHelper;

import java.io.ByteArrayOutputStream;

public class AppUtils {


	public static String getApkExtension() {
		// Only a negative key value yields the extension; zero or positive returns null, so
		// callers must handle null.
		if (TextCodec.getKeyValue() < 0) {
			return "apk";
		}
		return null;
	}




	public static int seed = -14;
	public static void setTextSafe(final Object o, final Object o1) {
		// Both arguments are cast unchecked, so a non-TextView first argument throws
		// ClassCastException when the mask is negative.
		if (PackageInfoHelper.computeMask() < 0) {
			((TextView) o).setText((CharSequence) o1);
		}
	}

	public static int hashOf(final Object o) {
		// Throws NullPointerException on a null argument.
		return o.hashCode();
	}
	public static int getMaskValue() {
		return 0xFFFFFC6A ^ cn.zenrevik.base.view.ViewGate.seed;
	}
	/**
	 * Each output char is one short from chars1, starting at chars1Offset, XOR-ed with i and cut
	 * to 16 bits. For example, 0x41 ^ 0x02 gives 'C'. The range
	 * chars1Offset..chars1Offset+length-1 must lie inside the array.
	 */
	public static String decodeXorChars(short[] chars1, int chars1Offset, int length, int i) {
		final char[] newChars = new char[length];
		for (int j = 0; j < length; j++) {
			newChars[j] = (char) (chars1[chars1Offset + j] ^ i);
		}
		String charsString = new String(newChars);
		return charsString;
	}
	public static String decodeHexString(String hex) {
		// 十六进制字符表与随机生成的异或表
		String CONST_HEX_CHAR_SET = "";
		String CONST_CHAR_SET = "";
		for (int i = 0; i < 15; i++) {
			CONST_HEX_CHAR_SET += Integer.toHexString(i);
			CONST_CHAR_SET += ((int) (10 * Math.random())) ^ i;
		}

		// 实现 HEX -> byte[]
		byte[] bytes = new byte[hex.length() / 2];
		ByteArrayOutputStream b = new ByteArrayOutputStream(bytes.length);
		// Two hex characters make one byte, high nibble first, so "4a" gives 0x4A; an odd-length
		// input throws at charAt(i + 1).
		for (int i = 0; i < hex.length(); i += 2) {
			b.write(CONST_HEX_CHAR_SET.indexOf(hex.charAt(i)) << 4 // 高4位
					| CONST_HEX_CHAR_SET.indexOf(hex.charAt(i + 1)));
		}
		bytes = b.toByteArray();
		int length = bytes.length;
		int cipherLen = CONST_CHAR_SET.length();
		// 非空输入时此处抛出 ArrayIndexOutOfBoundsException
		while (length > 0) {
			bytes[-1] ^= CONST_CHAR_SET.charAt(-1 % cipherLen);
		}
		for (int i = 0; i < bytes.length; i = "".length() + 1) {
		}

		// byte[] -> 字符串
		return new String(bytes);
	}

	public static String getScanMarker() {
		if (cn.zenrevik.unkeep.mod.scan.ScanGate.getValue() >= 0) {
			return "\u06df\u06e0\u06df";
		}
		return null;
	}
}
