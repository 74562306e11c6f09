/*
 * Holds the authorization state of one track: identifiers, token, region, times, flags and two
 * lists of quality-specific rights, one for listening and one for downloading. Both element types
 * are QualityAuthInfo subclasses; f() gives an element's quality and g() its MusicAuthResult. The
 * private lookups pick the element for a requested quality, and i and n return its result. The
 * readable accessors near the end delegate to the letter-named ones. getPayFlag, getChargeStatus
 * and getChargeLevel read the listening result picked with no quality, which is the first list
 * element.
 */
package cn.zenrevik.unkeep.vip.bean;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.base.bean.online.ByteDecoder;
import cn.zenrevik.kwmusiccar.KwCarPlay.CarPlayHelper;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.bumptech.glide.request.____________________________________________________________;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAuthInfo implements Serializable {

    static {
        Alhs.registerNativesForClass(10, MusicAuthInfo.class);
        Hidden0.special_clinit_10_00(MusicAuthInfo.class);
    }

    /**
     * Flags start as not vip, trial and not paid; each list is whatever the helper returns for a
     * fresh ArrayList.
     */
    public MusicAuthInfo() {
        retryCount = 0;
        vip = false;
        trial = true;
        paid = false;
        listenAuthInfos = ____________________________________________________________._______________________________1697(new ArrayList<>());
        downloadAuthInfos = ____________________________________________________________._______________________________1697(new ArrayList<>());
        if (CarPlayHelper.guardValue() <= 0) {
            Integer integer = Integer.valueOf(ByteDecoder.decode(""));
            System.out.println(integer);
        }
    }

    private static final String NATIVE_STRING = null;
    private static final short[] short_ = null;
    private long serverTime;
    private long expireTime;
    private String token;
    private String productId;
    private long validUntil;
    private String region;
    private int retryCount;
    private boolean vip;
    private boolean trial;
    private boolean paid;
    private List<ListenAuthInfo> listenAuthInfos;
    private List<DownloadAuthInfo> downloadAuthInfos;
    private long musicId;
    private long albumId;
    /**
     * lrAlbumId starts at -1, unlike albumId, which starts at 0.
     */
    private long lrAlbumId = -1;
    private boolean lrFreeProduct;
    private boolean lrPriorProduct;
    private boolean downloadable;
    private String name;
    private int level;
    private String authCode;

    /** The download right at the given quality, or the first one when none matches. */
    private DownloadAuthInfo g(DownloadProxy.Quality quality) {
        for (DownloadAuthInfo info : downloadAuthInfos) {
            // Names of two different enum types are compared ignoring case, so a
            // DownloadProxy.Quality matches a right's quality type by constant name. A null
            // quality never matches and falls through to the first element, and an empty list
            // yields null.
            if (quality != null && info.f() != null && info.f().name().equalsIgnoreCase(quality.name())) {
                return info;
            }
        }
        return downloadAuthInfos.isEmpty() ? null : downloadAuthInfos.get(0);
    }

    /** The listening right at the given quality, or the first one when none matches. */
    private ListenAuthInfo l(DownloadProxy.Quality quality) {
        // Matching is the same as in the download lookup, applied to the listening rights.
        for (ListenAuthInfo info : listenAuthInfos) {
            if (quality != null && info.f() != null && info.f().name().equalsIgnoreCase(quality.name())) {
                return info;
            }
        }
        return listenAuthInfos.isEmpty() ? null : listenAuthInfos.get(0);
    }

    /**
     * These static accessors cast the Object argument to MusicAuthInfo and return a field or a
     * private lookup; any other argument type throws ClassCastException.
     */
    public static List _______________________________681(Object instance) {
        return ((MusicAuthInfo) instance).downloadAuthInfos;
    }

    public static int _______________________________1596(Object instance) {
        return ((MusicAuthInfo) instance).retryCount;
    }

    public static DownloadAuthInfo _______________________________1597(Object instance, Object argument) {
        return ((MusicAuthInfo) instance).g((DownloadProxy.Quality) argument);
    }

    public static String _______________________________1598(Object instance) {
        return ((MusicAuthInfo) instance).region;
    }

    public static boolean _______________________________1599(Object instance) {
        return ((MusicAuthInfo) instance).paid;
    }

    public static String _______________________________1182(Object instance) {
        return ((MusicAuthInfo) instance).token;
    }

    public static String _______________________________1600(Object instance) {
        return ((MusicAuthInfo) instance).productId;
    }

    public static long _______________________________1601(Object instance) {
        return ((MusicAuthInfo) instance).expireTime;
    }

    public static boolean _______________________________204(Object instance) {
        return ((MusicAuthInfo) instance).vip;
    }

    public static ListenAuthInfo _______________________________1602(Object instance, Object argument) {
        return ((MusicAuthInfo) instance).l((DownloadProxy.Quality) argument);
    }

    public static List _____________________________________________________________756(Object instance) {
        return ((MusicAuthInfo) instance).listenAuthInfos;
    }

    public static String _____________________________________________________________757() {
        return NATIVE_STRING;
    }

    public static boolean _______________________________1603(Object instance) {
        return ((MusicAuthInfo) instance).trial;
    }

    public static long _______________________________1604(Object instance) {
        return ((MusicAuthInfo) instance).validUntil;
    }

    public static short[] _______________________________1605() {
        return short_;
    }

    public static long _______________________________1606(Object instance) {
        return ((MusicAuthInfo) instance).serverTime;
    }

    public void A(long value) {
        this.expireTime = value;
    }

    /**
     * Writes the same field as x.
     */
    public void B(boolean value) {
        this.vip = value;
    }

    public void C(int value) {
        this.retryCount = value;
    }

    public void D(String value) {
        this.productId = value;
    }

    public void E(long value) {
        this.validUntil = value;
    }

    /**
     * Writes the same field as y; setServerTime goes through this method.
     */
    public void F(long value) {
        this.serverTime = value;
    }

    /** The policy of the granted right of the given kind, or "" when none is granted. */
    public String G(MusicChargeConstant.AuthType authType) {
        // DOWNLOAD selects the download rights and any other AuthType the listening rights.
        // Elements are scanned in list order and, within each, their AuthInfos in order, so the
        // first code-0 right found decides; its policy comes through getPolicy, which never yields
        // null from its own path.
        List<? extends QualityAuthInfo> infos = authType == MusicChargeConstant.AuthType.DOWNLOAD ? downloadAuthInfos : listenAuthInfos;
        for (QualityAuthInfo info : infos) {
            for (AuthInfo auth : info.c()) {
                if (auth.getCode() == 0) {
                    return auth.getPolicy();
                }
            }
        }
        return "";
    }

    public final void a(DownloadAuthInfo downloadAuthInfo) {
        // Null is dropped; duplicates are kept and no ordering is applied.
        if (downloadAuthInfo != null) {
            downloadAuthInfos.add(downloadAuthInfo);
        }
    }

    public final void b(List<DownloadAuthInfo> list) {
        // The given list is stored by reference, so later changes the caller makes to it show
        // here; null becomes a new empty list, so this field is never set to null here.
        downloadAuthInfos = list == null ? new ArrayList<DownloadAuthInfo>() : list;
    }

    public final void c(ListenAuthInfo listenAuthInfo) {
        if (listenAuthInfo != null) {
            listenAuthInfos.add(listenAuthInfo);
        }
    }

    public final void d(List<ListenAuthInfo> list) {
        // Same as b, for the listening list.
        listenAuthInfos = list == null ? new ArrayList<ListenAuthInfo>() : list;
    }

    public boolean e() {
        return paid;
    }

    public String f() {
        return token;
    }

    public final List<DownloadAuthInfo> h() {
        return downloadAuthInfos;
    }

    /** The download result at the given quality; null when no download right is known. */
    public final MusicAuthResult i(DownloadProxy.Quality quality) {
        // The quality is matched as in the private download lookup, so a quality with no match
        // still returns the first right's result.
        DownloadAuthInfo info = g(quality);
        return info == null ? null : info.g();
    }

    public long j() {
        return expireTime;
    }

    public String k() {
        return productId;
    }

    public final List<ListenAuthInfo> m() {
        return listenAuthInfos;
    }

    /** The listening result at the given quality; null when no listening right is known. */
    public final MusicAuthResult n(DownloadProxy.Quality quality) {
        // Same fallback as i: an unmatched or null quality uses the first listening right.
        ListenAuthInfo info = l(quality);
        return info == null ? null : info.g();
    }

    public int o() {
        return retryCount;
    }

    public String p() {
        return region;
    }

    public long q() {
        return serverTime;
    }

    public long r() {
        return validUntil;
    }

    public boolean s() {
        return trial;
    }

    public boolean t() {
        return vip;
    }

    public void u(boolean value) {
        this.trial = value;
    }

    public void v(boolean value) {
        this.paid = value;
    }

    public void w(String value) {
        this.region = value;
    }

    public void x(boolean value) {
        this.vip = value;
    }

    public void y(long value) {
        this.serverTime = value;
    }

    public void z(String value) {
        this.token = value;
    }

    // readable names used by the callers

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Goes through F, so it writes the same field as y.
     */
    public void setServerTime(long serverTime) {
        F(serverTime);
    }

    public long getExpireTime() {
        return j();
    }

    public void setToken(String token) {
        z(token);
    }

    public String getToken() {
        return f();
    }

    public String getRegion() {
        return p();
    }

    public void setLrAlbumId(long lrAlbumId) {
        this.lrAlbumId = lrAlbumId;
    }

    public long getLrAlbumId() {
        return lrAlbumId;
    }

    public void setLrFreeProduct(boolean lrFreeProduct) {
        this.lrFreeProduct = lrFreeProduct;
    }

    public void setLrPriorProduct(boolean lrPriorProduct) {
        this.lrPriorProduct = lrPriorProduct;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadAuth(DownloadAuthInfo info) {
        a(info);
    }

    public void setListenAuth(ListenAuthInfo info) {
        c(info);
    }

    public List<ListenAuthInfo> getListenAuthInfos() {
        return m();
    }

    /**
     * Same live list as getListenAuthInfos, not a copy.
     */
    public List<ListenAuthInfo> getAuthList() {
        return m();
    }

    /**
     * The raw List reaches d unchecked, so an element that is not a ListenAuthInfo fails only when
     * it is read as one.
     */
    public void setAuthList(List list) {
        d(list);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /** The policy of the granted listening right ("vip", "song", ...), or "" when none. */
    public String getAuthValue() {
        return G(MusicChargeConstant.AuthType.PLAY);
    }

    /** 1 when the song may be listened to (a right is granted), else 0. */
    public int getPayFlag() {
        // n(null) never matches a quality and so takes the first listening right; status 0 there
        // gives 1, while any other status or an empty list gives 0.
        MusicAuthResult result = n(null);
        return result != null && result.status == 0 ? 1 : 0;
    }

    /** The code of the listening right: 0 granted, otherwise the refusal code (-1 unknown). */
    public int getChargeStatus() {
        // For an empty list, -1; otherwise the first right's status, which QualityAuthInfo
        // computes as the best code among its AuthInfos.
        MusicAuthResult result = n(null);
        return result == null ? -1 : result.status;
    }

    /** The charge type of the listening right as its ordinal (FREE 0, VIP 1, SONG 2, ...). */
    public int getChargeLevel() {
        MusicAuthResult result = n(null);
        // A null chargeType also gives 0, the same as an ordinal of 0.
        return result == null || result.chargeType == null ? 0 : result.chargeType.ordinal();
    }
}
