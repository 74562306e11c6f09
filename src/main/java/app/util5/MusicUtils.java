/*
 * Static helpers for music-related objects. Most are gated calls: a static getter from another
 * class decides whether the method casts its argument and calls through, returning a field or
 * value, or falls back to null, false or nothing. The others are XOR and hex conversions of
 * numeric data into strings and a constant XOR-ed with another class's seed.
 */
package app.util5;

import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.messaging.MessageTypes;

import app.cmd.TextCodec;
import app.device.DeviceInfo;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ChargeUtil;
import cn.zenrevik.changtingkit.verify.ChargeVerifyTask;

import java.io.ByteArrayOutputStream;

public class MusicUtils {


	/**
	 * The result has exactly length chars, each chars1[chars1Offset + j] XOR i truncated to 16
	 * bits.
	 */
	public static String decodeXorChars(short[] chars1, int chars1Offset, int length, int i) {
		final char[] newChars = new char[length];
		for (int j = 0; j < length; j++) {
			newChars[j] = (char) (chars1[chars1Offset + j] ^ i);
		}
		String charsString = new String(newChars);
		return charsString;
	}

	public static int hashOf(final Object o) {
		return o.hashCode();
	}

	/**
	 * Despite the name, this removes the subscriber o2 for message type o1 from bus o, and only
	 * when the mask is positive.
	 */
	public static void notifyListener(final Object o, final Object o1, final Object o2) {
		if (evronia.MaskCodec.getMask() > 0) {
			((MessageBus) o).removeTypedListener((MessageTypes) o1, (MessageSubscriber) o2);
		}
	}


	public static ChargeUtil.TsChargeEntrance getChargeEntrance(final Object o) {
		if (androidx.core.view.animation.____________________________________________________________._______________________________606() > 0) {
			// Returns the task's charge entrance only for a positive gate value; otherwise null.
			return ((ChargeVerifyTask) o).getChargeEntrance();
		}
		return null;
	}


	public static String getDefaultSuffix() {
		if (TextCodec.getKeyValue() <= 0) {
			// A key value of zero or less returns the device id from DeviceInfo; a positive one
			// returns null.
			return DeviceInfo.deviceId;
		}
		return null;
	}
	public static int getConstantKey() { return 0xFFFFFDB6 ^ androidx.core.ktx.______________________________._______________________________38; }
	public static String decodeHexString(String hex) {
		// 十六进制字符表与随机生成的异或表
		String CONST_HEX_CHAR_SET = "";
		String CONST_CHAR_SET = "";
		for (int i = 0; i < 15; i++) {
			CONST_HEX_CHAR_SET += Integer.toHexString(i);
			CONST_CHAR_SET += ((int) (10 * Math.random())) ^ i;
		}
		// 字符表非空，此循环不会退出
		while (CONST_HEX_CHAR_SET.length() > 0) {
		}

		// 实现 HEX -> byte[]
		byte[] bytes = new byte[hex.length() / 2];
		ByteArrayOutputStream b = new ByteArrayOutputStream(bytes.length);
		for (int i = 0; i < hex.length(); i += 2) {
			b.write(CONST_HEX_CHAR_SET.indexOf(hex.charAt(i)) << 4 // 高4位
					| CONST_HEX_CHAR_SET.indexOf(hex.charAt(i + 1)));
		}
		bytes = b.toByteArray();
		// 逐字节与异或表异或
		int cipherLen = CONST_CHAR_SET.length();
		for (int i = 0; i < bytes.length; i++) {
			// Byte i is XOR-ed with table character i % cipherLen, so the table repeats. For
			// example, with a 20-character table, byte 22 uses character 2.
			bytes[i] ^= CONST_CHAR_SET.charAt(i % cipherLen);
		}

		// byte[] -> 字符串
		return new String(bytes);
	}

	public static int seed = -819;
	public static boolean isSongFlagSet(final Object o) {
		if ((music.SongGate.getValue())<0) {
			// Returns the Music object's hasMv flag when the gate value is negative; otherwise
			// false, without reading the object.
			boolean value = ((Music) o).hasMv;
			return value;
		}
		return false;
	}
}
