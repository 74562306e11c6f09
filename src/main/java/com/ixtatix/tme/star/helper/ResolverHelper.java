/*
 * Static wrappers that cast their Object arguments to the real types and forward a call, with each
 * forward gated by the sign of a value read from another class. The forwards insert into a
 * ContentResolver, report to StatisticsHub or ServiceLevelReporter, and build a log line through
 * NativeRequestBuilder. When the gate fails, the value methods return null and the void methods do
 * nothing. Two methods return fixed URL tag strings under the same kind of gate. The file also
 * carries the decodeShorts, decodeString and getMagic helpers.
 */
package com.ixtatix.tme.star.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.util5.AppUtils;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelReporter;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail.MiscUtils;
import cn.zenrevik.service.kwplayer.core.tencent.TencentPlayerHelper;
import app.util6.DataUtils;
import statistics.StatisticsHub;
import app.stats.AntiStealingStat;

import java.io.ByteArrayOutputStream;

public class ResolverHelper {
   public static String getArtistUrlTag() {
      return com.lordaren.fireeye.lib.base.plugin.safemode.______________________________._______________________________1815() <= 0 ? " m:getArtistMusicUrl" : null;
   }

   public static int hashOf(Object value) {
      return value.hashCode();
   }

   public static int getMagic() {
      return -488 ^ AppUtils.seed;
   }

   public static String decodeString(String encoded) {
      int index = 0;
      String hexDigits = "";
      String key = "";

      // digit table "0".."e" and a random 15-digit key
      for(int i = 0; i < 15; ++i) {
         hexDigits = hexDigits + Integer.toHexString(i);
         // Each piece is a random digit from 0 to 9 XORed with i and written in decimal, so i = 12
         // with digit 3 appends "15". The key therefore has at least 15 chars.
         key = key + ((int)(Math.random() * 10.0D) ^ i);
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      for(int i = 0; i < encoded.length(); i += 2) {
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(int i = 0; i < length; ++i) {
         // The key chars are the digits '0' to '9', so each byte is XORed with a value from 48 to
         // 57. The key starts over once i passes keyLength.
         bytes[i] ^= key.charAt(i % keyLength);
      }

      // does not end when more than one byte was decoded
      for(; index < bytes.length; index = "".length() + 1) {
      }

      return new String(bytes);
   }

   public static Uri insertRecord(Object resolver, Object uri, Object values) {
      // The casts happen only when the insert code is positive. Otherwise null comes back and the
      // resolver is never touched.
      return TencentPlayerHelper.getInsertCode() > 0 ? ((ContentResolver)resolver).insert((Uri)uri, (ContentValues)values) : null;
   }

   public static String getFmUrlTag() {
      return DataUtils.getKeyMask() <= 0 ? " m:getFmByCategoryUrl" : null;
   }

   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static void applyValue(Object target, int value) {
      if (com.tencent.tbs.video.interfaces.______________________________._____________________________________________________________556() < 0) {
         StatisticsHub hub = (StatisticsHub)target;
         hub.report(value);
      }

   }

   public static void logLevel(Object item) {
      // This gate also passes on zero, while applyValue reports only when its value is negative.
      if (MiscUtils.getFlagMask() >= 0) {
         ServiceLevelReporter.Entry entry = (ServiceLevelReporter.Entry)item;
         ServiceLevelReporter.report(entry);
      }

   }

   public static String buildInfo(Object stat, boolean flag) {
      return com.google.common.collect.______________________________._______________________________1049() < 0 ? null : NativeRequestBuilder.buildLog((AntiStealingStat)stat, flag);
   }

   public static int offset154 = -851;
}
