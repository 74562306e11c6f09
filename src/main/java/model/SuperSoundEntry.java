/*
 * Public-field pair of a display name and its sound effect item.
 */
package model;

import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;

public class SuperSoundEntry {
    public String name;
    public KwSuperSoundItem superSoundItem;
}
