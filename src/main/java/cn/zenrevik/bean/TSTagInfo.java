/*
 * Holds a ranking tag's id and name, together with the rankings under it as TSChildTagListInfo
 * items.
 */
package cn.zenrevik.bean;

import java.io.Serializable;
import java.util.List;

/** A ranking tag with its child tags (the rankings under it). */
public class TSTagInfo implements Serializable {
    private int id;
    private String name;
    /**
     * Stays null until set; BookJson.childTags returns an empty list, not null, when its JSON
     * array is missing.
     */
    private List<TSChildTagListInfo> childTagListInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TSChildTagListInfo> getChildTagListInfos() {
        return childTagListInfos;
    }

    public void setChildTagListInfos(List<TSChildTagListInfo> childTagListInfos) {
        this.childTagListInfos = childTagListInfos;
    }
}
