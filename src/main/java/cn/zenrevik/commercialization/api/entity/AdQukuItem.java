/*
 * Adds to the base quku item list a separate list of RecordInfo ad entries, stored as given and
 * returned unchanged.
 */
package cn.zenrevik.commercialization.api.entity;

import cn.zenrevik.base.bean.quku.BaseQukuItemList;

import java.util.List;

import app.model2.RecordInfo;

public class AdQukuItem extends BaseQukuItemList {
    private List<RecordInfo> adItems;

    public List<RecordInfo> getAdItems() {
        return adItems;
    }

    public void setAdItems(List<RecordInfo> adItems) {
        this.adItems = adItems;
    }
}
