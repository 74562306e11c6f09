/*
 * Creates a Gson instance that tolerates empty and "null" strings in integer fields, and turns two
 * nested JSON response shapes into lists of BookBean and RecentBean. Both list parsers walk
 * root.data.data, skip entries that are not objects, and fill missing fields with the org.json
 * opt* defaults. Each method and deserializer first checks a SwordSwitches bit and returns
 * SwordProxy's result when the proxy reports support. Initializing the class runs
 * LibraryLoader.load before any method.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.RecentBean;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import loader.LibraryLoader;

public class JsonParsers {
    static {
        // Runs once, when the class is first initialized.
        LibraryLoader.load("", "");
    }

    public static com.google.gson.Gson createGson() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1233] >> 3 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 9868);
            if (ret.isSupported) {
                return (com.google.gson.Gson) ret.result;
            }
        }
        // Empty strings and "null" are read as zero
        com.google.gson.JsonDeserializer longAdapter = new com.google.gson.JsonDeserializer<Long>() {
            @Override
            public Long deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1199] >> 1 & 1) > 0) {
                    SwordProxyResult ret = SwordProxy.proxyMoreArgs(new Object[]{json, typeOfT, context}, this, 9594);
                    if (ret.isSupported) {
                        return (Long) ret.result;
                    }
                }
                try {
                    // getAsString can throw for elements that are not single values; that is only
                    // logged, and parsing falls through to getAsLong.
                    if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                        return 0L;
                    }
                } catch (Exception e) {
                    Logger2.d("DataParser", " m:deserialize " + e.getMessage());
                }

                try {
                    // For a JSON number this truncates to long, so 12.5 gives 12. A string is
                    // parsed as a long, so "12.5" or "abc" throw NumberFormatException. That
                    // exception is rethrown as JsonSyntaxException so Gson reports it as a parse
                    // error.
                    return json.getAsLong();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        };
        com.google.gson.JsonDeserializer intAdapter = new com.google.gson.JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1199] >> 5 & 1) > 0) {
                    SwordProxyResult ret = SwordProxy.proxyMoreArgs(new Object[]{json, typeOfT, context}, this, 9598);
                    if (ret.isSupported) {
                        return (Integer) ret.result;
                    }
                }
                try {
                    if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                        return 0;
                    }
                } catch (Exception e) {
                    Logger2.d("DataParser", " m:deserialize " + e.getMessage());
                }
                try {
                    // Mirrors the long case: numbers are narrowed to int, non-numeric strings
                    // become JsonSyntaxException.
                    return json.getAsInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        };
        // Gson matches adapters by exact type, so primitive and boxed forms are registered
        // separately; otherwise a field declared as long and one declared as Long would not both
        // get the lenient handling.
        return new com.google.gson.GsonBuilder().registerTypeAdapter(Long.TYPE, longAdapter).registerTypeAdapter(Long.class, longAdapter)
                .registerTypeAdapter(Integer.TYPE, intAdapter).registerTypeAdapter(Integer.class, intAdapter)
                .create();
    }

    /**
     * Expects a shape like {"data":{"data":[{...}, ...]}}. A missing level, or a null root, which
     * throws inside the try, gives an empty list. Any exception keeps the entries parsed before
     * it.
     */
    public static List<BookBean> parseBookList(JSONObject root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1276] >> 6 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(root, null, 10215);
            if (ret.isSupported) {
                return (List) ret.result;
            }
        }
        List<BookBean> mChapterBeanList = new ArrayList<>();
        try {
            if (root.has("data")) {
                JSONObject objData = root.optJSONObject("data");
                if (objData != null && objData.has("data")) {
                    JSONArray array = objData.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                BookBean bookBean = new BookBean();
                                bookBean.mName = obj.optString("name");
                                // opt* calls never throw for missing keys: absent strings become
                                // "" and absent numbers become 0.
                                bookBean.mCount = obj.optInt("songTotal");
                                bookBean.mBookId = obj.optLong("albumId");
                                bookBean.mArtist = obj.optString("artist");
                                bookBean.mImgUrl = obj.optString("coverImg");
                                bookBean.mTitle = obj.optString("subtitle");
                                bookBean.mPlayCount = obj.optLong("listenCnt");
                                mChapterBeanList.add(bookBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mChapterBeanList;
    }

    /**
     * Walks the same root.data.data shape as parseBookList, with the same empty-list result for
     * missing levels and partial result on exceptions.
     */
    public static List<RecentBean> parseRecentList(JSONObject root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1274] >> 3 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(root, null, 10196);
            if (ret.isSupported) {
                return (List) ret.result;
            }
        }
        List<RecentBean> mChapterBeanList = new ArrayList<>();
        try {
            if (root.has("data")) {
                JSONObject objData = root.optJSONObject("data");
                if (objData != null && objData.has("data")) {
                    JSONArray array = objData.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                RecentBean chapterBean = new RecentBean();
                                // songName fills chapterName, name fills bookName, songId fills
                                // chapterId and albumId fills bookId.
                                chapterBean.chapterName = obj.optString("songName");
                                chapterBean.bookName = obj.optString("name");
                                chapterBean.chapterId = obj.optLong("songId");
                                chapterBean.bookId = obj.optLong("albumId");

                                // The currentTime key is stored as progress.
                                chapterBean.progress = obj.optInt("currentTime");
                                chapterBean.duration = obj.optInt("duration");
                                chapterBean.img = obj.optString("coverImg");
                                chapterBean.lastAccessTime = obj.optInt("lastAccessTime");
                                mChapterBeanList.add(chapterBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mChapterBeanList;
    }
}
