/*
 * Callback that receives a map keyed by strings through onData.
 */
package app.listener;

import java.util.Map;

public interface DataListener {
    void onData(Map<String, ? extends Object> map);
}
