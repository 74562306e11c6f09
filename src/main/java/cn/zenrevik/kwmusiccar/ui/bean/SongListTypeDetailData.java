/*
 * Serializable holder for a list of KwList<CategoryListInfo> groups; the setter stores the given
 * reference as is, with no copy or check.
 */
package cn.zenrevik.kwmusiccar.ui.bean;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;

import java.io.Serializable;
import java.util.List;

public class SongListTypeDetailData implements Serializable {

    List<KwList<CategoryListInfo>> categoryLists;

    public List<KwList<CategoryListInfo>> getCategoryLists() {
        return categoryLists;
    }

    public void setCategoryLists(List<KwList<CategoryListInfo>> categoryLists) {
        this.categoryLists = categoryLists;
    }
}
