package cn.zenrevik.bean;

import java.io.Serializable;

/** A recommended book of the car recommend list (read with Gson). */
public class RecommendInfo implements Serializable {
    public long id;
    public String name;
    public String img;
    public String artist;
    public String desc;
}
