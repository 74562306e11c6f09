package cn.zenrevik.changtingkit.mgr.cloud;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.RecentBean;

import java.util.List;

/** The answer of a change to the recently played books. */
public interface CloudCallback {
    /** recentBeans: the list now; serverBooks: the books the server knows of (may be empty). */
    void onSuccess(List<RecentBean> recentBeans, List<BookBean> serverBooks);

    void onFail(int errCode, String desc);
}
