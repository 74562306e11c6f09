/*
 * JCE record for one upload. It holds string fields under tags 0 to 8, 10 and 11, an int at tag 9,
 * a nested AppInfo at 12, a list of Attachment at 13, two string maps at 14 and 15 and a byte
 * array at 16. readFrom requires tags 0, 1, 2, 8 and 9. writeTo always writes those and emits the
 * rest only when non-null, in ascending tag order.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class PerformanceUpload extends JceStruct {
    /**
     * Static samples shared by every instance and passed to the stream in readFrom. The static
     * block gives the list one empty Attachment, each map one empty-string entry and the byte
     * array a zero, and the shown code does not change them afterwards.
     */
    static byte[] tag16Prototype = new byte[1];
    static AppInfo appInfoPrototype = new AppInfo();
    static ArrayList<Attachment> attachmentsPrototype = new ArrayList<>();
    static Map<String, String> tag14Prototype = new HashMap<>();
    static Map<String, String> tag15Prototype = new HashMap<>();
    /**
     * Field declaration order follows the names, not the tags; readFrom and writeTo alone fix the
     * encoding order.
     */
    public String tag0;
    public String tag1;
    public String tag10;
    public String tag11;
    public AppInfo appInfo;
    public ArrayList<Attachment> attachments;
    public Map<String, String> tag14;
    public Map<String, String> tag15;
    public byte[] tag16;
    public String tag2;
    public String tag3;
    public String tag4;
    public String tag5;
    public String tag6;
    public String tag7;
    public String tag8;
    public int tag9;

    static {
        attachmentsPrototype.add(new Attachment());
        tag14Prototype.put("", "");
        tag15Prototype.put("", "");
        tag16Prototype[0] = 0;
    }

    /**
     * Strings start empty and tag9 at zero, while appInfo, attachments, tag14, tag15 and tag16
     * start null. A fresh instance therefore writes tags 0 to 11 and omits 12 to 16.
     */
    public PerformanceUpload() {
        this.tag0 = "";
        this.tag1 = "";
        this.tag2 = "";
        this.tag3 = "";
        this.tag4 = "";
        this.tag5 = "";
        this.tag6 = "";
        this.tag7 = "";
        this.tag8 = "";
        this.tag9 = 0;
        this.tag10 = "";
        this.tag11 = "";
        this.appInfo = null;
        this.attachments = null;
        this.tag14 = null;
        this.tag15 = null;
        this.tag16 = null;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Only tag 0 uses readStringOrDefault, which also takes the current value; the other
        // string tags use readString with just the tag and the required flag.
        this.tag0 = jceInputStream.readStringOrDefault(this.tag0, 0, true);
        this.tag1 = jceInputStream.readString(1, true);
        this.tag2 = jceInputStream.readString(2, true);
        this.tag3 = jceInputStream.readString(3, false);
        this.tag4 = jceInputStream.readString(4, false);
        this.tag5 = jceInputStream.readString(5, false);
        this.tag6 = jceInputStream.readString(6, false);
        this.tag7 = jceInputStream.readString(7, false);
        this.tag8 = jceInputStream.readString(8, true);
        this.tag9 = jceInputStream.readInt(this.tag9, 9, true);
        this.tag10 = jceInputStream.readString(10, false);
        this.tag11 = jceInputStream.readString(11, false);
        AppInfo appInfoDefault = appInfoPrototype;
        // The shared AppInfo sample is passed to readStruct and the result is cast back to
        // AppInfo; tag 12 is optional.
        this.appInfo = (AppInfo) jceInputStream.readStruct(appInfoDefault, 12, false);
        ArrayList<Attachment> attachmentList = attachmentsPrototype;
        // The list sample holds one Attachment, and the raw result is cast to ArrayList without
        // checking element types.
        this.attachments = (ArrayList) jceInputStream.readValue(attachmentList, 13, false);
        Map<String, String> tag14Map = tag14Prototype;
        this.tag14 = (Map) jceInputStream.readValue(tag14Map, 14, false);
        Map<String, String> tag15Map = tag15Prototype;
        this.tag15 = (Map) jceInputStream.readValue(tag15Map, 15, false);
        byte[] bytesPrototype = tag16Prototype;
        this.tag16 = jceInputStream.readBytes(bytesPrototype, 16, false);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeString(this.tag0, 0);
        jceOutputStream.writeString(this.tag1, 1);
        jceOutputStream.writeString(this.tag2, 2);
        String tag3 = this.tag3;
        if (tag3 != null) {
            jceOutputStream.writeString(tag3, 3);
        }
        String tag4 = this.tag4;
        if (tag4 != null) {
            jceOutputStream.writeString(tag4, 4);
        }
        String tag5 = this.tag5;
        if (tag5 != null) {
            jceOutputStream.writeString(tag5, 5);
        }
        String tag6 = this.tag6;
        if (tag6 != null) {
            jceOutputStream.writeString(tag6, 6);
        }
        String tag7 = this.tag7;
        if (tag7 != null) {
            jceOutputStream.writeString(tag7, 7);
        }
        // Tags 8 and 9 are required on read, so they are written with no null test.
        jceOutputStream.writeString(this.tag8, 8);
        jceOutputStream.writeInt(this.tag9, 9);
        String tag10 = this.tag10;
        if (tag10 != null) {
            jceOutputStream.writeString(tag10, 10);
        }
        String tag11 = this.tag11;
        if (tag11 != null) {
            jceOutputStream.writeString(tag11, 11);
        }
        AppInfo appInfo = this.appInfo;
        if (appInfo != null) {
            jceOutputStream.writeStruct(appInfo, 12);
        }
        ArrayList<Attachment> attachments = this.attachments;
        if (attachments != null) {
            // An empty list is still non-null and is therefore written under tag 13.
            jceOutputStream.writeList(attachments, 13);
        }
        Map<String, String> tag14 = this.tag14;
        if (tag14 != null) {
            jceOutputStream.writeMap(tag14, 14);
        }
        Map<String, String> tag15 = this.tag15;
        if (tag15 != null) {
            jceOutputStream.writeMap(tag15, 15);
        }
        byte[] tag16 = this.tag16;
        if (tag16 != null) {
            jceOutputStream.writeBytes(tag16, 16);
        }
    }
}
