package cn.zenrevik.mod.audioeffect;

/**
 * A sound effect as the effect screen lists it.
 */
public class EffectInfo {
    public int id;
    public String name;
}
