/*
 * Static helpers that forward a call to a WebSettings or download strategy object only when a
 * value read from another class has the needed sign, together with string decoders. setJsEnabled
 * changes JavaScript only when RequestParams.getMaskValue() is zero or less. invokeFilter returns
 * false without calling the strategy unless RemoteDownloadConfig.getRemoteFlag() is positive.
 * decodeShorts and decodeString turn XOR-encoded shorts and hex text back into strings.
 */
package com.ixtatix.tme.star.helper;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail.MiscUtils;
import cn.zenrevik.tv.service.remote.downloader.kw.RemoteDownloadConfig;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.smtt.sdk.WebSettings;

import app.net.compress.RequestParams;

import download.strategy.BaseDownloadStrategy;

import java.io.ByteArrayOutputStream;

public class WebHelper {
   public static String emptyIfPositive() {
      return com.google.android.material.bottomappbar.______________________________._______________________________1702() > 0 ? "" : null;
   }

   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static int getMagic() {
      return -954 ^ MiscUtils.fixedCode;
   }

   public static String decodeString(String encoded) {
      int index = 0;
      String hexDigits = "";
      String key = "";

      // digit table "0".."e" and a random 15-digit key
      for(int i = 0; i < 15; ++i) {
         hexDigits = hexDigits + Integer.toHexString(i);
         key = key + ((int)(Math.random() * 10.0D) ^ i);
      }

      // The buffer is sized to one byte per two input chars, which is the count the loop below
      // writes.
      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      for(int i = 0; i < encoded.length(); i += 2) {
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(int i = 0; i < length; ++i) {
         bytes[i] ^= key.charAt(i % keyLength);
      }

      // does not end when more than one byte was decoded
      for(; index < bytes.length; index = "".length() + 1) {
      }

      return new String(bytes);
   }

   /**
    * hashCode is called directly, so a null value throws NullPointerException.
    */
   public static int hashOf(Object value) {
      return value.hashCode();
   }

   public static boolean invokeFilter(Object target, Object task) {
      // The casts happen only on the positive branch, so an argument of the wrong type goes
      // unnoticed when the flag is zero or less.
      return RemoteDownloadConfig.getRemoteFlag() > 0 ? ((BaseDownloadStrategy)target).f((DownloadTask)task) : false;
   }

   public static void setJsEnabled(Object settings, boolean enabled) {
      if (RequestParams.getMaskValue() <= 0) {
         WebSettings webSettings = (WebSettings)settings;
         webSettings.setJavaScriptEnabled(enabled);
      }

   }

   public static int offset246 = 235;
}
