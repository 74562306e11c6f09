/*
 * Carries title, artist, duration, id and rate for one item, set one by one through void setters,
 * and produces a log builder labelled ANTI_STEALING_MV. The builder comes from SwordProxy instead
 * when bit 7 of switches1[1738] is set and the proxy reports support.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AntiStealingStat implements StatItem{
    private String title;
    private String artist;
    private long duration;
    private long id;
    private int rate;

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1738] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13912);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // The local builder is made from the fixed label alone; none of the stored fields are
        // copied into it.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("ANTI_STEALING_MV");
    }

    /**
     * Setters return void, so unlike those in CountStat they cannot be chained.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }
}
