package cn.zenrevik.base.log;

/** A suggestion chosen in the search page: the typed text, its row (1-based) and the rows shown. */
public class SearchConvertData {
    public String keyword;
    public int position;
    public int total;
}
