package app.cgi;

import cn.zenrevik.open.VipFeatureType;

/**
 * Asks whether a VIP feature (a quality, a sound effect, a scene, ...) may be used: the feature's
 * type and its key (the quality for the quality feature).
 */
public class VipFeatureRequest extends CgiRequestBase {
    private VipFeatureType featureType;
    private String key;
    private String quality;

    public VipFeatureType getFeatureType() {
        return this.featureType;
    }

    public String getKey() {
        return this.key;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setFeatureType(VipFeatureType featureType) {
        this.featureType = featureType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFeatureCode(String code) {
        this.key = code;
    }

    public void setFeatureId(String id) {
        this.key = id;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
