package cn.zenrevik.bean;

import java.io.Serializable;

/** A sub-category of an audiobook category. */
public class SubClassifyBean implements Serializable {
    public long id;
    public String className;
}
