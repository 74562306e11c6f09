/*
 * Holds a brand name and the list of its CarEffectModel entries, stored as passed with no copy or
 * null check.
 */
package cn.zenrevik.mod.audioeffect;

import java.util.List;

/**
 * 车品牌: a car brand with its models.
 */
public class CarBrand {
    private String name;
    private List<CarEffectModel> models;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarEffectModel> getModels() {
        return models;
    }

    public void setModels(List<CarEffectModel> models) {
        this.models = models;
    }
}
