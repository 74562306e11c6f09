/*
 * Item that holds an ordered list of child items, typed "list" by default or by the string a
 * subclass passes in, plus its own name, description and picture URL. Each constructor creates an
 * empty ArrayList, so getItems never returns null, and addItem appends children after telling each
 * one its parent. getName and setName are overridden to use name2, leaving BaseQukuItem's name
 * field untouched.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import loader.LibraryLoader;

public class BaseQukuItemList extends BaseQukuItem {

    private static final String TAG = "BaseQukuItemList";

    private String name2 = null;
    private String description = null;
    private String picUrl = null;
    private List<BaseQukuItem> items = null;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public BaseQukuItemList() {
        super("list");
        items = new ArrayList<>();
    }
    
    public BaseQukuItemList(String type) {
        super(type);
        items = new ArrayList<>();
    }
    
    public void setSortType(String str) {
    }
    
    public void setDescription(String str) {
        this.description = str;
    }
    
    public void setPicUrl(String str) {
        this.picUrl = str;
    }
    
    /**
     * Two early exits: the SwordProxy gate on bit 1 of switches1[1039], then TextUtils.isEmpty,
     * which is true for both null and empty strings.
     */
    public void setInApp(String inAppStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1039] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(inAppStr, this, 8314).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(inAppStr)) {
            return;
        }

        try {
            Boolean.parseBoolean(inAppStr);
        } catch (Exception e) {
            Logger2.d(TAG, " m:setInApp" + e.getMessage());
        }
    }
    
    /**
     * Same order as setInApp; any exception from StringUtils.toInt is caught and logged through
     * Logger2 under TAG instead of reaching the caller.
     */
    public void setListenCnt(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1036] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8290).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(numStr)) {
            return;
        }

        try {
            StringUtils.toInt(numStr);
        } catch (Exception e) {
            Logger2.d(TAG, " m:setListenCnt " + e.getMessage());
        }

    }
    
    @Override
    public String getName() {
        return this.name2;
    }

    @Override
    public void setName(String str) {
        this.name2 = str;
    }

    /**
     * After the Sword gate, a null item is dropped without notice; otherwise setParent is called
     * on the item before it is appended, and duplicates are kept since the backing list is an
     * ArrayList.
     */
    public void addItem(BaseQukuItem item) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1036] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(item, this, 8296).isSupported) {
            return;
        }
        if(item == null) return;
        item.setParent(this);
        items.add(item);
    }
    
    /**
     * Returns the live backing list, so changes made by the caller alter this object's children.
     */
    public List<BaseQukuItem> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }

}
