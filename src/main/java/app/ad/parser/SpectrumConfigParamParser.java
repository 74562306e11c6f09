/*
 * Turns a JSON response whose data field holds an object with a list array into AudioInfo entries,
 * one per array element. Unlike the ad parsers it extends BaseJsonParser and receives an object
 * already parsed.
 */
package app.ad.parser;

import app.parser3.BaseJsonParser;
import model.AudioInfo;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpectrumConfigParamParser extends BaseJsonParser<List<AudioInfo>> {
    private static final String TAG = "SpectrumConfigParamParser";

    @Override
    public ApiResult<List<AudioInfo>> parse(JSONObject json) {
        if (SwordSwitches.switches1 != null) {
            // Bit 0 of switches1 entry 115 lets SwordProxy answer first; its result is used only
            // when flagged isSupported.
            if ((1 & (SwordSwitches.switches1[(char) 115] >> 0)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(921));
                if (__sword_result.isSupported) {
                    return (ApiResult<List<AudioInfo>>) __sword_result.result;
                }
            }
        }
        ApiResult<List<AudioInfo>> apiResult = new ApiResult<>();
        try {
            // The whole input object is logged before any field is read.
            Logger2.log(TAG, "json:" + json);
            List<AudioInfo> list = new ArrayList<>();
            // data is read as text and parsed again, so it must hold a JSON object; otherwise the
            // constructor throws and the result keeps no data.
            JSONArray array = new JSONObject(json.optString("data")).optJSONArray("list");
            // A missing or empty list still sets an empty list, so the data is absent only after
            // an exception.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries must be objects: a non-object gives null here, the next call throws,
                    // and the catch discards the whole list.
                    JSONObject item = array.optJSONObject(i);
                    AudioInfo spectrumInfo = new AudioInfo();
                    spectrumInfo.setVolume(item.optInt("id"));
                    spectrumInfo.setSpeed(item.optInt("priority"));
                    spectrumInfo.setLabel(item.optString("createTime"));
                    spectrumInfo.setCopyright(item.optString("updateTime"));
                    spectrumInfo.setAlbum(item.optString("remark"));
                    spectrumInfo.setArtist(item.optString("type"));
                    list.add(spectrumInfo);
                }
            }
            apiResult.setData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
