/*
 * Static helpers that convert data or forward a call. decodeHexString turns hex pairs into bytes,
 * decodeXorChars XORs a short array into a string, and two gated methods forward a cast argument
 * to MessageDigest or ActivityStack, returning null when the gate value is negative. getXorKey
 * XORs a constant with another class's seed.
 */
package app.util5;

import cgi.ActivityStack;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.HomeZhenxuanConstants;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {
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
		// Each pair of hex characters makes one byte with the first character as the high nibble;
		// an odd-length hex string throws at charAt(i + 1).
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

	public static int seed = -464;
	public static int hashOf(final Object o) {
		return o.hashCode();
	}
	public static int getXorKey() {
		return 0x1C2 ^ HomeZhenxuanConstants.seed;
	}


	/**
	 * Each short from chars1Offset onward is XOR-ed with i and cut to a char, so the offset plus
	 * length must fit within chars1.
	 */
	public static String decodeXorChars(short[] chars1, int chars1Offset, int length, int i) {
		final char[] newChars = new char[length];
		for (int j = 0; j < length; j++) {
			newChars[j] = (char) (chars1[chars1Offset + j] ^ i);
		}
		String charsString = new String(newChars);
		return charsString;
	}


	/**
	 * o is cast to String and used as the algorithm name; an unknown name throws
	 * NoSuchAlgorithmException, and a negative gate value returns null without a lookup.
	 */
	public static MessageDigest getMessageDigest(final Object o) throws NoSuchAlgorithmException {
		if (com.tencent.qqmusic.mediaplayer.common.______________________________._______________________________1425() >= 0) {
			return MessageDigest.getInstance((String) o);
		}
		return null;
	}


	public static String getSubtitle(final Object o) {
		// Only a non-negative gate value leads to the cast and the getSubtitle call; a
		// non-ActivityStack argument then throws ClassCastException.
		if (gate.StackGate.getValue() >= 0) {
			return ((ActivityStack) o).getSubtitle();
		}
		return null;
	}
}
