/*
 * Holds a brand, a car name and a display name together with the CarEffectItem list for that
 * model. Setters store values as given, so getEffects returns null until setEffects is called.
 */
package cn.zenrevik.mod.audioeffect;

import java.util.List;

/**
 * 车型: a car model and the car effects made for it.
 */
public class CarEffectModel {
    private String brand;
    private String carName;
    private String name;
    private List<CarEffectItem> effects;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarEffectItem> getEffects() {
        return effects;
    }

    public void setEffects(List<CarEffectItem> effects) {
        this.effects = effects;
    }
}
