package cn.zenrevik.base.bean.quku;

/**
 * A song list category (a tag): its song lists are fetched as an online list of its id.
 */
public class CategoryListInfo extends BaseQukuItemList {

    public CategoryListInfo() {
        super("category");
    }
}
