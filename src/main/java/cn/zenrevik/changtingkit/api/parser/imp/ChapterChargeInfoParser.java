/*
 * Reads per-chapter play and download permissions from a UTF-8 JSON response whose songs object
 * maps keys to chapter entries. It returns a map from each entry's numeric id to a
 * ChapterChargeInfo. Entries that are not objects, or that lack an info object, are skipped. A
 * missing or empty songs object still yields code 200 with message "数据为空" and no map, while
 * exceptions yield 20003. A set bit in SwordSwitches.switches1 lets SwordProxy answer first.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.online.ChapterChargeInfo;

import app.parser.ParseResult;
import app.parser.ResponseParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 章节播放权限解析器
 */
public class ChapterChargeInfoParser implements ResponseParser<Map<Long, ChapterChargeInfo>> {
    private static final String TAG = ChapterChargeInfoParser.class.getSimpleName();

    @Override
    public ParseResult<Map<Long, ChapterChargeInfo>> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1338] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10706);
            if (proxyResult.isSupported) {
                return (ParseResult<Map<Long, ChapterChargeInfo>>) proxyResult.result;
            }
        }

        ParseResult<Map<Long, ChapterChargeInfo>> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data: " + data);
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject2 = jsonObject.optJSONObject("songs");
            if (jsonObject2 != null && jsonObject2.length() > 0) {
                // The keys of songs are used only to look entries up; the map key comes from each
                // entry's own id.
                Iterator<String> keys = jsonObject2.keys();

                Map<Long, ChapterChargeInfo> chapterInfoMap = new HashMap<>();
                while (keys.hasNext()) {
                    String chapterId = keys.next();
                    JSONObject chapterJsonObj = jsonObject2.optJSONObject(chapterId);
                    if (chapterJsonObj != null) {
                        JSONObject chapterJsonObj2 = chapterJsonObj.optJSONObject("info");
                        if (chapterJsonObj2 != null) {
                            // id is read from the entry itself, not from info, and defaults to 0.
                            // Entries sharing an id, or all lacking one, collapse into a single
                            // map slot, and the one visited last is kept. For example, two entries
                            // both with id 7 leave one value under key 7.
                            long songId = chapterJsonObj.optLong("id");
                            int playable = chapterJsonObj2.optInt("playable");
                            int downable = chapterJsonObj2.optInt("downable");
                            int playRight = chapterJsonObj2.optInt("playright");
                            int downRight = chapterJsonObj2.optInt("downright");
                            chapterJsonObj2.optInt("policytype");
                            // The four permission values are copied as raw ints, and each missing
                            // one reads as 0.
                            ChapterChargeInfo chapterChargeInfo = new ChapterChargeInfo();
                            chapterChargeInfo.setChapterId(songId);
                            chapterChargeInfo.setDownable(downable);
                            chapterChargeInfo.setDownRight(downRight);
                            chapterChargeInfo.setPlayable(playable);
                            chapterChargeInfo.setPlayRight(playRight);
                            chapterInfoMap.put(songId, chapterChargeInfo);
                        }
                    }
                }
                result.setCode(200);
                result.setMessage("成功");
                result.setData(chapterInfoMap);
            } else {
                // This branch reports success with no data, so a caller must handle a null map
                // alongside code 200.
                result.setCode(200);
                result.setMessage("数据为空");
                Logger2.info(TAG, "songs 为空");
            }
        } catch (Exception e) {
            Logger2.error(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }

        return result;
    }
}
