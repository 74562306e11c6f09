/*
 * Builds the text commands used to sync playlists with a server and maps list types to and from
 * the server's type names. Each append method writes one record to the caller's StringBuilder, in
 * the form "name=...;pid=...;ver=...;type=...;op=...;tmpid=...;data=..." ended by CRLF. It returns
 * false, appending nothing, when the list does not qualify for that operation. The find methods
 * scan the list manager's collection by server pid or temporary id. Every method first tests a bit
 * of SwordSwitches.switches1; when that bit is set and SwordProxy supports the call, the proxy's
 * result is returned instead.
 */
package cn.zenrevik.unkeep.mod.list;

import android.text.TextUtils;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;

import app.model.ListMgrHolder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;

public class CloudListCommands {

    private static String logTag = "CloudHelp";

    /**
     * Returns the first list in the manager's collection whose pid equals the argument. Returns
     * null when none matches, or when the lookup throws, in which case the exception is logged.
     */
    public static MusicListInner findByPid(ListType type, long pid) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1769] >> 4 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{type, pid}, null, 14157);
            if (res.isSupported) {
                return (MusicListInner) res.result;
            }
        }
        try {
            for (MusicListInner ml : (Collection<MusicListInner>) (Collection) ListMgrHolder.getListMgr().getListCollection()) {
                if (ml.getPid() == pid) {
                    return ml;
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.logException(logTag, e);
            return null;
        }
    }

    /**
     * Same scan as findByPid, but matches on the temporary id.
     */
    public static MusicListInner findByTmpId(ListType type, long tmpId) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1768] >> 7 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{type, tmpId}, null, 14152);
            if (res.isSupported) {
                return (MusicListInner) res.result;
            }
        }
        try {
            for (MusicListInner ml : (Collection<MusicListInner>) (Collection) ListMgrHolder.getListMgr().getListCollection()) {
                if (ml.getTmpId() == tmpId) {
                    return ml;
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.logException(logTag, e);
            return null;
        }
    }

    public static boolean appendAddCommand(StringBuilder sb, MusicListInner ml) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1764] >> 6 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{sb, ml}, null, 14119);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // ADD applies only to a named list that has no server pid yet, so the pid written into the
        // command is always 0.
        if (ml == null || TextUtils.isEmpty(ml.getName()) || ml.getPid() != 0) {
            return false;
        }
        if (ml.getListType() != ListType.LIST_USER_CREATE) {
            return false;
        }
        // For a list with version 1, tmpid 7 and songs with rid 11 and 12, the line reads
        // "name=<sanitized name>;pid=0;ver=1;type=GENERAL;op=ADD;tmpid=7;data=11,12" followed by
        // CRLF.
        String command = "name=" + ListManagerImpl.sanitizeName(ml.getName()) + ";pid=" + ml.getPid() + ";ver=" + ml.getVersion() + ";type=" + toServerType(ml.getListType()) + ";op=ADD" + ";tmpid=" + ml.getTmpId() + ";data=";
        // The command is built in its own builder so that the log line shows only this command,
        // not everything already in sb.
        StringBuilder builder = new StringBuilder();
        builder.append(command);
        appendSongIds(builder, ml);
        builder.append("\r\n");
        sb.append(builder);
        Logger2.info("ICloudMgr", "getAddCommand command: " + builder.toString());
        return true;
    }

    public static boolean appendCheckCommand(StringBuilder sb, MusicListInner ml) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1767] >> 5 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{sb, ml}, null, 14142);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        // CHECK rejects user-created lists that have not been given a server pid yet. Default,
        // favourite and other list types pass even with pid 0.
        if (ml == null || TextUtils.isEmpty(ml.getName()) || (ml.getPid() == 0 && ml.getListType() == ListType.LIST_USER_CREATE))
            return false;
        String s2;
        String command = "name=" + ListManagerImpl.sanitizeName(ml.getName()) + ";pid=" + ml.getPid() + ";ver=" + ml.getVersion() + ";type=" + toServerType(ml.getListType()) + ";op=CHECK" + ";tmpid=" + ml.getTmpId() + ";data=";
        StringBuilder sb2 = new StringBuilder();
        sb2.append(command);
        // The signature follows the empty data field, so the line ends "data=;sig=<signature>"
        // before CRLF.
        sb2.append(";sig=");
        sb2.append(ml.getSignature());
        sb2.append("\r\n");
        s2 = sb2.toString();
        sb.append(s2);
        Logger2.info("ICloudMgr", "getCheckCommand command: " + s2);
        return true;
    }

    public static boolean appendDeleteCommand(StringBuilder sb, MusicListInner ml) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1766] >> 5 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{sb, ml}, null, 14134);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // DEL needs a server pid, because the server has nothing to delete for a list that was
        // never uploaded.
        if (ml == null || TextUtils.isEmpty(ml.getName()) || ml.getPid() == 0) {
            return false;
        }
        // Every "_fordelete" occurrence is stripped from the name before it is sanitized.
        String listName = ml.getName().replace("_fordelete", "");
        // The type is always written as GENERAL, whatever the list's own type, and the data field
        // is left empty.
        String command = "name=" + ListManagerImpl.sanitizeName(listName) + ";pid=" + ml.getPid() + ";ver=" + ml.getVersion() + ";type=" + toServerType(ListType.LIST_USER_CREATE) + ";op=DEL" + ";tmpid=" + ml.getTmpId() + ";data=" + "\r\n";
        StringBuilder builder = new StringBuilder();
        builder.append(command);
        sb.append(builder);
        Logger2.info("ICloudMgr", "getDeleteCommand command: " + builder.toString());
        return true;
    }

    public static ListType parseListType(String type) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1761] >> 7 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyOneArg(type, null, 14096);
            if (res.isSupported) {
                return (ListType) res.result;
            }
        }
        // An unrecognized string is logged and mapped to LIST_ERROR_TYPE. "ORDER" maps to
        // LIST_ORDER here, although toServerType has no case for that type.
        if (type.equals("MOBI_DEFAULT")) {
            return ListType.LIST_DEFAULT;
        }
        if (type.equals("PC_DEFAULT")) {
            return ListType.LIST_PC_DEFAULT;
        }
        if (type.equals("GENERAL")) {
            return ListType.LIST_USER_CREATE;
        }
        if (type.equals("RADIO")) {
            return ListType.LIST_RADIO;
        }
        if (type.equals("MYFAVORITE")) {
            return ListType.LIST_MY_FAVORITE;
        }
        if (type.equals("ORDER")) {
            return ListType.LIST_ORDER;
        }
        Logger3.warn(logTag, "getLocalType:" + type);
        return ListType.LIST_ERROR_TYPE;
    }

    public static boolean appendSongIds(StringBuilder sb, MusicListInner ml) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1763] >> 3 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{sb, ml}, null, 14108);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // Writes the song rids as a comma-separated list, skipping any rid of 0 or less. A comma
        // goes only before ids after the first one written, so rids 5, 0 and 9 give "5,9". The
        // method always returns true.
        boolean firstMusic = true;

        for (Music m : ml) {
            if (m.rid > 0) {
                if (firstMusic) {
                    firstMusic = false;
                } else {
                    sb.append(",");
                }
                sb.append(m.rid);
            }
        }

        return true;
    }

    public static String toServerType(ListType type) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (((long) vs[1761]) >> 2 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyOneArg(type, null, 14091);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // LIST_ORDER and every other type without a case here are logged and yield null, which
        // string concatenation in the callers writes as "type=null".
        switch (type) {
            case LIST_DEFAULT:
                return "MOBI_DEFAULT";
            case LIST_PC_DEFAULT:
                return "PC_DEFAULT";
            case LIST_USER_CREATE:
                return "GENERAL";
            case LIST_RADIO:
                return "RADIO";
            case LIST_MY_FAVORITE:
                return "MYFAVORITE";
            default:
                Logger3.warn(logTag, "getServerType:" + type.getTypeName());
                return null;
        }
    }

    public static boolean appendUpdateCommand(StringBuilder sb, MusicListInner ml) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (((long) vs[1765]) >> 7 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{sb, ml}, null, 14128);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // Uses the same guard as CHECK, and the same layout as ADD with op=UPDATE, including the
        // full song id list.
        if (ml == null || TextUtils.isEmpty(ml.getName()) || (ml.getPid() == 0 && ml.getListType() == ListType.LIST_USER_CREATE)) {
            return false;
        }
        String command = "name=" + ListManagerImpl.sanitizeName(ml.getName()) + ";pid=" + ml.getPid() + ";ver=" + ml.getVersion() + ";type=" + toServerType(ml.getListType()) + ";op=UPDATE" + ";tmpid=" + ml.getTmpId() + ";data=";
        StringBuilder builder = new StringBuilder();
        builder.append(command);
        appendSongIds(builder, ml);
        builder.append("\r\n");
        sb.append(builder);
        Logger2.info("ICloudMgr", "getUpdateCommand command: " + builder.toString());
        return true;
    }
}
