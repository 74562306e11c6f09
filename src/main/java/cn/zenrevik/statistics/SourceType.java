/*
 * Builds labelled source paths for statistics. A SourceType holds a name, an optional OnlineOrder
 * and an ordered list of child SourceTypes, and generatePath joins the name and the children's
 * names with "->". Static helpers build dated labels for the daily and recommended lists, test
 * path strings for the VIP labels, and replace empty names with "unknown". Every method first
 * checks one bit of SwordSwitches.switches1, and when the bit is set and SwordProxy reports the
 * call supported, the proxy's result is returned instead of the method's own work. Instances are
 * mutable, and appendChild changes this object and returns it for chaining.
 */
package cn.zenrevik.statistics;

import android.text.TextUtils;

import cn.zenrevik.mod.quku.OnlineOrder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class SourceType implements Serializable {
    public static final String DEF_PAGE_NAME = "unknown";
    public static final String DEF_SEPARETOR = "->";
    /**
     * Shared constants. makeSourceTypeWithRoot copies ROOT rather than handing it out, so
     * appending to the result leaves ROOT's own child list untouched.
     */
    public static final SourceType ROOT = new SourceType("车载6_0");
    public static final SourceType DAILY_RECOMMENTION = new SourceType("每日为你精选好歌");
    public static final SourceType VIP_PAY_SONG_LIST = new SourceType("VIP歌单");
    public static final SourceType VIP_PAY_AUDIO_CONTENT = new SourceType("VIP专属精品");
    /**
     * Stays null until the first child is added, and generatePath treats a null list and an empty
     * list alike.
     */
    private ArrayList<SourceType> childred;
    private OnlineOrder onlineOrder;
    private String typeName;

    public SourceType() {
    }

    public SourceType(String typeName) {
        setTypeName(typeName);
    }

    /**
     * Shallow copy. The child list is new, so appending to the copy leaves the source's list
     * unchanged, but the child objects and the OnlineOrder are shared. An empty source list leaves
     * childred null, and a null argument throws NullPointerException.
     */
    public SourceType(SourceType sourceType) {
        setTypeName(sourceType.typeName);
        setOnlineOrder(sourceType.onlineOrder);
        if (sourceType.childred != null && !sourceType.childred.isEmpty()) {
            if (this.childred == null) {
                this.childred = new ArrayList<>();
            }
            this.childred.addAll(sourceType.childred);
        }
    }

    /**
     * A null node or a node with a null name appends nothing, not even its separator, and returns
     * false. Only typeName is read, so a child's own children never reach the path.
     */
    private boolean appendToBuffer(StringBuilder builder, SourceType sourceType, boolean isAddSep) {
        byte[] switches1 = SwordSwitches.switches1;
        // Checks bit 2 of switches1[851]; when the bit is set and the proxy result is supported,
        // that result replaces the method body. The same pattern, with other indexes, bits and
        // ids, heads the methods below.
        if (switches1 != null && (switches1[851] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{builder, sourceType, isAddSep}, this, 6811);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (sourceType == null || sourceType.typeName == null) {
            return false;
        }
        builder.append(sourceType.typeName);
        if (isAddSep) {
            builder.append(DEF_SEPARETOR);
        }
        return true;
    }

    public static String generatePath(String str, String str2, boolean isAddSep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[852] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{str, str2, isAddSep}, null, 6819);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Plain concatenation: "a", "b" with the separator gives "a->b", and a null argument
        // appears as the text "null".
        if (isAddSep) {
            return str + DEF_SEPARETOR + str2;
        }
        return str + str2;
    }

    public static String getDailyRecommendStatistics() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[854] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 6835);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Calendar.MONTH is zero-based, hence the + 1. Year, month and day are appended with no
        // separators or padding, so month 1 with day 12 and month 11 with day 2 give the same
        // digits.
        Calendar instance = Calendar.getInstance();
        StringBuilder sb = new StringBuilder(DAILY_RECOMMENTION.getTypeName());
        sb.append("(");
        sb.append(instance.get(Calendar.YEAR));
        sb.append(instance.get(Calendar.MONTH) + 1);
        sb.append(instance.get(Calendar.DAY_OF_MONTH));
        sb.append(")");

        return sb.toString();
    }

    public static String getRecomSongListStatistics(String name, long playlist_id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[854] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{name, playlist_id}, null, 6840);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Calendar instance = Calendar.getInstance();

        // Only null is replaced by the default label; an empty string is kept as the name.
        if (name == null)
            name = "猜你喜欢";

        StringBuilder sb = new StringBuilder(name);
        // Produces name + "-<DIGEST_8;PID_" + id + ">" followed by the date digits in parentheses;
        // for name "x" and id 42 the result starts "x-<DIGEST_8;PID_42>(".
        sb.append("-").append("<DIGEST_8;PID_").append(playlist_id).append(">");
        sb.append("(");
        sb.append(instance.get(Calendar.YEAR));
        sb.append(instance.get(Calendar.MONTH) + 1);
        sb.append(instance.get(Calendar.DAY_OF_MONTH));
        sb.append(")");

        return sb.toString();
    }

    public static boolean isVIPAudioContent(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[852] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(str, null, 6824);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The match is a substring test anywhere in str, and null gives false.
        return str != null && str.contains(VIP_PAY_AUDIO_CONTENT.getTypeName());
    }

    public static boolean isVIPPaySongList(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[853] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(str, null, 6829);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The label must be followed by the separator, so a path that ends with the VIP list label
        // itself does not match.
        return str != null && str.contains(VIP_PAY_SONG_LIST.getTypeName() + DEF_SEPARETOR);
    }

    public static String makeNoEmptyStr(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[856] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(str, null, 6853);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // TextUtils.isEmpty is true for both null and "", so both map to the default page name.
        return TextUtils.isEmpty(str) ? "unknown" : str;
    }

    public static SourceType makeSourceTypeWithRoot(SourceType sourceType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[856] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sourceType, null, 6851);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        // A null argument falls back to a copy of ROOT, and the caller always receives a new
        // object.
        return new SourceType(sourceType == null ? ROOT : sourceType);
    }

    /**
     * A null child is stored as given and later skipped by appendToBuffer when the path is built.
     */
    public SourceType appendChild(SourceType sourceType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[848] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sourceType, this, 6787);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        if (this.childred == null) {
            this.childred = new ArrayList<>();
        }
        this.childred.add(sourceType);
        return this;
    }

    public SourceType appendChild(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[848] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(str, this, 6790);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        // A null name is ignored, so no empty node is added.
        if (str != null) {
            appendChild(new SourceType(str));
        }
        return this;
    }

    public String generatePath() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[849] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6796);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Defaults to separators between every child.
        return generatePath(true);
    }

    public String generatePath(boolean isAddSep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[849] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(isAddSep, this, 6800);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The node's own name gets a separator whenever it has children, whatever isAddSep is.
        // Between children the separator depends on isAddSep, and the last child never gets one.
        // With root "A" and children "B" and "C", true gives "A->B->C" and false gives "A->BC". If
        // the last child is null, the output ends with "->", as in "A->B->".
        StringBuilder stringBuilder = new StringBuilder();
        boolean z = (this.childred == null || this.childred.size() <= 0) ? false : true;
        appendToBuffer(stringBuilder, this, z);
        if (z) {
            for (int i = 0; i < this.childred.size() - 1; i++) {
                appendToBuffer(stringBuilder, this.childred.get(i), isAddSep);
            }
            ArrayList<SourceType> arrayList = this.childred;
            appendToBuffer(stringBuilder, arrayList.get(arrayList.size() - 1), false);
        }
        return stringBuilder.toString();
    }

    public OnlineOrder getOnlineOrder() {
        return this.onlineOrder;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setOnlineOrder(OnlineOrder onlineOrder) {
        this.onlineOrder = onlineOrder;
    }

    public void setTypeName(String str) {
        this.typeName = str;
    }
}
