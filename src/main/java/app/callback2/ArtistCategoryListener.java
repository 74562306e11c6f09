/*
 * Receives the loaded artist category list and the index of the category now chosen.
 */
package app.callback2;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;

public interface ArtistCategoryListener extends BaseListener {
    void onCategoriesLoaded(KwList<ArtistCategoryInfo> kwList);

    void onCategoryChanged(int index);
}
