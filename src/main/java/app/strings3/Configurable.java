/*
 * Contract for a JSON-configured item: a key, a list from enable, and a parseJson step that fills
 * the item from a JSONObject.
 */
package app.strings3;

import java.util.List;

import org.json.JSONObject;

public interface Configurable {
    List<String> enable();
    String getKey();
    void parseJson(JSONObject json);
}
