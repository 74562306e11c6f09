/*
 * Turns an online list answer into an OnlineRootInfo of sections. parseJson sends text whose
 * trimmed form starts with "<" to parseXml and everything else to parseJsonSections. Both flatten
 * each item into a string map (XML attributes or JSON keys) and hand it to item, which builds the
 * bean named by the "type" value. Any parse failure ends as a logged null rather than a partial
 * result.
 */
package cn.zenrevik.unkeep.mod.quku;

import android.text.TextUtils;

import app.online.OnlineRootInfo;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.base.bean.online.OnlineList;
import cn.zenrevik.unkeep.base.bean.online.OnlineMusic;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an online list answer into sections of items. The library lists come as XML (after
 * QukuLoader has checked and inflated them):
 * <root total=".."><section title=".."><item type="music|songlist|billboard|category|artist|album|list"
 * id=".." name=".." .../></section></root>; the other lists as JSON with the same shape:
 * {"total":..,"sections":[{"title":..,"items":[{"type":..,"id":..,...}]}]}.
 */
public class OnlineJsonParser {
    private static final String TAG = "OnlineJsonParser";

    public static OnlineRootInfo parseJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A leading "<" is the only test between the formats. Malformed input of either kind
            // throws, and the catch below turns that into null.
            return text.trim().startsWith("<") ? parseXml(text) : parseJsonSections(new JSONObject(text));
        } catch (Exception e) {
            Logger2.error(TAG, "parseJson", e);
            return null;
        }
    }

    /** A list of one kind (its number is the OnlineType's ordinal) in the same shape. */
    public static OnlineRootInfo parseTypedJson(String text, int type) {
        return parseJson(text);
    }

    private static OnlineRootInfo parseXml(String text) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        OnlineRootInfo root = new OnlineRootInfo();
        Element rootElement = document.getDocumentElement();
        // getElementsByTagName matches at any depth in document order, so sections (and, below,
        // items) nested deeper than one level are read too.
        NodeList sections = rootElement.getElementsByTagName("section");
        for (int i = 0; i < sections.getLength(); i++) {
            Element sectionElement = (Element) sections.item(i);
            NodeList items = sectionElement.getElementsByTagName("item");
            BaseOnlineSection section = null;
            for (int j = 0; j < items.getLength(); j++) {
                Map<String, String> attributes = attributes(items.item(j));
                // The section's class comes from its first item alone (music gives OnlineMusic,
                // anything else OnlineList). Later items of another type are still added to that
                // section.
                if (section == null) {
                    section = newSection(attributes.get("type"));
                }
                section.addItem(item(attributes));
            }
            // A section without items still appears, as an empty OnlineList, so sections keep
            // their positions.
            if (section == null) {
                section = new OnlineList();
            }
            section.setTitle(sectionElement.getAttribute("title"));
            // Every section gets the root's total as its id. A missing attribute reads as "" and
            // becomes 0 through parseInt.
            section.setSectionId(parseInt(rootElement.getAttribute("total")));
            root.addSection(section);
        }
        return root;
    }

    private static OnlineRootInfo parseJsonSections(JSONObject json) {
        OnlineRootInfo root = new OnlineRootInfo();
        JSONArray sections = json.optJSONArray("sections");
        // Without a "sections" array the result is a root with no sections, not null.
        for (int i = 0; sections != null && i < sections.length(); i++) {
            JSONObject sectionJson = sections.optJSONObject(i);
            // A sections entry that is not an object makes optJSONObject return null; the call
            // here then throws, and parseJson returns null.
            JSONArray items = sectionJson.optJSONArray("items");
            BaseOnlineSection section = null;
            for (int j = 0; items != null && j < items.length(); j++) {
                // A non-object item gives an empty map, which item turns into a plain
                // BaseQukuItemList with empty fields.
                Map<String, String> attributes = attributes(items.optJSONObject(j));
                if (section == null) {
                    section = newSection(attributes.get("type"));
                }
                section.addItem(item(attributes));
            }
            if (section == null) {
                section = new OnlineList();
            }
            section.setTitle(sectionJson.optString("title"));
            section.setSectionId(json.optInt("total"));
            root.addSection(section);
        }
        return root;
    }

    private static BaseOnlineSection newSection(String type) {
        return "music".equals(type) ? new OnlineMusic() : new OnlineList();
    }

    private static Map<String, String> attributes(Node node) {
        Map<String, String> map = new HashMap<>();
        NamedNodeMap attributes = node.getAttributes();
        // The null guard yields an empty map for nodes that have no attribute map.
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
            map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        return map;
    }

    private static Map<String, String> attributes(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString renders every value as text, so 12 becomes "12" and a nested object
                // becomes its JSON text. parseInt and parseLong can then read the numbers back.
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    /** One item of an answer, as the bean of its type. */
    static BaseQukuItem item(Map<String, String> a) {
        // value never returns null, so every setter gets "" for a missing key and the bean's
        // fields are never null from here.
        String type = value(a, "type");
        if ("music".equals(type)) {
            MusicInfo music = new MusicInfo();
            music.setId(value(a, "id"));
            music.setName(value(a, "name"));
            music.setArtistName(value(a, "artist"));
            music.setSingerId(value(a, "artistid"));
            // The one album attribute fills both album fields.
            music.setAlbum(value(a, "album"));
            music.setAlbumName(value(a, "album"));
            music.setAlbumId(value(a, "albumid"));
            music.setDuration(value(a, "duration"));
            music.setPicUrl(value(a, "pic"));
            music.setMinfo(value(a, "minfo"));
            music.setPay(parseInt(value(a, "pay")));
            return music;
        }
        BaseQukuItemList list;
        if ("songlist".equals(type)) {
            SongListInfo songList = new SongListInfo();
            songList.setListName(value(a, "name"));
            songList.setListImage(value(a, "pic"));
            // A songlist sets its own list fields here and then falls through to the common list
            // setters below.
            songList.setSongCount(parseInt(value(a, "count")));
            list = songList;
        } else if ("billboard".equals(type)) {
            list = new BillboardInfo();
        } else if ("category".equals(type)) {
            list = new CategoryListInfo();
        } else if ("artist".equals(type)) {
            // Artists and albums return early and skip the common BaseQukuItemList setters.
            ArtistInfo artist = new ArtistInfo();
            artist.setId(value(a, "id"));
            artist.setName(value(a, "name"));
            artist.setImageUrl(value(a, "pic"));
            artist.setDescription(value(a, "info"));
            artist.setSongCount(value(a, "count"));
            return artist;
        } else if ("album".equals(type)) {
            AlbumInfo album = new AlbumInfo();
            album.setId(value(a, "id"));
            // The same id is kept as text and as a number. A non-numeric id such as "a1" gives 0
            // for the number but keeps "a1" as text.
            album.setAlbumId(parseLong(value(a, "id")));
            album.setName(value(a, "name"));
            album.setArtistName(value(a, "artist"));
            album.setPicUrl(value(a, "pic"));
            album.setDescription(value(a, "info"));
            album.setSongCount(parseLong(value(a, "count")));
            return album;
        } else {
            list = new BaseQukuItemList();
        }
        // Reached by songlist, billboard, category and unknown types. Billboard and category get
        // only these common fields.
        list.setId(value(a, "id"));
        list.setName(value(a, "name"));
        list.setPicUrl(value(a, "pic"));
        list.setDescription(value(a, "info"));
        list.setCount(parseInt(value(a, "count")));
        return list;
    }

    private static String value(Map<String, String> a, String key) {
        String value = a.get(key);
        return value == null ? "" : value;
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Empty, non-numeric or out-of-int-range text gives
     * 0 instead of an exception.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rule as parseInt with long range, so "" or "x" gives 0L.
     */
    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
