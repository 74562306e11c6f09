/*
 * The rights for one music quality, with a lazily computed MusicAuthResult summary. Adding a right
 * through a re-sorts the list with granted rights first and drops the cached result; the next g
 * call rebuilds it through j. Instances order by quality ordinal, highest first. Subclasses decide
 * isAvailable, and the enabled flag is only stored and returned.
 */
package cn.zenrevik.unkeep.vip.bean;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import androidx.core.view.animation.______________________________;

import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.google.android.material.bottomappbar._______________________________3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class QualityAuthInfo implements Serializable, Comparable {

    static {
        Alhs.registerNativesForClass(11, QualityAuthInfo.class);
        Hidden0.special_clinit_11_00(QualityAuthInfo.class);
    }

    public QualityAuthInfo(MusicChargeConstant.MusicQualityType musicQualityType) {
        // qualityType may be null; j then writes quality 0 into the result, and b counts it as -1
        // when comparing.
        this.qualityType = musicQualityType;
        this.authInfos = new ArrayList();
        if (______________________________._______________________________604() >= 0) {
            int parseInt = Integer.parseInt(_______________________________3._______________________________1710(""));
            System.out.println(parseInt);
        }
    }

    private static final short[] short_ = null;
    private MusicAuthResult result;
    private MusicChargeConstant.MusicQualityType qualityType;
    private List<AuthInfo> authInfos;
    private boolean enabled;

    /** The best code among the rights: 0 (granted) wins, else the highest code, -1 with none. */
    private int d() {
        int best = -1;
        for (AuthInfo info : authInfos) {
            if (info.getCode() == 0) {
                return 0;
            }
            // Codes are scanned in list order: 3, 7, 0 give 0 as soon as 0 is reached, while 3, 7
            // give 7, and an empty list gives -1.
            best = Math.max(best, info.getCode());
        }
        return best;
    }

    /** The policy of the first right, or "". */
    private String e() {
        return authInfos.isEmpty() ? "" : authInfos.get(0).getPolicy();
    }

    /** Sorts the rights, granted ones first. */
    private void h() {
        // Collections.sort is stable, so each group keeps its insertion order: codes 5, 0, 2, 0
        // become 0, 0, 5, 2.
        java.util.Collections.sort(authInfos, (a, b) -> Integer.compare(a.getCode() == 0 ? 0 : 1, b.getCode() == 0 ? 0 : 1));
    }

    /** Forgets the computed result. */
    private void i() {
        result = null;
    }

    /** Computes the result from the rights. */
    private void j() {
        MusicAuthResult r = new MusicAuthResult();
        r.quality = qualityType == null ? 0 : qualityType.ordinal();
        // Status is computed first because it decides which right supplies the remaining fields.
        r.status = d();
        for (AuthInfo info : authInfos) {
            // With status 0 the first granted right is used, otherwise the very first right; since
            // a sorts granted rights first, both usually pick element 0. Rights added through the
            // list from c skip that sort. An empty list leaves chargeType and message null and
            // price and limit 0.
            if (r.status == 0 ? info.getCode() == 0 : true) {
                l(r, info);
                m(r, info);
                o(r, info);
                break;
            }
        }
        result = r;
    }

    /** Takes the charge type from the right's policy. */
    private void l(MusicAuthResult musicAuthResult, AuthInfo authInfo) {
        // The policy comes through getPolicy, so null becomes "" and, like any unknown or
        // differently cased value, maps to FREE.
        String policy = authInfo.getPolicy();
        if ("vip".equals(policy)) {
            musicAuthResult.chargeType = MusicChargeConstant.MusicChargeType.VIP;
        } else if ("song".equals(policy)) {
            musicAuthResult.chargeType = MusicChargeConstant.MusicChargeType.SONG;
        } else if ("album".equals(policy)) {
            musicAuthResult.chargeType = MusicChargeConstant.MusicChargeType.ALBUM;
        } else {
            musicAuthResult.chargeType = MusicChargeConstant.MusicChargeType.FREE;
        }
    }

    /** Takes the price and the message of the right. */
    private void m(MusicAuthResult musicAuthResult, AuthInfo authInfo) {
        // getMessage turns a null message into "", so a result built from a right carries ""
        // rather than null.
        musicAuthResult.price = authInfo.getPrice();
        musicAuthResult.message = authInfo.getMessage();
    }

    /** Takes the limit (the right's level) of the right. */
    private void o(MusicAuthResult musicAuthResult, AuthInfo authInfo) {
        musicAuthResult.limit = authInfo.getLevel();
    }

    /**
     * These static accessors cast the Object argument to QualityAuthInfo and read a field or call
     * a private helper; through them outside code can also clear or rebuild the cached result
     * directly.
     */
    public static MusicAuthResult _______________________________1590(Object instance) {
        return ((QualityAuthInfo) instance).result;
    }

    public static MusicChargeConstant.MusicQualityType _______________________________1591(Object instance) {
        return ((QualityAuthInfo) instance).qualityType;
    }

    public static void _______________________________1592(Object instance, Object first, Object second) {
        ((QualityAuthInfo) instance).l((MusicAuthResult) first, (AuthInfo) second);
    }

    public static short[] _______________________________1593() {
        return short_;
    }

    public static void _______________________________1594(Object instance) {
        ((QualityAuthInfo) instance).i();
    }

    public static void _______________________________1595(Object instance) {
        ((QualityAuthInfo) instance).j();
    }

    public static void _____________________________________________________________751(Object instance) {
        ((QualityAuthInfo) instance).h();
    }

    public static void _____________________________________________________________752(Object instance, Object first,
            Object second) {
        ((QualityAuthInfo) instance).m((MusicAuthResult) first, (AuthInfo) second);
    }

    public static String _____________________________________________________________753(Object instance) {
        return ((QualityAuthInfo) instance).e();
    }

    public static void _____________________________________________________________754(Object instance, Object first,
            Object second) {
        ((QualityAuthInfo) instance).o((MusicAuthResult) first, (AuthInfo) second);
    }

    public static List _____________________________________________________________755(Object instance) {
        return ((QualityAuthInfo) instance).authInfos;
    }

    public static int _____________________________________________________________360(Object instance) {
        return ((QualityAuthInfo) instance).d();
    }

    public static boolean _____________________________________________________________263(Object instance) {
        return ((QualityAuthInfo) instance).enabled;
    }

    /**
     * Null is ignored; each added right re-sorts the list and clears the cached result, so the
     * next g call recomputes it.
     */
    public final void a(AuthInfo authInfo) {
        if (authInfo != null) {
            authInfos.add(authInfo);
            h();
            i();
        }
    }

    public int b(QualityAuthInfo qualityAuthInfo) {
        // A null quality counts as -1 and so sorts after every real quality; other - mine gives
        // descending order, so ordinals 1 and 3 yield 3 - 1 = 2 and place the first after the
        // second.
        int mine = qualityType == null ? -1 : qualityType.ordinal();
        int other = qualityAuthInfo.qualityType == null ? -1 : qualityAuthInfo.qualityType.ordinal();
        return other - mine;
    }

    /**
     * Returns the live list; additions made through it skip the sort and leave any cached result
     * stale.
     */
    public final List<AuthInfo> c() {
        return authInfos;
    }

    @Override
    public int compareTo(Object o) {
        return b((QualityAuthInfo) o);
    }

    public final MusicChargeConstant.MusicQualityType f() {
        return qualityType;
    }

    public MusicAuthResult g() {
        // The result is built once and reused until a, or the static accessor that calls i, sets
        // it back to null.
        if (result == null) {
            j();
        }
        return result;
    }

    public abstract boolean isAvailable();

    /**
     * Only stored; apart from isEnabled, a static accessor and toString, nothing in this class
     * reads it.
     */
    public void n(boolean z) {
        enabled = z;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // readable names used by the callers
    public void addAuth(AuthInfo authInfo) {
        a(authInfo);
    }

    /**
     * Adds rather than replaces, exactly as addAuth does.
     */
    public void setAuthInfo(AuthInfo authInfo) {
        a(authInfo);
    }

    /**
     * Sets only the enabled flag; isAvailable is left to subclasses and does not read it here.
     */
    public void setValid(boolean valid) {
        n(valid);
    }

    public MusicAuthResult getResult() {
        return g();
    }

    @Override
    public String toString() {
        // Reads the fields directly, so it neither computes nor shows the cached result.
        return "{quality:" + qualityType + " enabled:" + enabled + " auths:" + authInfos + "}";
    }
}
