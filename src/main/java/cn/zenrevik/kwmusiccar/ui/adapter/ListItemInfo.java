/*
 * Plain mutable record of a row's title, subtitle, checked and pinned flags, and an integer kind.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

public class ListItemInfo {
    public String title;
    public String subtitle;
    public boolean checked = false;
    public boolean pinned = false;
    public int kind;

    public ListItemInfo() {
    }
}
