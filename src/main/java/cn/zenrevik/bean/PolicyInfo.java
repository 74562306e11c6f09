/*
 * Holds a book's pay policy answer: a result text and, for each album, its id, its name and its
 * pay rules, each a policy code with a price. The fields are private and have only getters, so
 * they are filled by Gson's reflection, not by callers.
 */
package cn.zenrevik.bean;

import java.io.Serializable;
import java.util.List;

/** The pay policy answer of a book (read with Gson). */
public class PolicyInfo implements Serializable {
    private String result;
    private List<AlbumsBean> albums;

    public String getResult() {
        return result;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public static class AlbumsBean implements Serializable {
        private int albumid;
        private String name;
        /**
         * Null when the answer has no rules key for an album, since Gson leaves absent fields
         * null.
         */
        private List<AlbumPayRulesBean> albumPayRules;

        public int getAlbumid() {
            return albumid;
        }

        public String getName() {
            return name;
        }

        public List<AlbumPayRulesBean> getAlbumPayRules() {
            return albumPayRules;
        }

        /** policy: 0 or 8 free, 1 single purchase, 2 whole-book purchase, 4 VIP. */
        public static class AlbumPayRulesBean implements Serializable {
            private int policy;
            private int price;

            public int getPolicy() {
                return policy;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
