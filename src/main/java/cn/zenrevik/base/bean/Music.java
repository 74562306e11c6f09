/*
 * Holds one song's data, mostly as public fields read and written directly, with many accessors
 * that alias a few core checks: rid decides online versus local, needPay decides the pay state,
 * and isDisabled and isInvalid decide availability. Resource info given to setMinfo, or read
 * lazily by prepare, is parsed into a list of NetResource sorted by quality with one entry per
 * quality, which getResource and findResource search. A Parcel carries only some fields and
 * rebuilds the resources from the resource info.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;
import cn.zenrevik.unkeep.vip.bean.MusicAuthResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A song: online (rid > 0) or a local file (filePath), with its names, the resources it has per
 * quality (parsed from the server's resource info), its pay and rights state and its play and
 * download state.
 *
 * <p>Resource info ("minfo") is a ';'-separated list of resources, each a ','-separated list of
 * key:value pairs: level (a MusicQuality name, or the short levels s, h, p, ff, hr, zp, zply, db),
 * bitrate (kbps), format (file extension) and size (bytes, or a number with a Kb/Mb suffix), e.g.
 * "level:p,bitrate:320,format:mp3,size:7.84Mb;level:ff,bitrate:2000,format:flac,size:27.03Mb".
 */
public class Music implements Serializable, Cloneable, Parcelable {

    /** Whether a downloaded file of the song is known to be on disk. */
    public enum LocalFileState {
        UNKNOWN, EXIST, NOT_EXIST
    }

    /** How far the quality of a limited-free song is limited. */
    public enum LimitQualityMode {
        NONE(0), LIMITED(1);

        private final int value;

        LimitQualityMode(int value) {
            this.value = value;
        }

        /**
         * Linear search over the modes by their int; any unmatched value falls back to NONE, so 1
         * gives LIMITED and 2 gives NONE.
         */
        public static LimitQualityMode fromValue(int value) {
            for (LimitQualityMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return NONE;
        }
    }

    // ids and names
    public long rid;
    public String name;
    public String artist;
    public long artistId;
    public String singerId;
    public String album;
    public long albumId;
    public String albumName;
    public long vinylId;
    public long localId;
    public long storageId;
    public int duration;
    public String hash;
    public String webUrl;
    public String extraInfo;
    public String subtitle;
    public String tags;
    public String genre;
    public String language;
    public String composer;
    public String lyricist;
    public String createTime;
    public String date;
    public long timestamp;
    public int rank;
    public int mediaType;
    public int sourceType;
    public boolean explicit;

    // pictures
    public String pic;
    public String picUrl;
    public String imageUrl;
    public String coverUrl;
    public String albumPic;
    public String albumCover;
    public String artistImage;
    public int picType;

    // kinds
    public int type;
    public int itemType;
    public int musicType;
    public int audioType;
    public int subType;
    public int subSource;
    public String subId;
    public int specialType;
    public int effectType;
    public int qualityType;

    // file and download
    public String filePath;
    public long fileSize;
    public long size;
    public long downSize;
    public MusicQuality downQuality;
    public String format;
    public String fileFormat;
    public LocalFileState localFileState = LocalFileState.UNKNOWN;
    public int bitrate;
    public String onlineFormat;
    public int onlineBitrate;
    public boolean noPartDownload;
    public int bitDepth;
    public int bitrateLevel;
    public boolean hasBitrateLevel;

    // qualities
    public int quality;
    /**
     * Filled by parseQualities with the best quality read, but only while still null, so a value
     * set earlier is kept.
     */
    public MusicQuality serverQuality;
    public boolean supportsQuality;
    public boolean highQuality;
    /**
     * The raw resource info last given to setMinfo; prepare parses it when no resources exist yet.
     */
    public String resourceInfo;

    // source and search, for the play and download logs
    public String psrc;
    public String playSourcePath;
    public String listSource;
    public String source;
    public String searchGroup;
    public String searchKeyword;
    public String searchMode;
    public String searchNo;
    public String searchNum;

    // mv
    public boolean hasMv;
    public boolean mvPlayable;
    public String mvQuality;

    // pay and rights
    public boolean free;
    public int tpay;
    public boolean isTpay;
    /**
     * Starts true, so an online song counts as disabled only after this is cleared.
     */
    public boolean hasCopyright = true;
    public String overseasCopyright;
    public int overseasPay;
    public boolean limitedExemption;
    public boolean limitedFree;
    public String token;
    public int starFlag;
    public MusicAuthInfo authInfo;
    public int payFlag;
    public int chargeStatus;
    public int chargeLevel;
    public int chargeFlag;

    // trial listening
    public long startPos;
    public long endPos;
    public int trialStart;
    public int trialEnd;
    public boolean tryListenEnabled;

    /**
     * Read by needPay: any nonzero value marks a pay song unless free is set.
     */
    private int pay;
    private String payChecksum;
    private String scoreHash;
    private int score;
    private String lyric;
    private String uploadTime;
    private String region;
    private String style;
    private String version;
    private String label;
    private String publisher;
    private LimitQualityMode limitQualityMode = LimitQualityMode.NONE;
    /**
     * Sorted by quality ascending with at most one entry per quality; parseQualities swaps in a
     * whole new list instead of editing this one.
     */
    private ArrayList<NetResource> resources = new ArrayList<>();
    /** The mark of the recommendation the song was played from; not kept. */
    private transient Object recommendTag;

    /**
     * Starts with no resources; quality lookups find nothing until setMinfo or prepare parses
     * resource info.
     */
    public Music() {
    }

    // ---- names

    public String getName() {
        return name;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreHash(String scoreHash) {
        this.scoreHash = scoreHash;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setTagInfo(String region, String style, String version, String label, String publisher) {
        this.region = region;
        this.style = style;
        this.version = version;
        this.label = label;
        this.publisher = publisher;
    }

    public void setRecommendTag(Object tag) {
        this.recommendTag = tag;
    }

    public Object getRecommendTag() {
        return recommendTag;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    /** The same song: the same rid for online songs, else the same file. */
    public boolean isSameMusic(Music other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        // Once either side has a positive rid, only rids are compared, so rid 5 against rid 0
        // gives false even when both have the same path.
        if (rid > 0 || other.rid > 0) {
            return rid == other.rid;
        }
        // Two local songs match only by equal non-empty paths; two songs without a path never
        // match.
        return !TextUtils.isEmpty(filePath) && filePath.equals(other.filePath);
    }

    // ---- kinds

    public int getMusicType() {
        return musicType;
    }

    /** 1 for a vinyl song. */
    public int getVinylType() {
        return subType;
    }

    public int getVinylFreeType() {
        return limitedFree ? 1 : 0;
    }

    /** 1 for long audio (books, programs), 0 for music. */
    public int getContentType() {
        return audioType;
    }

    public String getTraceId() {
        return source;
    }

    public String getSourceInfo() {
        return psrc;
    }

    public int getIndex() {
        return itemType;
    }

    public boolean isOnline() {
        return rid > 0;
    }

    public boolean isLocalMusic() {
        return rid <= 0;
    }

    public boolean isLocalSong() {
        return isLocalMusic();
    }

    public boolean isLocalOnly() {
        return isLocalMusic();
    }

    public boolean isLocalOrPlaying() {
        return isLocalMusic();
    }

    /** Long audio is streamed as it plays and is not prefetched. */
    public boolean isStreaming() {
        return audioType == 1;
    }

    /** Whether the song's file is on disk. */
    public boolean isLocalFile() {
        // Touches the disk on each call, unlike the rid-based local checks.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public boolean hasInvalidRid() {
        return rid <= 0;
    }

    public boolean isInvalid() {
        // True only when there is neither a positive rid nor a path to a file.
        return rid <= 0 && TextUtils.isEmpty(filePath);
    }

    public boolean hasMv() {
        return hasMv;
    }

    // ---- rights

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setPayChecksum(String checksum) {
        this.payChecksum = checksum;
    }

    /**
     * setPayHash and setHashValue write the same field as setPayChecksum, so whichever runs last
     * wins.
     */
    public void setPayHash(String checksum) {
        this.payChecksum = checksum;
    }

    public void setHashValue(String checksum) {
        this.payChecksum = checksum;
    }

    /** The text the pay checksum is made from (with a prefix). */
    public String getHashSource() {
        // Gives the decimal text of pay, e.g. pay 3 gives "3".
        return String.valueOf(pay);
    }

    /** Whether the song must be bought or needs VIP to be played in full. */
    public boolean needPay() {
        // free overrides everything; otherwise a nonzero pay or the isTpay flag makes a pay song,
        // e.g. pay 0 with isTpay true and free false gives true.
        return !free && (pay != 0 || isTpay);
    }

    public boolean isPay() {
        return needPay();
    }

    public boolean isPayMusic() {
        return needPay();
    }

    public boolean isChargeable() {
        return needPay();
    }

    public boolean isPType3() {
        return needPay();
    }

    public int getChargeType() {
        // Reads only isTpay, so it can be 1 even for a song marked free.
        return isTpay ? 1 : 0;
    }

    /** Songs that VIP covers (pay songs that are not sold one by one). */
    public boolean isVipSong() {
        // isTpay songs are left out, so a pay song counts either as sold singly or as covered by
        // VIP, never both.
        return needPay() && !isTpay;
    }

    public boolean isFree() {
        return !needPay();
    }

    public boolean isFreeSong() {
        return isFree();
    }

    public boolean isPlayFree() {
        return isFree();
    }

    public boolean isDownloadFree() {
        return isFree();
    }

    /** Whether the song may be played free at the given quality. */
    public boolean canPlayFree(MusicQuality quality) {
        // A null quality skips the quality check, leaving the pay state alone to decide.
        return isFree() && (quality == null || quality.isFreeToPlay());
    }

    /** Whether the rights check said this user has bought the song. */
    public boolean isPurchased() {
        // Only payFlag 1 counts as bought; 0 and every other value read as not bought.
        return payFlag == 1;
    }

    public boolean isPaidAlready() {
        return isPurchased();
    }

    public MusicAuthResult getChargeInfo() {
        return authInfo == null ? null : authInfo.n(null);
    }

    public boolean isDisabled() {
        // Only online songs can be disabled; a local song with hasCopyright false still counts as
        // enabled.
        return rid > 0 && !hasCopyright;
    }

    public boolean isDisable() {
        return isDisabled();
    }

    public boolean isRestricted() {
        return isDisabled();
    }

    public boolean isUnavailable() {
        return isInvalid();
    }

    public boolean isLimited() {
        // limitedExemption lifts the limit while set, whatever the mode.
        return limitQualityMode != LimitQualityMode.NONE && !limitedExemption;
    }

    public boolean isAvailable() {
        return !isDisabled() && !isInvalid();
    }

    public boolean canDownload() {
        // Needs a positive rid, so a local file with no rid is never downloadable here.
        return rid > 0 && !isDisabled();
    }

    public LimitQualityMode getLimitQualityMode() {
        return limitQualityMode;
    }

    // ---- trial listening

    public boolean isTrialListen() {
        // A trial exists when the range in seconds has positive length; equal bounds such as both
        // 0 mean none.
        return trialEnd > trialStart;
    }

    public boolean hasAudition() {
        return isTrialListen() || tryListenEnabled;
    }

    /** Takes the trial range from startPos and endPos (ms). */
    public void refreshTryInfo() {
        // Truncates ms to seconds, e.g. startPos 30500 and endPos 60000 give 30 and 60, while
        // tryListenEnabled compares the raw ms, so startPos 0 and endPos 500 enable trial although
        // both seconds are 0.
        trialStart = (int) (startPos / 1000);
        trialEnd = (int) (endPos / 1000);
        tryListenEnabled = endPos > startPos;
    }

    // ---- qualities and resources

    public MusicQuality getQuality() {
        // quality holds an index that MusicQuality.fromIndex maps back to the enum.
        return MusicQuality.fromIndex(quality);
    }

    public void setQuality(MusicQuality quality) {
        // Stores the ordinal, the index getQuality reads back; null is stored as 0.
        this.quality = quality == null ? 0 : quality.ordinal();
    }

    /** Sets the resource info and reads the resources from it. */
    public void setMinfo(String minfo) {
        // The raw text is kept even when nothing in it parses, in which case the old resources
        // stay.
        resourceInfo = minfo;
        parseQualities(minfo);
    }

    /** Reads the resources from resource info; returns how many were read. */
    public int parseQualities(String minfo) {
        // Null or empty input returns 0 and leaves resources, supportsQuality and serverQuality
        // untouched.
        if (TextUtils.isEmpty(minfo)) {
            return 0;
        }
        ArrayList<NetResource> parsed = new ArrayList<>();
        for (String entry : minfo.split(";")) {
            NetResource res = parseResource(entry);
            if (res != null) {
                // A later entry of a quality replaces an earlier one: remove drops the earlier
                // entry, or does nothing when getResource gives null, so two level:p entries keep
                // the second.
                parsed.remove(getResource(parsed, res.quality));
                parsed.add(res);
            }
        }
        if (!parsed.isEmpty()) {
            // Enum comparison sorts by ordinal, so the last entry holds the highest quality and
            // findResource can scan upward.
            Collections.sort(parsed, (a, b) -> a.quality.compareTo(b.quality));
            resources = parsed;
            supportsQuality = true;
            MusicQuality best = parsed.get(parsed.size() - 1).quality;
            if (serverQuality == null) {
                serverQuality = best;
            }
        }
        // Counts distinct qualities, not entries: the class comment's example gives 2.
        return parsed.size();
    }

    /**
     * Unknown keys are ignored; the entry is dropped as null when a number fails to parse or no
     * quality can be found.
     */
    private static NetResource parseResource(String entry) {
        String level = null;
        String format = null;
        int bitrate = 0;
        int size = 0;
        for (String pair : entry.split(",")) {
            int colon = pair.indexOf(':');
            // Skips pairs with no colon and pairs with an empty key, such as ":320".
            if (colon <= 0) {
                continue;
            }
            String key = pair.substring(0, colon).trim();
            // Splits at the first colon only, so "a:b:c" gives key a and value "b:c".
            String value = pair.substring(colon + 1).trim();
            try {
                if ("level".equals(key)) {
                    level = value;
                } else if ("format".equals(key)) {
                    format = value;
                } else if ("bitrate".equals(key)) {
                    bitrate = Integer.parseInt(value);
                } else if ("size".equals(key)) {
                    size = parseSize(value);
                }
            } catch (NumberFormatException e) {
                // A bad bitrate or size drops the whole entry, not just that field.
                return null;
            }
        }
        MusicQuality quality = qualityOf(level, bitrate);
        // An entry whose level names AUTO is dropped like one with no quality.
        if (quality == null || quality == MusicQuality.AUTO) {
            return null;
        }
        MusicFormat musicFormat = MusicFormat.fromNullableString(format);
        // When fromNullableString gives null, the format is stored as NONE.
        return new NetResource(quality, bitrate, musicFormat == null ? MusicFormat.NONE : musicFormat, size);
    }

    /**
     * Scales a Kb or Mb suffix, in any case, by 1024 or 1024 squared: "7.84Mb" gives 8220835 and
     * "512Kb" gives 524288; a bare number is bytes, and the cast truncates the fraction.
     */
    private static int parseSize(String value) {
        String v = value.toLowerCase();
        double factor = 1;
        if (v.endsWith("mb")) {
            factor = 1024 * 1024;
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("kb")) {
            factor = 1024;
            v = v.substring(0, v.length() - 2);
        }
        return (int) (Double.parseDouble(v.trim()) * factor);
    }

    /**
     * Short levels are tried first, then any MusicQuality name ignoring case; only when the level
     * is missing or unknown does the bitrate decide.
     */
    private static MusicQuality qualityOf(String level, int bitrate) {
        if (level != null) {
            switch (level.toLowerCase()) {
                case "s":
                case "f":
                    return MusicQuality.FLUENT;
                case "h":
                    return MusicQuality.HIGHQUALITY;
                case "p":
                    return MusicQuality.PERFECT;
                case "ff":
                    return MusicQuality.LOSSLESS;
                case "hr":
                    return MusicQuality.HIRES;
                case "zp":
                    return MusicQuality.ZPGA;
                case "zply":
                    return MusicQuality.ZPLY;
                case "db":
                    return MusicQuality.DB;
                default:
                    for (MusicQuality q : MusicQuality.values()) {
                        if (q.name().equalsIgnoreCase(level)) {
                            return q;
                        }
                    }
            }
        }
        // No usable level and no positive bitrate gives null, so the entry is dropped.
        if (bitrate <= 0) {
            return null;
        }
        // Bands in kbps: under 128 FLUENT, under 320 HIGHQUALITY, under 2000 PERFECT, under 4000
        // LOSSLESS, else HIRES; so 320 gives PERFECT and 2000 gives LOSSLESS.
        if (bitrate < 128) {
            return MusicQuality.FLUENT;
        }
        if (bitrate < 320) {
            return MusicQuality.HIGHQUALITY;
        }
        if (bitrate < 2000) {
            return MusicQuality.PERFECT;
        }
        return bitrate < 4000 ? MusicQuality.LOSSLESS : MusicQuality.HIRES;
    }

    /** Reads the resources from resource info when none are read yet. */
    public void prepare() {
        // Covers resourceInfo assigned directly to the public field, which skips parsing; once any
        // resource exists it does nothing, so a later change to resourceInfo is not picked up
        // here.
        if (resources.isEmpty() && !TextUtils.isEmpty(resourceInfo)) {
            parseQualities(resourceInfo);
        }
    }

    private static NetResource getResource(List<NetResource> list, MusicQuality quality) {
        for (NetResource res : list) {
            if (res.quality == quality) {
                return res;
            }
        }
        return null;
    }

    /** The resource of exactly this quality, or null. */
    public NetResource getResource(MusicQuality quality) {
        return getResource(resources, quality);
    }

    public NetResource getNetResource(MusicQuality quality) {
        return getResource(quality);
    }

    public boolean hasQuality(MusicQuality quality) {
        return getResource(quality) != null;
    }

    public boolean isQualityAvailable(MusicQuality quality) {
        return hasQuality(quality);
    }

    /**
     * The best resource at or below the quality; the lowest one when all are above it; null when
     * the song has no resources.
     */
    public NetResource findResource(MusicQuality quality) {
        // As resources is sorted ascending, the last match is the highest quality not above the
        // request; a null request matches all and gives the best.
        NetResource found = null;
        for (NetResource res : resources) {
            if (quality == null || res.quality.ordinal() <= quality.ordinal()) {
                found = res;
            }
        }
        // When every resource lies above the request, the lowest one, at index 0, is returned
        // instead of null.
        return found != null || resources.isEmpty() ? found : resources.get(0);
    }

    /** The resource played when nothing else is chosen: the best one that plays free. */
    public NetResource getDefaultResource() {
        // Asks findResource for PERFECT: PERFECT itself, else the best below it, else the lowest
        // resource when all lie above.
        return findResource(MusicQuality.PERFECT);
    }

    public Collection<NetResource> getResources() {
        // A read-only view of the current list; because parseQualities swaps in a new list, a view
        // taken earlier keeps showing the old resources.
        return Collections.unmodifiableList(resources);
    }

    public List<NetResource> getQualities() {
        return Collections.unmodifiableList(resources);
    }

    public List<NetResource> getQualityList() {
        return getQualities();
    }

    public Collection<NetResource> getCollection() {
        return getResources();
    }

    public boolean isHiRes() {
        return hasQuality(MusicQuality.HIRES);
    }

    public boolean hasHiResQuality() {
        return isHiRes();
    }

    public boolean hasHiresQuality() {
        return isHiRes();
    }

    public boolean isZply() {
        return hasQuality(MusicQuality.ZPLY);
    }

    public boolean hasZplyQuality() {
        return isZply();
    }

    public boolean isZpga501() {
        return hasQuality(MusicQuality.ZPGA);
    }

    public boolean hasZpga501Quality() {
        return isZpga501();
    }

    // ---- copies

    @Override
    public Music clone() {
        try {
            // super.clone copies fields shallowly; the copy gets its own resource list, but the
            // NetResource entries and objects such as authInfo stay shared.
            Music copy = (Music) super.clone();
            copy.resources = new ArrayList<>(resources);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "Music{rid=" + rid + ", name=" + name + ", artist=" + artist + ", filePath=" + filePath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields cross a Parcel, and createFromParcel must read them in exactly this
        // order; pay, rights, trial and other state come back at their defaults.
        dest.writeLong(rid);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeLong(artistId);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeInt(duration);
        dest.writeString(filePath);
        dest.writeString(pic);
        dest.writeString(imageUrl);
        dest.writeString(psrc);
        dest.writeInt(hasMv ? 1 : 0);
        dest.writeString(resourceInfo);
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            Music music = new Music();
            music.rid = in.readLong();
            music.name = in.readString();
            music.artist = in.readString();
            music.artistId = in.readLong();
            music.album = in.readString();
            music.albumId = in.readLong();
            music.duration = in.readInt();
            music.filePath = in.readString();
            music.pic = in.readString();
            music.imageUrl = in.readString();
            music.psrc = in.readString();
            music.hasMv = in.readInt() != 0;
            // setMinfo rebuilds the resources, supportsQuality and serverQuality from the carried
            // resource info, so qualities survive though resources are not written; a null string
            // parses nothing.
            music.setMinfo(in.readString());
            return music;
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
