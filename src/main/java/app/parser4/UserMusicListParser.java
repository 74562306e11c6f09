/*
 * Converts a JSON "data" array into an ApiResult holding a list of CloudMusicList. Each object
 * entry is copied field by field, and only entries with one of four accepted "type" values are
 * kept. A set switch bit can delegate the whole call to SwordProxy.
 */
package app.parser4;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.parser3.BaseJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMusicListParser extends BaseJsonParser<List<CloudMusicList>> {

    private static final String TAG = UserMusicListParser.class.getSimpleName();

    @Override
    public ApiResult<List<CloudMusicList>> parse(JSONObject json) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 3 of switches1[1771] enables the proxy path under id 14172. When the proxy does not
        // support the call, local parsing runs.
        if (switches1 != null && (switches1[1771] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(json, this, 14172);
            if (result.isSupported) {
                return (ApiResult<List<CloudMusicList>>) result.result;
            }
        }
        Logger2.log(TAG, "json:" + json.toString());
        JSONArray array = json.optJSONArray("data");
        ApiResult<List<CloudMusicList>> ret = new ApiResult<List<CloudMusicList>>();
        // A missing or non-array "data" gives code 1002 with an empty message and leaves the data
        // unset.
        if (array == null) {
            ret.setCode(1002);
            ret.setMessage("");
        } else {
            List<CloudMusicList> datas = new ArrayList<CloudMusicList>();
            // The list is attached before the loop, so the loop fills that same list in place.
            ret.setData(datas);
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects, such as numbers or null, are skipped without
                // an error.
                if (item != null) {
                    CloudMusicList musicList = new CloudMusicList();
                    musicList.setCreateTime(item.optLong("abstime"));
                    musicList.setImage(item.optString(""));
                    musicList.setInfo(item.optString("info"));
                    musicList.setListId(item.optLong(""));
                    musicList.setMusicNum(item.optInt("musicnum"));
                    musicList.setTags(item.optString("tag"));
                    musicList.setTitle(item.optString("title"));
                    String type = item.optString("type");
                    musicList.setType(type);
                    musicList.setCategory(item.optInt(""));
                    // Entries with other types are built but dropped. For example, items typed
                    // GENERAL, OTHER and MYFAVORITE yield a list of two.
                    if ("PC_DEFAULT".equals(type) || "MOBI_DEFAULT".equals(type) || "MYFAVORITE".equals(type) || "GENERAL".equals(type)) {
                        datas.add(musicList);
                    }
                }
            }
            // An empty array or one where every entry was filtered still reports code 0 and
            // "success".
            ret.setCode(0);
            ret.setMessage("success");
        }
        return ret;
    }
}
