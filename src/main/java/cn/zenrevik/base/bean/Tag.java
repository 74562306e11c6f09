package cn.zenrevik.base.bean;

import java.io.Serializable;

/** A tag of an artist or list: its id and name. */
public class Tag implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
