/*
 * Parses the similar-song response JSON into an OnlineRootInfo with up to two sections. The first
 * is a titled OnlineList of playlists from the "playlist" array, and the second is an OnlineMusic
 * section of MusicInfo items from the "music" array. A section is added only when its array is
 * present and non-empty, so the result can hold zero, one or two sections. Empty input returns
 * null, and any exception is logged and also returns null, discarding sections already built.
 */
package cn.zenrevik.unkeep.mod.quku;

import android.text.TextUtils;

import app.online.OnlineRootInfo;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.base.bean.online.OnlineList;
import cn.zenrevik.unkeep.base.bean.online.OnlineMusic;
import cn.zenrevik.unkeep.base.utils.MusicJsonParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimilarSongParser {
    public static OnlineRootInfo parseSimilarSong(String json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1850] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 14806);
            if (proxyResult.isSupported) {
                return (OnlineRootInfo) proxyResult.result;
            }
        }
        Logger2.info("SimilarSongParser", "parseJson jsonData: " + json);
        // Empty or null input stops here, before any JSON parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            OnlineRootInfo rootInfo = new OnlineRootInfo();
            JSONObject data = new JSONObject(json);
            data.optString("zone");
            JSONArray zone = data.optJSONArray("playlist");
            if (zone != null && zone.length() > 0) {
                BaseOnlineSection result = new OnlineList();
                result.setTitle("相似歌单");
                JSONObject detail = null;
                SongListInfo songListInfo = null;
                for(int i = 0; i < zone.length(); i++) {
                    detail = zone.optJSONObject(i);
                    songListInfo = new SongListInfo();
                    // The id is taken as a string directly, so a missing sourceid becomes ""
                    // rather than "0".
                    songListInfo.setId(detail.optString("sourceid"));
                    songListInfo.setName(detail.optString("name"));
                    songListInfo.setImageUrl(detail.optString("pic"));
                    songListInfo.setDescription(detail.optString("disname"));
                    songListInfo.setInfo(detail.optString("info"));
                    songListInfo.setDigest(detail.optString("digest"));
                    songListInfo.setExtend(detail.optString("extend"));
                    songListInfo.setIsNew(detail.optString("isnew"));
                    result.addItem(songListInfo);
                }
                rootInfo.addSection(result);
            }

            JSONArray jsonArray2 = data.optJSONArray("music");
            if (jsonArray2 != null && jsonArray2.length() > 0) {
                BaseOnlineSection section2 = new OnlineMusic();
                JSONObject detail2 = null;
                // A non-object entry leaves detail2 null. The next call then throws, and the whole
                // parse returns null.
                for(int i = 0; i < jsonArray2.length(); i++) {
                    detail2 = jsonArray2.optJSONObject(i);
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setRid(detail2.optLong("musicrid"));
                    musicInfo.setName(detail2.optString("name"));
                    musicInfo.setArtistName(detail2.optString("artist"));
                    musicInfo.setAlbum(detail2.optString("album"));
                    musicInfo.setKmark(detail2.optString("kmark"));
                    // Only online == 1 marks a song as enabled. A missing field reads as 0, so the
                    // song is stored as disabled.
                    musicInfo.setDisable(detail2.optInt("online") == 1 ? "false" : "true");
                    musicInfo.setDuration(detail2.optInt("duration"));
                    musicInfo.setFormats(detail2.optString("formats"));
                    musicInfo.setHasMv(String.valueOf(detail2.optInt("hasmv")));
                    String n_minfo = detail2.optString("n_minfo");
                    // Prefers "n_minfo" and uses "minfo" only when the former is absent or empty.
                    if (TextUtils.isEmpty(n_minfo)) {
                        n_minfo = detail2.optString("minfo");
                    }
                    musicInfo.setMinfo(n_minfo);

                    musicInfo.setOverseasPay(detail2.optInt("overseas_pay"));
                    musicInfo.setOverseasCopyright(detail2.optString("overseas_copyright"));
                    musicInfo.setTpay(detail2.optInt("tpay", 0));
                    // pay is set only when the key exists, so otherwise the MusicInfo keeps its
                    // own default. tpay, by contrast, is always written, with 0 when missing.
                    if (detail2.has("pay")) {
                        musicInfo.setPay(detail2.optInt("pay", 0));
                    }

                    musicInfo.setStatus(0);
                    // The trace id comes from the top-level object and is copied onto every song
                    // in the section.
                    musicInfo.setTraceId(data.optString("traceid"));
                    // The raw payInfo string is handed to MusicJsonParser after the fields above
                    // are set.
                    MusicJsonParser.parsePayInfo(musicInfo, detail2.optString("payInfo"));
                    section2.addItem(musicInfo);
                }
                rootInfo.addSection(section2);
            }
            // Returns a non-null root even when neither array produced a section.
            return rootInfo;
        } catch (Exception e) {
            Logger2.error("SimilarSongParser", "parseJson", e);
            return null;
        }
    }

}
