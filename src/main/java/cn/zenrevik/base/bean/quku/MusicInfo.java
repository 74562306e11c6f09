package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import hash.HashUtils;

import loader.LibraryLoader;

public class MusicInfo extends BaseQukuItem {

    private String artistName;
    private int sourceType;
    private String albumName;
    private String album;
    private String artistImage;
    private int score;
    private int rank;
    private int quality;
    private int bitrateLevel;
    private String albumId;
    private String albumPic;
    private String lyric;
    /**
     * -1 until a duration is set; setDuration(String) passes -1 as the fallback to
     * StringUtils.parseInt.
     */
    private int duration = -1;
    private String genre;
    private String composer;
    private String lyricist;
    private String style;
    private String label;
    private String publisher;
    private String uploadTime;
    /**
     * Public and copied by toMusic as is, so a direct write to size reaches the next Music built.
     */
    public long size;
    private String region;
    private String language;
    /**
     * -1 until setTimestamp runs; toMusic copies it unchanged.
     */
    private long timestamp = -1;
    private String name3;
    private int bitDepth;
    private String singerId;
    private int mediaType;
    private String version;
    private String albumCover;
    private boolean free = false;
    private boolean copyright = false;
    private boolean explicit = false;
    /**
     * Starts as an empty string, but setTags(null) stores null, which toMusic then passes on.
     */
    private String tags = "";
    /**
     * Created lazily by the first toMusic and never replaced, so every Music returned by one
     * MusicInfo is the same object and changes when toMusic runs again.
     */
    private Music cachedMusic;
    private String extraInfo = "";
    private String picUrl = null;
    private int pay;
    private int tpay;
    private String minfo;
    private int overseasPay;
    private String overseasCopyright;
    private boolean hasMv;

    static {
        LibraryLoader.load("", "");
    }

    public MusicInfo() {
        super("music");
    }


    public MusicInfo(String type) {
        super(type);
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAlbumCover(String str) {
        this.albumCover = str;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Only a case-insensitive "true" sets the flag, so "TRUE" gives true while "1", "yes", "" and
     * null give false; a SwordProxy hit leaves the flag as it was.
     */
    public void setExplicit(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1043] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(str, this, 8345).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)
                && "true".equalsIgnoreCase(str)) {
            explicit = true;
        } else {
            explicit = false;
        }
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setFree(boolean isFree) {
        this.free = isFree;
    }

    public void setUploadTime(String short_time_ly) {
        this.uploadTime = short_time_ly;
    }

    public void setArtistImage(String str) {
        this.artistImage = str;
    }

    public void setSortName(String str) {
    }

    /**
     * Unlike setExplicit, the marker here is "1": "1" gives true, while "0", "true", "" and null
     * give false.
     */
    public void setCopyright(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1045] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(str, this, 8363).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(str)) copyright = false;
        else {
            if ("1".equalsIgnoreCase(str)) copyright = true;
            else copyright = false;
        }
    }

    /**
     * Whatever StringUtils.parseInt returns, with -1 as fallback, replaces the previous duration;
     * the int overload below skips both the parsing and the Sword gate.
     */
    public void setDuration(String durationStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1044] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(durationStr, this, 8356).isSupported) {
            return;
        }
        int duration = StringUtils.parseInt(durationStr, -1);
        this.duration = duration;
    }

    public void setNote(String str) {
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Converts the long to its decimal string, e.g. 123 to "123", and stores it through the
     * inherited setId, so that method's numeric check and Sword gate apply.
     */
    public void setRid(long rid) {
        setId(String.valueOf(rid));
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setTpay(int tpay) {
        this.tpay = tpay;
    }

    public void setMinfo(String minfo) {
        this.minfo = minfo;
    }

    public void setOverseasPay(int overseasPay) {
        this.overseasPay = overseasPay;
    }

    public void setOverseasCopyright(String overseasCopyright) {
        this.overseasCopyright = overseasCopyright;
    }

    /**
     * Exact match on "1": "1" gives true, while "0", "true" and null give false, and calling
     * equals on the literal keeps null from throwing.
     */
    public void setHasMv(String hasMv) {
        this.hasMv = "1".equals(hasMv);
    }

    public void setKmark(String str) {
    }

    public void setDisable(String str) {
    }

    public void setFormats(String str) {
    }

    public void setStatus(int status) {
    }

    public void setTraceId(String str) {
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /**
     * Stores whatever StringUtils.parseInt returns for the string, with -1 as its fallback
     * argument, unless the Sword gate returns first.
     */
    public void setSourceType(String sourceTypeStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1043] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(sourceTypeStr, this, 8351).isSupported) {
            return;
        }
        int sourceType = StringUtils.parseInt(sourceTypeStr, -1);
        this.sourceType = sourceType;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The pipe is escaped because replaceAll takes a regular expression in which a bare | means
     * alternation; "pop|rock|jazz" becomes "pop;rock;jazz".
     */
    public void setTags(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1046] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(str, this, 8370).isSupported) {
            return;
        }
        if (str != null) {
            str = str.replaceAll("\\|", ";");
        }
        this.tags = str;
    }

    public void setArtistName(String name) {
        this.artistName = name;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStyle(String str) {
        this.style = str;
    }

    /**
     * Reads name3, so BaseQukuItem's name field, which its toString prints, is never touched by
     * this class's setName.
     */
    @Override
    public String getName() {
        return this.name3;
    }

    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
    }

    public void setPublisher(String str) {
        this.publisher = str;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void setName(String str) {
        this.name3 = str;
    }

    public void setTagline(String str) {
    }

    public void setKeyword(String str) {
    }

    public void setAlbum(String str) {
        this.album = str;
    }

    public void setExtraTag(String str) {
    }

    @Override
    public void setAlbumName(String name) {
        this.albumName = name;
    }

    public void setLimit(String str) {
    }

    @Override
    public void setGenre(String str) {
        this.genre = str;
    }

    public void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    @Override
    public void setComposer(String str) {
        this.composer = str;
    }

    @Override
    public void setLyricist(String str) {
        this.lyricist = str;
    }

    public int getQuality() {
        return quality;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    public int getScore() {
        return score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAlbum() {
        return album;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * When bit 7 of switches1[1041] is set and the proxy reports support, the proxy's result is
     * returned and the cached Music is not touched. Otherwise the fields are copied in place onto
     * the cached object; id, artist, quality, rank, subtitle and bitrate level come through
     * getters, so a subclass overriding them changes what is copied.
     */
    public Music toMusic() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1041] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8336);
            if (result.isSupported) {
                return (Music) result.result;
            }
        }

        // Because the object is reused, every field below is assigned on each call rather than
        // only on creation.
        if (cachedMusic == null)
            cachedMusic = new Music();
        cachedMusic.rid = getId();
        cachedMusic.setPay(pay);
        cachedMusic.tpay = tpay;
        // Any non-zero tpay, e.g. 2 or -1, sets isTpay to true, and 0 sets it to false.
        cachedMusic.isTpay = tpay != 0;
        cachedMusic.setMinfo(minfo);
        cachedMusic.overseasPay = overseasPay;
        cachedMusic.overseasCopyright = overseasCopyright;
        cachedMusic.hasMv = hasMv;
        cachedMusic.bitDepth = bitDepth;
        cachedMusic.name = name3;
        cachedMusic.singerId = singerId;
        cachedMusic.albumPic = albumPic;
        cachedMusic.mediaType = mediaType;
        cachedMusic.sourceType = sourceType;
        // 设置是否有版权
        cachedMusic.hasCopyright = copyright;
        // 设置歌曲的播放时长
        cachedMusic.duration = duration;
        cachedMusic.timestamp = timestamp;
        cachedMusic.picUrl = picUrl;
        cachedMusic.explicit = explicit;
        //歌曲的大小
        cachedMusic.size = size;
        // 音乐的标签
        cachedMusic.tags = tags;
        // 增加歌曲的subtitle字段
        cachedMusic.subtitle = getSubtitle();
        // 增加bitrateLevel的字段
        cachedMusic.bitrateLevel = getBitrateLevel();
        // hasBitrateLevel is assigned only in the non-zero case; a level of 0 writes nothing to
        // it.
        if (cachedMusic.bitrateLevel != 0) {
            cachedMusic.hasBitrateLevel = true;
        }
        cachedMusic.free = free;
        cachedMusic.setExtraInfo(extraInfo);
        cachedMusic.artist = getArtistName();
        // 音质情况
        cachedMusic.quality = getQuality();
        cachedMusic.rank = getRank();
        // The five tag values are passed by position in the order region, style, version, label,
        // publisher; since all are Strings, the compiler would not catch two swapped arguments.
        cachedMusic.setTagInfo(region, style, version, label, publisher);
        cachedMusic.setLyric(lyric);
        cachedMusic.albumCover = albumCover;
        cachedMusic.artistImage = artistImage;
        cachedMusic.setScore(score);
        // The score is hashed in its decimal string form: a score of 87 is hashed as the string
        // "87".
        cachedMusic.setScoreHash(HashUtils.hash("" + score));

        cachedMusic.setAlbum(getAlbum());

        // albumId is kept as a String in this class and converted by StringUtils.toLong only at
        // this point.
        cachedMusic.albumId = StringUtils.toLong(albumId);
        cachedMusic.albumName = albumName;
        cachedMusic.composer = composer;
        cachedMusic.lyricist = lyricist;
        cachedMusic.setUploadTime(uploadTime);
        // 设置流派
        cachedMusic.genre = genre;
        // 设置语言
        cachedMusic.language = language;

        return cachedMusic;
    }

    public int getRank() {
        return rank;
    }

    public String getArtistName() {
        return artistName;
    }

}
