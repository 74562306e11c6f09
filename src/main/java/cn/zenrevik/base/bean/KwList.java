/*
 * Holds one page of items together with a total count and a cursor string. The items list is
 * created lazily by addAll, so getItems can return null while size reports 0. total is stored
 * apart from the number of items held.
 */
package cn.zenrevik.base.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KwList<T> implements Serializable {

    private List<T> items;
    private int total;
    private String cursor;

    /**
     * Copies the fields, not the list: both objects share the same items list afterward. A null
     * argument leaves every field at its default.
     */
    public KwList(KwList<T> list) {
        if (list != null) {
            items = list.getItems();
            total = list.getTotal();
            cursor = list.cursor;
        }
    }

    public KwList() {
    }

    public KwList(List<T> items) {
        this.items = items;
    }

    /**
     * Creates an ArrayList on first use, so adding to a KwList built with no items works.
     */
    public void addAll(Collection<T> collection) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1019] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(collection, this, 8158).isSupported) {
            return;
        }
        List<T> temp = getItems();
        if (temp == null) {
            temp = new ArrayList<>();
            setItems(temp);
        }
        temp.addAll(collection);
    }

    /**
     * Empties the list in place and keeps total and cursor. Does nothing when there is no list.
     */
    public void clear() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1017] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8142).isSupported) {
            return;
        }
        List<T> temp = getItems();
        if (temp != null) {
            temp.clear();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setCursor(String cursor1) {
        this.cursor = cursor1;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int size() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1021] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8170);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Counts the items held, not total: with total 120 and 20 items it gives 20.
        return items == null ? 0 : items.size();
    }
}
