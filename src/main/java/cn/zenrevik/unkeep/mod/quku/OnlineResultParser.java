/*
 * Turns the raw bytes of an online response into an OnlineRootInfo by choosing a parser from the
 * request's OnlineType. parseResponse is the entry point: search types go to SearchResultParser as
 * bytes, and the other types are decoded to a String and passed to SimilarSongParser,
 * TagArtistParser, OnlineJsonParser or one of the three local parsers. The local parsers build
 * OnlineList sections filled with AlbumInfo or SongListInfo items. Every public method first
 * checks a bit in SwordSwitches.switches1 and may return SwordProxy's result instead of running
 * its own code. Failures are logged or printed, and the caller then gets null, or an empty root
 * from parseHolidayList.
 */
package cn.zenrevik.unkeep.mod.quku;

import android.text.TextUtils;

import crypto.Des3Utils;
import app.online.OnlineRootInfo;
import search.SearchResultParser;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.unkeep.base.bean.online.OnlineList;
import cn.zenrevik.unkeep.base.utils.TagArtistParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineResultParser {
    private static final String TAG = "ResultParser";

    /**
     * Returns null when the chosen parser throws, because result keeps its initial null value.
     */
    public static OnlineRootInfo parseResponse(OnlineType onlineType, byte[] response) {
        byte[] switches1 = SwordSwitches.switches1;
        // The local parsing below runs only when the switch bit is clear or SwordProxy reports
        // isSupported as false.
        if (switches1 != null && (switches1[1811] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{onlineType, response}, null, 14489);
            if (proxyResult.isSupported) {
                return (OnlineRootInfo) proxyResult.result;
            }
        }
        OnlineRootInfo result = null;
        try {
            Logger2.info(TAG, StringUtils.format("parser onlineType:%s ", onlineType));
            // Only the search types get the raw bytes. Every other type is turned into a String
            // with the platform default charset, so a null response throws at new String(null), is
            // caught at 57, and gives null.
            if (onlineType == OnlineType.SEARCH_ALL || onlineType == OnlineType.SEARCH_ARTIST || onlineType == OnlineType.SEARCH_ALBUM || onlineType == OnlineType.SEARCH_PLAYLIST || onlineType == OnlineType.SEARCH_MV) {
                result = SearchResultParser.parse(response, onlineType);
            } else if (onlineType == OnlineType.SIMILAR_SONG) {
                result = SimilarSongParser.parseSimilarSong(new String(response));
            } else if (onlineType == OnlineType.HOLIDAY_LIST) {
                result = parseHolidayList(onlineType, new String(response));
            } else if (onlineType == OnlineType.VIP_SONGLIST) {
                result = parseSongListResult(new String(response));
            } else if (onlineType == OnlineType.VIP_ALBUM) {
                result = parseAlbumList(new String(response));
            } else if (onlineType == OnlineType.FREE_LOSSLESS_LIST) {
                // The enum ordinal is passed as the type code, so reordering the OnlineType
                // constants changes the number that OnlineJsonParser receives.
                result = OnlineJsonParser.parseTypedJson(new String(response), OnlineType.FREE_LOSSLESS_LIST.ordinal());
            } else if (onlineType == OnlineType.TAG_ARTIST) {
                result = TagArtistParser.parse(new String(response));
            } else if (onlineType == OnlineType.RADIO_LIST) {
                // RADIO_LIST takes the same generic JSON parser as the fallback branch.
                result = OnlineJsonParser.parseJson(new String(response));
            } else {
                result = OnlineJsonParser.parseJson(new String(response));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "parser", e);
        }

        return result;
    }

    /**
     * Expects a top-level "code" of 200 and an album array at data.object.album, and turns each
     * entry into an AlbumInfo in a single OnlineList section.
     */
    public static OnlineRootInfo parseAlbumList(String json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1817] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 14540);
            if (proxyResult.isSupported) {
                return (OnlineRootInfo) proxyResult.result;
            }
        }
        OnlineRootInfo rootInfo = new OnlineRootInfo();
        try {
            JSONObject data = new JSONObject(json);
            // Any other code, or a missing code, skips the block and falls through to return null.
            if (StringUtils.parseInt(data.optString("code")) == 200) {
                // "data" and "object" are read with optString and parsed again, so each may be
                // either a JSON string or a nested object. If either is absent, the empty string
                // fails to parse and the method returns null.
                JSONArray array = new JSONObject(new JSONObject(data.optString("data")).optString("object")).optJSONArray("album");
                if (array != null && array.length() > 0) {
                    BaseOnlineSection section = new OnlineList();
                    AlbumInfo albumInfo = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject detail = array.optJSONObject(i);
                        albumInfo = new AlbumInfo();
                        // A missing id becomes "0" through optLong. For example, {"id":5} gives
                        // "5".
                        albumInfo.setId(String.valueOf(detail.optLong("id")));
                        albumInfo.setImageUrl(detail.optString("img"));
                        albumInfo.setName(detail.optString("name"));
                        albumInfo.setDigest(detail.optString("digest"));
                        albumInfo.setArtistName(detail.optString("artist"));
                        // Only an integer value of 1 marks the album as starred. A missing field
                        // or any other number leaves it unstarred.
                        albumInfo.setStar(detail.optInt("isstar") == 1);
                        albumInfo.setArtistId(StringUtils.parseLong(detail.optString("artistid")));
                        albumInfo.setTotalNum(detail.optString("musiccnt"));
                        section.addItem(albumInfo);
                    }
                    rootInfo.addSection(section);
                }
                // A 200 response with an empty or absent album array still returns a root with no
                // sections. This lets callers tell "no albums" apart from a failure, which returns
                // null.
                return rootInfo;
            }
        } catch (Exception e) {
            // A non-object array entry makes detail null, so the resulting exception discards the
            // whole list and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like parseAlbumList, but the success flag is "resultCode", the array is data.list, and
     * each entry becomes a SongListInfo.
     */
    public static OnlineRootInfo parseSongListResult(String json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1815] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 14526);
            if (proxyResult.isSupported) {
                return (OnlineRootInfo) proxyResult.result;
            }
        }
        OnlineRootInfo rootInfo = new OnlineRootInfo();
        try {
            JSONObject object = new JSONObject(json);
            if (StringUtils.parseInt(object.optString("resultCode")) == 200) {
                JSONObject jsonObject = new JSONObject(object.optString("data"));
                int total = jsonObject.optInt("total");
                JSONArray listArray = jsonObject.optJSONArray("list");
                if (listArray != null && listArray.length() > 0) {
                    BaseOnlineSection result = new OnlineList();
                    // The server's total count is stored as the section id so the count travels
                    // with the section.
                    result.setSectionId(total);
                    SongListInfo songListInfo = null;
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject jsonObject1 = listArray.optJSONObject(i);
                        songListInfo = new SongListInfo();
                        songListInfo.setId(String.valueOf(jsonObject1.optLong("sid")));
                        songListInfo.setName(jsonObject1.optString("title"));
                        // Every playlist item gets the fixed digest "8", the same value
                        // parseHolidayList assigns.
                        songListInfo.setDigest("8");
                        songListInfo.setImageUrl(jsonObject1.optString("pic"));
                        songListInfo.setDescription(jsonObject1.optString("tag"));
                        result.addItem(songListInfo);
                    }
                    rootInfo.addSection(result);
                }
                return rootInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The response body is encrypted text. It is decoded and decrypted first, and only the
     * HOLIDAY_LIST type is then parsed into a scene section of playlists.
     */
    public static OnlineRootInfo parseHolidayList(OnlineType onlineType, String json) {
        // Starts as null so that a failed decryption leaves it null and the empty check at 160
        // returns null.
        String jsonData = null;
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1812] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{onlineType, json}, null, 14503);
            if (proxyResult.isSupported) {
                return (OnlineRootInfo) proxyResult.result;
            }
        }
        System.out.println("parser json:" + json);
        try {
            // Des3Utils.decode runs first, then Des3Utils.decrypt uses the bytes of the literal
            // key. Any failure is printed and the method continues with null.
            jsonData = new String(Des3Utils.decrypt(Des3Utils.decode(json), "DES3_KEY_PLACEHOLDER".getBytes()));
            System.out.println("des3:" + jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.info(TAG, "parseJson jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        OnlineRootInfo rootInfo = new OnlineRootInfo();
        try {
            JSONObject data = new JSONObject(jsonData);
            // For any other type the method returns an empty root with no sections.
            if (onlineType == OnlineType.HOLIDAY_LIST) {
                JSONObject data2 = data.optJSONObject("data");
                if (data2 != null) {
                    String sceneName = data2.optString("sceneName");
                    String scenePicHor = data2.optString("scenePicHor");
                    String scenePicVer = data2.optString("scenePicVer");
                    JSONArray list = data2.optJSONArray("list");
                    // If "list" is absent, list is null and the call throws inside the try. The
                    // catch at 200 then leaves the empty root to be returned.
                    if (list.length() > 0) {
                        BaseOnlineSection baseOnlineSection = new OnlineList();
                        // Falls back to a fixed default scene name when the server sends none.
                        if (TextUtils.isEmpty(sceneName)) {
                            sceneName = "节日歌单";
                        }
                        baseOnlineSection.setSceneName(sceneName);
                        // The horizontal and vertical scene pictures are stored in the section's
                        // extra14 and extra15 slots.
                        baseOnlineSection.setExtra14(scenePicHor);
                        baseOnlineSection.setExtra15(scenePicVer);
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject detail = list.optJSONObject(i);
                            // Null entries are skipped here, so unlike parseAlbumList a bad entry
                            // does not discard the whole list.
                            if (detail != null) {
                                SongListInfo songListInfo = new SongListInfo();
                                songListInfo.setId(String.valueOf(detail.optLong("playlistid")));
                                songListInfo.setName(detail.optString("name"));
                                songListInfo.setDigest("8");
                                songListInfo.setImageUrl(detail.optString("pic"));
                                songListInfo.setDescription(detail.optString("intro"));
                                baseOnlineSection.addItem(songListInfo);
                            }
                        }
                        rootInfo.addSection(baseOnlineSection);
                    }
                } else {
                    Logger2.info(TAG, " data is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the root even after a JSON error, so this method gives null only when decryption
        // yields nothing.
        return rootInfo;
    }
}
