package app.rank;

public class RankFlags {
    public static int getFlag() {
        return 1;
    }
}
