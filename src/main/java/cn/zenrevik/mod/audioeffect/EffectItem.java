package cn.zenrevik.mod.audioeffect;

/**
 * An entry of the quick-locate index of the car effects (the first letter of its group).
 */
public class EffectItem {
    private final String label;

    public EffectItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
