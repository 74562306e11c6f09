/*
 * Fixes KwListListener to ClassifyBean, adding no callbacks of its own.
 */
package app.callback2;

import cn.zenrevik.bean.ClassifyBean;

public interface ClassifyListListener extends KwListListener<ClassifyBean> {
}
