/*
 * Extends the page log line with the fields of one track. getLogString takes the PageLogBean
 * string (the shared service fields plus PAGE_ID) and appends the track's id, name, artist and
 * album, then its sub id, a PTYPE of 3 or 1, and a SUBTYPE. When the track's source is non-null
 * and passes the source check, search context is added; each value comes from the track when it is
 * non-empty and from the SearchConvertLog singleton otherwise. If no track has been set through
 * setMusic, only the page string is returned and a warning is logged.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.SearchConvertLog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class MusicLogBean extends PageLogBean {

    /**
     * Set only through setMusic. While it is null, no track fields are logged and the warning path
     * is taken.
     */
    private Music music;

    @Override
    public String getLogString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1165] >> 1 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9322);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder sb = new StringBuilder(super.getLogString());
        if (music != null) {
            sb.append("");
            sb.append(music.rid);
            sb.append("");
            sb.append(music.name);
            sb.append("");
            sb.append(music.artist);
            sb.append("");
            sb.append(music.album);
            sb.append("|SUB_ID:");
            sb.append(music.subId);
            sb.append("|PTYPE:");
            // PTYPE is 3 when isPType3 is true and 1 in every other case.
            sb.append(music.isPType3() ? 3 : 1);

            // subSource is checked before subType, so it takes precedence. A track with subSource
            // 1 and subType 3 logs LONGAUDIO, not 501.
            if (1 == music.subSource) { //长音频
                sb.append("|SUBTYPE:LONGAUDIO");
            } else if (music.subType == 1) {
                sb.append("|SUBTYPE:VINYL");
            } else if (music.subType == 3) {
                sb.append("|SUBTYPE:501");
            } else {
                sb.append("|SUBTYPE:MUSIC");
            }
            String trace = music.source;
            if (trace != null) {
                if (trace.contains("") || trace.contains("Search")) {
                    String keyword = SearchConvertLog.getInstance().getKeyword();
                    // The per-track keyword wins over the global one. TextUtils.isEmpty treats
                    // both null and "" as empty, so either value falls back to the
                    // SearchConvertLog keyword. SNUM, SEARCHNO and SEARCHMODE follow the same
                    // rule.
                    keyword = TextUtils.isEmpty(music.searchKeyword) ? keyword : music.searchKeyword;
                    sb.append("|keyword:");
                    sb.append(keyword);

                    String searchNum = SearchConvertLog.getInstance().getSearchNum();
                    searchNum = TextUtils.isEmpty(music.searchNum) ? searchNum : music.searchNum;
                    sb.append("|SNUM:");
                    sb.append(searchNum);

                    String searchNo = SearchConvertLog.getInstance().getSearchNo();
                    searchNo = TextUtils.isEmpty(music.searchNo) ? searchNo : music.searchNo;
                    sb.append("|SEARCHNO:");
                    sb.append(searchNo);

                    // Unlike the other search fields, the group has no global fallback; an empty
                    // or null group is logged as "default".
                    String searchgroup = music.searchGroup;
                    if (TextUtils.isEmpty(searchgroup)) {
                        searchgroup = "default";
                    }
                    sb.append("|searchgroup:");
                    sb.append(searchgroup);

                    String searchMode = SearchConvertLog.getInstance().getSearchMode();
                    searchMode = TextUtils.isEmpty(music.searchMode) ? searchMode : music.searchMode;
                    sb.append("|SEARCHMODE:");
                    sb.append(searchMode);

                }
            }
        } else {
            // A null act is logged as "music null"; otherwise the act is put in front, as in
            // "act->music null".
            Logger2.warn("MusicOnlineLog", getAct() == null ? "music null" : (getAct() + "->music null"));
        }
        return sb.toString();
    }

    public void setMusic(Music music) {
        this.music = music;
    }

}
