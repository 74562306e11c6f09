/*
 * Generic BaseListener that receives one KwList of T, and several listeners here specialize it.
 */
package app.callback2;

import cn.zenrevik.base.bean.KwList;

public interface KwListListener<T> extends BaseListener {

    void onListLoaded(KwList<T> list);

}
