/*
 * Serializable description of one skin pack (name, icon, version, type and two resource paths),
 * filled in through setters. getPath returns alternatePath when the screen reports portrait and
 * defaultPath otherwise. equals applies the rule for this pack's type: type 1 matches any other
 * type-1 pack, type 2 compares packName, type 3 compares packageName, and other types match
 * nothing.
 */
package cn.zenrevik.mod.skin;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

/**
 * 皮肤包
 */
public class SkinPack implements Serializable {

    private String packageName; //皮肤包名字

    private String iconPath; //图片路径

    private int version;

    private String packName; //名称

    /**
     * Selects the equals rule. A value other than 1, 2 or 3 makes equals return false for every
     * argument, including this object itself.
     */
    private int type;

    private String defaultPath; //默认路径

    /**
     * getPath returns this instead of defaultPath in portrait. It is null until setAlternatePath
     * is called.
     */
    private String alternatePath;

    public String getIconPath() {
        return iconPath;
    }

    public String getPackName() {
        return packName;
    }

    /**
     * Orientation is checked through ScreenUtils with the app context on each call, so the result
     * can change when the screen rotates.
     */
    public String getPath() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[791] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6332);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (ScreenUtils.isPortrait(true, KwApp.getContext())) {
            return this.alternatePath;
        }
        return this.defaultPath;
    }

    public int getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * setAuthor, setDescription, setEnabled and setSize accept a value but store nothing, so those
     * values are not kept on the pack.
     */
    public void setAuthor(String author) {
    }

    public void setDescription(String description) {

    }

    public void setEnabled(boolean enabled) {
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setSize(long size) {
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public void setAlternatePath(String alternatePath) {
        this.alternatePath = alternatePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[792] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(o, this, 6341);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Only this pack's type picks the rule. For types 2 and 3 the other pack's type is not
        // compared, so a type-2 pack equals any pack with the same packName.
        if (o instanceof SkinPack) {
            SkinPack pack = (SkinPack) o;
            boolean eq = false;
            switch (type) {
                case 1:
                    if (pack.getType() == 1)
                        eq = true;
                    break;
                case 2:
                    // A null packName never matches, even against another null.
                    if (null != packName && packName.equals(pack.packName))
                        eq = true;
                    break;
                case 3:
                    if (null != packageName && packageName.equals(pack.packageName))
                        eq = true;
                    break;
                default:
                    break;
            }
            if (eq) {
                return true;
            }
        }
        return false;
    }
}
