/*
 * Builds a page of one tag's VIP song lists: CgiJson.beans maps the data array to VipSongListInfo
 * beans, and CgiJson.page wraps them into a KwList using the root answer.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.VipSongListInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the VIP song lists of one tag.
 */
public class TaggedListParser extends CgiParser<KwList<VipSongListInfo>> {
    public TaggedListParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<VipSongListInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.beans(CgiJson.array(root), VipSongListInfo.class));
    }
}
