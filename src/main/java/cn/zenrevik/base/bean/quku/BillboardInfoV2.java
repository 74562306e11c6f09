/*
 * List item, typed "list" through the inherited no-argument constructor, that also holds a
 * caller-supplied list of BillboardInfo objects, null until setBillboards.
 */
package cn.zenrevik.base.bean.quku;

import java.util.List;

public class BillboardInfoV2 extends BaseQukuItemList {

    private List<BillboardInfo> billboards;

    public List<BillboardInfo> getBillboards() {
        return billboards;
    }

    public void setNote(String str) {
    }
  
    public void setBillboards(List<BillboardInfo> billboardList) {
        this.billboards = billboardList;
    }
  
}
