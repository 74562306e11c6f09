/*
 * Turns a JSON answer text into an ApiResult holding a list of Music, each element of "data" read
 * by SingleMusicParserUtils.parseMusic. A "code" other than 200 is copied, with "msg", into a
 * failed result. Any exception, such as text that is not JSON, gives code 3102 with the
 * exception's message as extra.
 */
package cn.zenrevik.unkeep.base.utils;

import app.parser2.SingleMusicParserUtils;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the songs of an answer {"code":200,"data":[..]}; another code, or text that is not such
 * an answer, gives a failed result.
 */
public class MusicListParser {

    public static ApiResult<List<Music>> parse(String text) {
        ApiResult<List<Music>> result = new ApiResult<>();
        try {
            JSONObject root = new JSONObject(text);
            // A missing code counts as 200.
            int code = root.optInt("code", 200);
            if (code != 200) {
                result.setCode(code);
                result.setSuccess(false);
                result.setMessage(root.optString("msg"));
                return result;
            }
            List<Music> musics = new ArrayList<>();
            // Without a "data" array the result holds an empty list rather than null.
            JSONArray data = root.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                musics.add(SingleMusicParserUtils.parseMusic(data.optJSONObject(i)));
            }
            result.setData(musics);
        } catch (Exception e) {
            result.setCode(3102);
            result.setSuccess(false);
            result.setMessage("解析异常");
            result.setExtra(String.valueOf(e.getMessage()));
        }
        return result;
    }
}
