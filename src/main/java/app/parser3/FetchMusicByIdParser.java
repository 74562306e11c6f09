/*
 * Turns a JSON response into a single Music wrapped in an ApiResult. parse reads only the first
 * object of the abslist array, copies its fields into a new Music, and converts numeric-string ids
 * to longs. When the array is missing or empty, it logs a warning and still returns a result
 * holding a default Music.
 */
package app.parser3;

import android.text.TextUtils;

import app.cgi.CgiRequestBase;
import hash.HashUtils;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchMusicByIdParser extends BaseJsonParser<Music> {

    private static final String TAG = "FetchMusicByIdParser";

    /**
     * The request is accepted but not kept; parsing depends only on the JSON passed to parse.
     */
    public FetchMusicByIdParser(CgiRequestBase request) {
    }

    @Override
    public ApiResult<Music> parse(JSONObject root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1607] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(root, this, 12859);
            if (proxyResult.isSupported) {
                return (ApiResult<Music>) proxyResult.result;
            }
        }
        // This default Music is what the result carries when abslist has no entries.
        Music music = new Music();
        ApiResult<Music> result = new ApiResult<Music>();
        JSONArray array = root.optJSONArray("abslist");
        if (array != null && array.length() > 0) {
            JSONObject data = array.optJSONObject(0);
            String name = data.optString("SONGNAME");
            String artist = data.optString("ARTIST");
            String album = data.optString("ALBUM");
            String albumId = data.optString("ALBUMID");
            String artistId = data.optString("ARTISTID");
            int duration = data.optInt("DURATION");
            int pay = data.optInt("PAY");
            String rid = data.optString("MUSICRID");
            // The id arrives as text like MUSIC_12345. Dropping the prefix leaves 12345, which
            // StringUtils.toLong turns into the long rid.
            rid = rid.replace("MUSIC_", "");
            String overseasCopyright = data.optString("overseas_copyright");
            int overseasPay = data.optInt("overseas_pay");
            long mid = StringUtils.toLong(rid);
            String type = data.optString("minfo");
            String release = data.optString("releaseDate");
            int tpay = data.optInt("tpay");
            int isdownload = data.optInt("isdownload");
            music = new Music();
            music.tpay = tpay;
            // Any nonzero tpay also sets the isTpay flag; a tpay of 0 leaves the flag at its
            // default.
            if (tpay != 0) {
                music.isTpay = true;
            }
            music.rid = mid;
            music.name = name;
            music.artist = artist;
            music.album = album;
            // Empty id strings are skipped, so albumId and artistId keep their defaults instead of
            // going through toLong.
            if (!TextUtils.isEmpty(albumId)) {
                music.albumId = StringUtils.toLong(albumId);
            }
            if (!TextUtils.isEmpty(artistId)) {
                music.artistId = StringUtils.toLong(artistId);
            }
            music.duration = duration;
            // The pay hash is computed from a fixed text prefix followed by the decimal pay value;
            // for example, pay 3 hashes the prefix plus "3". The raw pay is stored after the hash.
            music.setPayHash(HashUtils.hash("kuwo" + pay));
            music.setPay(pay);
            music.overseasCopyright = overseasCopyright;
            music.overseasPay = overseasPay;
            music.setMinfo(type);
        } else {
            Logger2.warn(TAG, "abslist is empty");
        }
        // Data is set on both branches, so the local path never returns a result with a null
        // Music.
        result.setData(music);
        return result;
    }

}
