/*
 * A list item typed "tab" whose class loading first runs four LibraryLoader.load calls. setTabName
 * keeps nothing.
 */
package cn.zenrevik.base.bean.quku;

import loader.LibraryLoader;

public class TabInfo extends BaseQukuItemList {
    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public TabInfo() {
        super("tab");
    }

    public void setTabName(String str) {
    }
}
