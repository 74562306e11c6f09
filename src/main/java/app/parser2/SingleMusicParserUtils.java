package app.parser2;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.StringEventAdapter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.mod.limitfreeplay.LimitFreePlay;
import cn.zenrevik.unkeep.base.utils.MusicJsonParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import hash.HashUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleMusicParserUtils
{
  private static final String TAG = "SingleMusicParserUtils";

  public static Music parseSingleMusic(JSONObject json)
    throws JSONException
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1602] >> 1 & 1) > 0)
    {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 12818);
      if (proxyResult.isSupported)
        return (Music) proxyResult.result;
    }
    Music music = new Music();
    try
    {
      json.optString("releaseDate");
      JSONArray sizeArray = json.optJSONArray("musicSize");
      ArrayList sizeList = new ArrayList();
      if (sizeArray != null)
        for (int i = 0; i < sizeArray.length(); i++)
        {
          // A non-object entry makes optJSONObject return null, so the next call throws and the
          // catch returns the Music with none of the fields below set.
          JSONObject sizeJson = sizeArray.optJSONObject(i);
          StringEventAdapter sizeItem = new StringEventAdapter();
          sizeItem.onFinished(sizeJson.optString("size"));
          sizeItem.onStarted(sizeJson.optString("format"));
          sizeList.add(sizeItem);
        }
      JSONArray noVipFormatArray = json.optJSONArray("noVipFormat");
      ArrayList noVipFormatList = new ArrayList();
      if ((noVipFormatArray != null) && (noVipFormatArray.length() > 0))
      {
        for (int j = 0; j < noVipFormatArray.length(); j++)
          noVipFormatList.add(String.valueOf(noVipFormatArray.get(j)));
      }
      JSONArray formatArray = json.optJSONArray("format");
      ArrayList formatList = new ArrayList();
      if ((formatArray != null) && (formatArray.length() > 0))
        for (int k = 0; k < formatArray.length(); k++)
          formatList.add(String.valueOf(formatArray.get(k)));
      music.albumId = json.optInt("albumId");
      music.album = json.optString("album");
      music.artistId = json.optLong("artistId");
      music.artist = json.optString("artist");
      music.pic = json.optString("pic");
      music.duration = json.optInt("duration");
      music.name = json.optString("name");
      music.rid = json.optLong("id");
      music.overseasPay = json.optInt("overseasPay");
      music.overseasCopyright = json.optString("overseasCopyright");
      // optString turns a numeric 1 into "1" as well, so either form sets hasMv; any other value,
      // or a missing key, leaves it false.
      music.hasMv = "1".equals(json.optString("mvFlag"));
      return music;
    }
    catch (Exception e)
    {
      // Any failure is printed and dropped; the caller gets the Music with whatever fields were
      // set before the exception.
      e.printStackTrace();
    }
    return music;
  }

  public static Music parseMusic(JSONObject json)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1599] >> 5 & 1) > 0)
    {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 12798);
      if (proxyResult.isSupported)
        return (Music) proxyResult.result;
    }
    return parseMusicDetail(json, false);
  }

  public static Music parseMusicDetail(JSONObject json, boolean ignoreCopyright)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1600] >> 1 & 1) > 0)
    {
      SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{json, ignoreCopyright}, null, 12802);
      if (proxyResult.isSupported)
        return (Music) proxyResult.result;
    }
    Music music = new Music();
    try
    {
      String name = json.optString("name");
      String artist = json.optString("artist");
      String album = json.optString("album");
      int duration = json.optInt("duration");
      int pay = json.optInt("pay");
      int tpay = json.optInt("tpay");
      long id = json.optLong("id");
      long albumId = json.optLong("albumId");
      int copyright = json.optInt("copyright");
      long artistId = json.optLong("artistId");
      String newMinfo = json.optString("n_minfo");
      // Only a debug build logs an empty or missing n_minfo; parsing continues either way and
      // falls back to minfo below.
      if ((AppInfoUtil.isDebug()) && (TextUtils.isEmpty(newMinfo)))
        Logger2.log(TAG, "n_minfo is null");
      // The limited-exemption flag is read only while free play is enabled, and the token is
      // stored only when that flag is true; otherwise both keep their Music defaults.
      if (LimitFreePlay.isFreePlayEnabled() ? json.optBoolean("isLimitedExemption") : false)
      {
        music.limitedExemption = true;
        music.token = json.optString("token");
      }
      String minfo = json.optString("minfo");
      int overseasPay = json.optInt("overseasPay");
      String overseasCopyright = json.optString("overseasCopyright");
      json.optString("releaseDate");
      music.tpay = tpay;
      // Any nonzero tpay, negative values included, marks the song as isTpay; 0 or a missing key
      // leaves the default.
      if (music.tpay != 0)
        music.isTpay = true;
      music.rid = id;
      music.name = name;
      music.artistId = artistId;
      music.artist = artist;
      music.albumId = albumId;
      music.album = album;
      music.duration = duration;
      music.overseasCopyright = overseasCopyright;
      music.overseasPay = overseasPay;
      // The checksum is a hash of a fixed prefix joined with the pay number, so pay 3 hashes the
      // prefix followed by "3"; it is set just before the pay value itself.
      music.setPayChecksum(HashUtils.hash("kuwo" + pay));
      music.setPay(pay);
      // Prefer the newer resource info when present
      if (!TextUtils.isEmpty(newMinfo))
        music.setMinfo(newMinfo);
      else
        music.setMinfo(minfo);
      music.pic = json.optString("pic");
      music.hasMv = "1".equals(json.optString("mvFlag"));
      music.starFlag = json.optInt("isstar");
      MusicJsonParser.parsePayInfo(music, json.optJSONObject("payInfo"));
      if (!ignoreCopyright)
      {
        if (copyright == 0)
        {
          music.hasCopyright = false;
          return music;
        }
        music.hasCopyright = true;
      }
    }
    catch (Exception e)
    {
      // As in parseSingleMusic, exceptions are swallowed and the partly filled Music is returned.
      e.printStackTrace();
    }
    return music;
  }
}
