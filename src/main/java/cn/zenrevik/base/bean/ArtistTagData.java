/*
 * Extends the base item list with setters for a second name and a tag list.
 */
package cn.zenrevik.base.bean;

import cn.zenrevik.base.bean.quku.BaseQukuItemList;

import java.util.List;

public class ArtistTagData extends BaseQukuItemList {

    public void setName2(String name2) {
    }

    public void setTags(List<Tag> tags) {
    }
}
