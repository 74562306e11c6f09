/*
 * A base item whose setters all accept a value and discard it, so nothing set through this class
 * can be read back.
 */
package cn.zenrevik.base.bean.quku;

public class ZoneInfo extends BaseQukuItem {
    public void setIcon(String str) {
    }

    public void setUrl(String str) {
    }

    public void setCount2(int i) {
    }

    public void setSortOrder(int i) {
    }

    public void setCode(String str) {
    }

    public void setName3(String str) {
    }

    public void setType(int i) {
    }

    public void setLevel2(int i) {
    }
}
