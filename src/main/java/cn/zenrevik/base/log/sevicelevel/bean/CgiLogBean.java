package cn.zenrevik.base.log.sevicelevel.bean;

import cn.zenrevik.base.http.HttpResult;

/** The service-level log of the content requests (CGI): what was asked and how it went. */
public final class CgiLogBean {

    private CgiLogBean() {
    }

    /** What a content request asks for; createEntry makes its log line once it is answered. */
    public static class CgiProperties extends LogEntry<CgiProperties> {

        public CgiProperties(String type) {
            super(type);
        }

        public CgiProperties listModule(String module) {
            return put("LIST_MODULE", module);
        }

        public CgiProperties musicListType(String listType) {
            return put("MUSIC_LIST_TYPE", listType);
        }

        public CgiProperties searchMode(String mode) {
            return put("SEARCH_MODE", mode);
        }

        public CgiProperties songListType(String listType) {
            return put("SONG_LIST_TYPE", listType);
        }

        public CgiProperties albumType(String albumType) {
            return put("ALBUM_TYPE", albumType);
        }

        public CgiProperties setSubType(String subType) {
            return put("SUB_TYPE", subType);
        }

        public CgiProperties createEntry(HttpResult result) {
            return setHttpResult(result);
        }
    }
}
