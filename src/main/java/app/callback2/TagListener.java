/*
 * Delivers a List of TSTagInfo on top of the BaseListener callbacks.
 */
package app.callback2;

import cn.zenrevik.bean.TSTagInfo;

import java.util.List;

public interface TagListener extends BaseListener {
    void onTagsLoaded(List<TSTagInfo> data);
}
