package cn.zenrevik.bean;

import java.io.Serializable;
import java.util.List;

/** A category of audiobooks with its sub-categories. */
public class ClassifyBean implements Serializable {
    public long id;
    public String name;
    public String img;
    public List<SubClassifyBean> subClassifyBeanList;
}
