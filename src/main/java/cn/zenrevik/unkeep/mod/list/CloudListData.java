/*
 * Holds one playlist record parsed from the server's line-based reply. addLine splits each
 * "key=value" line and setField stores the value into the matching public field. An "info" line is
 * parsed by parseMusic into a Music, and it is added to songs only if its rid is positive.
 * parseMusic relies on parseFields, which breaks a comma-separated list of key=value pairs into a
 * map. Unknown keys are only logged, and a numeric field that fails to parse keeps its earlier
 * value.
 */
package cn.zenrevik.unkeep.mod.list;

import android.text.TextUtils;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.StringUtils;

import hash.HashUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudListData {

    private static String logTag = "CloudListData";

    public long pid;

    public String name = "";

    public String clientOp = "";

    public String opResult = "";

    /**
     * Stays LIST_ERROR_TYPE until a "type" line is parsed.
     */
    public ListType listType = ListType.LIST_ERROR_TYPE;

    public int version;

    public String picUrl = "";

    /**
     * Receives only parsed songs whose rid is greater than 0.
     */
    public List<Music> songs = new ArrayList();

    public long tmpId;

    private Music parseMusic(String line) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (((long) vs[1765]) >> 1 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyOneArg(line, this, 14122);
            if (res.isSupported) {
                return (Music) res.result;
            }
        }
        Music m = new Music();
        try {
            Logger2.info("kuwolog", "CloudListData parseMusic" + line);
            Map<String, Object> fieldMap = parseFields(line);
            // A missing or negative songrid becomes -1, and the whole line is rejected with null.
            m.rid = StringUtils.toLong((String) fieldMap.get("songrid"), -1);
            if (m.rid < 0) {
                return null;
            }
            m.album = (String) fieldMap.get("album");
            m.name = (String) fieldMap.get("name");
            m.artist = (String) fieldMap.get("artist");
            String artistId = (String) fieldMap.get("artistid_new");
            if (!TextUtils.isEmpty(artistId)) {
                m.artistId = StringUtils.parseLong(artistId);
            }
            String time = (String) fieldMap.get("duration");
            // tpay, pay and overseas_pay fall back to 0 when they fail to parse. A bad duration,
            // artistid_new or mvflag instead reaches the outer catch, and the whole song is
            // dropped.
            m.tpay = 0;
            try {
                m.tpay = StringUtils.parseInt((String) fieldMap.get("tpay"));
            } catch (Exception e) {
            }
            if (m.tpay != 0) {
                m.isTpay = true;
            }
            if (!TextUtils.isEmpty(time)) {
                m.duration = StringUtils.parseInt(time);
            }
            int pay = 0;
            String payStr = (String) fieldMap.get("pay");
            if (!TextUtils.isEmpty(payStr)) {
                try {
                    pay = StringUtils.parseInt(payStr);
                } catch (Exception e2) {
                }
            }
            int foPay = 0;
            String foPayStr = (String) fieldMap.get("overseas_pay");
            if (!TextUtils.isEmpty(foPayStr)) {
                try {
                    foPay = StringUtils.parseInt(foPayStr);
                } catch (Exception e3) {
                }
            }
            m.overseasPay = foPay;
            m.overseasCopyright = (String) fieldMap.get("overseas_copyright");
            m.setPay(pay);
            // The hash is computed after the other fields are set, from getHashSource with a fixed
            // prefix.
            m.setHashValue(HashUtils.hash("kuwo" + m.getHashSource()));
            String mv = (String) fieldMap.get("mvflag");
            if (!TextUtils.isEmpty(mv)) {
                // hasMv is true only when mvflag parses to a positive number.
                m.hasMv = StringUtils.parseInt(mv) > 0;
            }
            m.mvQuality = (String) fieldMap.get("mvquality");
            return m;
        } catch (NumberFormatException e) {
            Logger2.error(logTag, " m:parseMusic2 ", e);
            return null;
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(logTag, " m:parseMusic3 ", e);
            return null;
        } catch (Exception e) {
            Logger2.error(logTag, " m:parseMusic4 ", e);
            return null;
        }
    }

    public boolean addLine(String line) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (((long) vs[1771]) >> 1 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyOneArg(line, this, 14170);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // Splits at the first '=', so the value may itself contain '='. For example, "name=a=b"
        // stores "a=b" as the name. A line with no '=' returns false.
        int separator = line.indexOf('=', 0);
        if (-1 == separator) {
            return false;
        }
        try {
            setField(line.substring(0, separator), line.substring(separator + 1));
            return true;
        } catch (OutOfMemoryError outOfMemory) {
            Logger2.debug(logTag, " m:addLine  " + outOfMemory.getMessage());
            return false;
        }
    }

    public void setField(String key, String value) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (((long) vs[1768]) >> 2 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{key, value}, this, 14147);
            if (res.isSupported) {
                return;
            }
        }
        if (key.equals("info")) {
            Music m = parseMusic(value);
            // A song with rid 0 is returned by parseMusic but is not kept here.
            if (m != null && m.rid > 0) {
                this.songs.add(m);
            }
        } else if (key.equals("name")) {
            this.name = value;
        } else if (key.equals("pid")) {
            try {
                this.pid = StringUtils.parseLong(value);
            } catch (NumberFormatException e) {
                Logger2.error(logTag, " m:parseLine1 ", e);
            }
        } else if (key.equals("tmpid")) {
            try {
                this.tmpId = StringUtils.parseLong(value);
            } catch (NumberFormatException e2) {
                Logger2.error(logTag, " m:parseLine2 ", e2);
            }
        } else if (key.equals("ver")) {
            try {
                this.version = StringUtils.parseInt(value);
            } catch (NumberFormatException e3) {
                Logger2.error(logTag, " m:parseLine3 ", e3);
            }
        } else if (key.equals("cliop")) {
            this.clientOp = value;
        } else if (key.equals("opret")) {
            this.opResult = value;
        } else if (key.equals("type")) {
            this.listType = CloudListCommands.parseListType(value);
        } else if (key.equals("songinfo")) {
        } else {
            if (key.equals("pic")) {
                this.picUrl = value;
            } else {
                Logger3.warn(logTag, "CloudListData: error key " + key);
            }
        }
    }

    Map<String, Object> parseFields(String line) {
        byte[] vs = SwordSwitches.switches1;
        if (vs == null || (vs[1763] >> 5 & 1) <= 0) {
        } else {
            SwordProxyResult res = SwordProxy.proxyOneArg(line, this, 14110);
            if (res.isSupported) {
                return (Map) res.result;
            }
        }
        HashMap<String, Object> fieldMap = new HashMap<>();
        if (TextUtils.isEmpty(line)) {
            return fieldMap;
        }
        // Splitting on commas means a value that contains a comma is cut at that comma. A pair
        // needs '=' after at least one character, and a later duplicate key overwrites an earlier
        // one. For example, "songrid=5,name=x,=y" gives {songrid=5, name=x}.
        String[] fields = line.split(",");
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                if (!(fields[i] == null || fields[i].length() == 0)) {
                    String field = fields[i];
                    if (!TextUtils.isEmpty(field)) {
                        int index = field.indexOf("=");
                        if (index > 0) {
                            fieldMap.put(field.substring(0, index), field.substring(index + 1, field.length()));
                        }
                    }
                }
            }
        }
        return fieldMap;
    }
}
