package cn.zenrevik.bean;

import java.io.Serializable;

/** An audiobook's reader (artist). */
public class ArtistBean implements Serializable {
    public long id;
    public String name;
    public String coverImg;
}
