/*
 * JCE record of 24 fields under tags 0 to 23: mostly strings, with ints at 0 and 6, a byte array
 * at 7, a string map at 10 and longs at 12 and 16. readFrom reads ascending tags and requires 0 to
 * 3 and 5 to 7. writeTo writes in the same order, always emitting the required tags and the two
 * longs and skipping other null fields.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class RequestPkg extends JceStruct {
    /**
     * Sample values for readBytes and readValue, used only in readFrom; the static block gives
     * them one zero byte and one empty-string map entry.
     */
    static byte[] tag7Prototype;
    static Map<String, String> tag10Prototype;
    /**
     * Declarations are in name order, so tag2 follows tag19; the encoding order is set only by
     * readFrom and writeTo.
     */
    public int tag0;
    public String tag1;
    public Map<String, String> tag10;
    public String tag11;
    public long tag12;
    public String tag13;
    public String tag14;
    public String tag15;
    public long tag16;
    public String tag17;
    public String tag18;
    public String tag19;
    public String tag2;
    public String tag20;
    public String tag21;
    public String tag22;
    public String tag23;
    public String tag3;
    public String tag4;
    public String tag5;
    public int tag6;
    public byte[] tag7;
    public String tag8;
    public String tag9;

    static {
        tag7Prototype = new byte[1];
        tag7Prototype[0] = 0;
        Map<String, String> map = new HashMap<>();
        tag10Prototype = map;
        map.put("", "");
    }

    /**
     * Strings start empty, so a fresh instance writes each optional string tag; tag7 and tag10
     * start null, and the ints and longs start at zero.
     */
    public RequestPkg() {
        this.tag0 = 0;
        this.tag1 = "";
        this.tag2 = "";
        this.tag3 = "";
        this.tag4 = "";
        this.tag5 = "";
        this.tag6 = 0;
        this.tag7 = null;
        this.tag8 = "";
        this.tag9 = "";
        this.tag10 = null;
        this.tag11 = "";
        this.tag12 = 0;
        this.tag13 = "";
        this.tag14 = "";
        this.tag15 = "";
        this.tag16 = 0;
        this.tag17 = "";
        this.tag18 = "";
        this.tag19 = "";
        this.tag20 = "";
        this.tag21 = "";
        this.tag22 = "";
        this.tag23 = "";
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // For ints and longs the current field value goes in as the first argument, and the
        // trailing flag marks whether the tag is required.
        this.tag0 = jceInputStream.readInt(this.tag0, 0, true);
        this.tag1 = jceInputStream.readString(1, true);
        this.tag2 = jceInputStream.readString(2, true);
        this.tag3 = jceInputStream.readString(3, true);
        // Tag 4 sits between required tags but is optional, which matches the null test in
        // writeTo.
        this.tag4 = jceInputStream.readString(4, false);
        this.tag5 = jceInputStream.readString(5, true);
        this.tag6 = jceInputStream.readInt(this.tag6, 6, true);
        byte[] bytesPrototype = tag7Prototype;
        // Tag 7 is read as required, and writeTo matches this by writing tag7 with no null test.
        this.tag7 = jceInputStream.readBytes(bytesPrototype, 7, true);
        this.tag8 = jceInputStream.readString(8, false);
        this.tag9 = jceInputStream.readString(9, false);
        Map<String, String> mapPrototype = tag10Prototype;
        // The readValue result is cast to a raw Map; the sample has String keys and values.
        this.tag10 = (Map) jceInputStream.readValue(mapPrototype, 10, false);
        this.tag11 = jceInputStream.readString(11, false);
        this.tag12 = jceInputStream.readLong(this.tag12, 12, false);
        this.tag13 = jceInputStream.readString(13, false);
        this.tag14 = jceInputStream.readString(14, false);
        this.tag15 = jceInputStream.readString(15, false);
        this.tag16 = jceInputStream.readLong(this.tag16, 16, false);
        this.tag17 = jceInputStream.readString(17, false);
        this.tag18 = jceInputStream.readString(18, false);
        this.tag19 = jceInputStream.readString(19, false);
        this.tag20 = jceInputStream.readString(20, false);
        this.tag21 = jceInputStream.readString(21, false);
        this.tag22 = jceInputStream.readString(22, false);
        this.tag23 = jceInputStream.readString(23, false);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeInt(this.tag0, 0);
        jceOutputStream.writeString(this.tag1, 1);
        jceOutputStream.writeString(this.tag2, 2);
        jceOutputStream.writeString(this.tag3, 3);
        // Optional tag 4 is skipped when null, and tags 5 to 7 follow unconditionally.
        String tag4 = this.tag4;
        if (tag4 != null) {
            jceOutputStream.writeString(tag4, 4);
        }
        jceOutputStream.writeString(this.tag5, 5);
        jceOutputStream.writeInt(this.tag6, 6);
        jceOutputStream.writeBytes(this.tag7, 7);
        String tag8 = this.tag8;
        if (tag8 != null) {
            jceOutputStream.writeString(tag8, 8);
        }
        String tag9 = this.tag9;
        if (tag9 != null) {
            jceOutputStream.writeString(tag9, 9);
        }
        // tag10 starts null, so a fresh instance omits tag 10.
        Map<String, String> tag10 = this.tag10;
        if (tag10 != null) {
            jceOutputStream.writeMap(tag10, 10);
        }
        String tag11 = this.tag11;
        if (tag11 != null) {
            jceOutputStream.writeString(tag11, 11);
        }
        // Longs cannot be null, so tags 12 and 16 are always written, even at zero.
        jceOutputStream.writeLong(this.tag12, 12);
        String tag13 = this.tag13;
        if (tag13 != null) {
            jceOutputStream.writeString(tag13, 13);
        }
        String tag14 = this.tag14;
        if (tag14 != null) {
            jceOutputStream.writeString(tag14, 14);
        }
        String tag15 = this.tag15;
        if (tag15 != null) {
            jceOutputStream.writeString(tag15, 15);
        }
        jceOutputStream.writeLong(this.tag16, 16);
        // Tags 17 to 23 are optional on read and are written only when non-null.
        String tag17 = this.tag17;
        if (tag17 != null) {
            jceOutputStream.writeString(tag17, 17);
        }
        String tag18 = this.tag18;
        if (tag18 != null) {
            jceOutputStream.writeString(tag18, 18);
        }
        String tag19 = this.tag19;
        if (tag19 != null) {
            jceOutputStream.writeString(tag19, 19);
        }
        String tag20 = this.tag20;
        if (tag20 != null) {
            jceOutputStream.writeString(tag20, 20);
        }
        String tag21 = this.tag21;
        if (tag21 != null) {
            jceOutputStream.writeString(tag21, 21);
        }
        String tag22 = this.tag22;
        if (tag22 != null) {
            jceOutputStream.writeString(tag22, 22);
        }
        String tag23 = this.tag23;
        if (tag23 != null) {
            jceOutputStream.writeString(tag23, 23);
        }
    }
}
