package cn.zenrevik.base.bean.quku;

/**
 * An area of the personal recommendation template: its items are fetched as an online list of its
 * id.
 */
public class TemplateAreaInfo extends BaseQukuItemList {

    public TemplateAreaInfo() {
        super("templateArea");
    }
}
