/*
 * Holds generated style resource IDs, each with 0x7F11 in its top bytes, so AppTheme's 2131820552
 * is 0x7F110008, entry 8.
 */
package cn.zenrevik.skin_defualt;

public final class R$style {
    public static final int AppTheme = 2131820552;
    public static final int ArtistStyle = 2131820553;
    public static final int KuwoItemMusicIcon = 2131820771;
    public static final int KuwoMvSeekBar = 2131820772;
    public static final int KuwoProgressBar = 2131820773;
    public static final int KuwoSeekBar = 2131820774;
    public static final int SingleLineTextStyle = 2131820849;
    public static final int SongNameStyle = 2131820851;
    public static final int TextStyle1 = 2131820951;
    public static final int TextStyle2 = 2131820952;
    public static final int TextStyle3 = 2131820953;
    public static final int TextStyle4 = 2131820954;
    /**
     * 2131821082 is 0x7F11021A, entry 538, the highest style ID here.
     */
    public static final int TimeStyle = 2131821082;

    private R$style() {
    }
}
