/*
 * A plain serializable holder that QualityAuthInfo fills from one AuthInfo: status holds the best
 * code, quality the quality ordinal and limit the right's level. remaining starts at -1, and
 * QualityAuthInfo leaves it there.
 */
package cn.zenrevik.unkeep.vip.bean;

import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import java.io.Serializable;

public class MusicAuthResult implements Serializable {
    public String message;
    public int quality;
    public double price;
    public int limit;
    public int status;
    public MusicChargeConstant.MusicChargeType chargeType;
    public int remaining = -1;

    public MusicAuthResult() {
    }
}
