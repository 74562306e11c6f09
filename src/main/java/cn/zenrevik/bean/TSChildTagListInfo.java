/*
 * Holds the id and name of one ranking under a tag; BookJson.childTags builds it from the id and
 * name keys of the server's JSON.
 */
package cn.zenrevik.bean;

import java.io.Serializable;

/** One ranking under a ranking tag. */
public class TSChildTagListInfo implements Serializable {
    private int id;
    private String name;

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
}
