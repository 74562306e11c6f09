package cn.zenrevik.unkeep.open;

/**
 * Types of the FM API.
 */
public class OpenFm {
    /** An FM category: its id and name. */
    public static class FmCategory {
        public String id;
        public String name;
    }
}
