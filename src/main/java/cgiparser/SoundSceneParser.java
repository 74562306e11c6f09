package cgiparser;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The relax page's sound scenes: id, title, cover and picture, audio url, video urls, enabled.
 */
public class SoundSceneParser extends CgiParser<KwList<SoundSceneInfo>> {

    @Override
    protected KwList<SoundSceneInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.beans(CgiJson.array(root), SoundSceneInfo.class));
    }
}
