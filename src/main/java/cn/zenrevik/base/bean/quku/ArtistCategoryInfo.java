/*
 * Carries one artist category as a serializable value set field by field: its id, display order,
 * name and picture URL. setExtra, setLimit, setOffset and setSearchKey accept arguments but keep
 * nothing.
 */
package cn.zenrevik.base.bean.quku;

import java.io.Serializable;

public class ArtistCategoryInfo implements Serializable {

    private int categoryId;
    /**
     * Plain int with no range check; any value passed to setOrder is stored as is.
     */
    private int order;
    private String name;
    private String picUrl;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getOrder() {
        return order;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public void setExtra(String extra) {
    }
    
    public void setLimit(int limit){
    	
    }
    
    public void setOffset(int offset){
    	
    }
    
    public void setSearchKey(String searchKey){
    	
    }
}
