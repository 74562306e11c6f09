package cn.zenrevik.unkeep.vip.web;

import org.json.JSONObject;

/**
 * What a pay page asks of the app: a JS call, opening another page, closing.
 */
public interface JsCallback {
    void onJsCall(JSONObject json);

    void openPage(String url, String title, boolean showQuestion);

    void close();
}
