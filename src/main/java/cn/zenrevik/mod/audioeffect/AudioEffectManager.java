package cn.zenrevik.mod.audioeffect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.mod.audioeffect.supersound.SuperSoundManager;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;
import cn.zenrevik.service.effect.IEffectBean;

/**
 * 音效管理: the galaxy (SuperSound) effects and the car effects as the screens use them. The
 * effect in use is kept in the app config ("key_galaxy_effect_switcher", "key_galaxy_effect_name").
 */
public class AudioEffectManager {
    private static final String TAG = "AudioEffectManager";
    private static final String CONFIG = "appconfig";
    private static final String KEY_SWITCHER = "key_galaxy_effect_switcher";
    private static final String KEY_NAME = "key_galaxy_effect_name";
    private static final String CAR_EFFECTS = "car_effect/car_effect.txt";

    private static IEffectBean appliedEffect;
    private static List<CarEffectItem> carEffects;

    /** The galaxy effects the engine offers. */
    public List<KwSuperSoundItem> getEffectItems() {
        return SuperSoundManager.getInstance().getSoundItems();
    }

    public List<KwSuperSoundItem> getSupportedSoundItems() {
        return getEffectItems();
    }

    /** Plays with the galaxy effect item. */
    public void openEffect(KwSuperSoundItem item, boolean save) {
        if (item == null) {
            return;
        }
        SuperSoundManager.getInstance().setBandGain(item.typeId, item.id);
        if (save) {
            ConfigFacade.setBoolean(CONFIG, KEY_SWITCHER, true, false);
            ConfigFacade.setString(CONFIG, KEY_NAME, item.name, false);
        }
    }

    public void setSuperSound(KwSuperSoundItem item, boolean save) {
        openEffect(item, save);
    }

    public boolean isEffectOpen() {
        return ConfigFacade.getInt(SuperSoundManager.SP_NAME, SuperSoundManager.KEY_EFFECT_ID, 0) > 0;
    }

    /** Turns the galaxy effect off. */
    public void closeEffect(boolean save) {
        SuperSoundManager.getInstance().release();
        if (save) {
            ConfigFacade.setBoolean(CONFIG, KEY_SWITCHER, false, false);
            ConfigFacade.setString(CONFIG, KEY_NAME, null, false);
        }
    }

    /** Plays the original sound, without a galaxy effect. */
    public void setEnabled(boolean original) {
        if (original) {
            closeEffect(true);
        }
    }

    public void resetEffect(boolean save) {
        closeEffect(save);
    }

    /** Records the effect the player was given. */
    public void applyEffect(IEffectBean effect) {
        appliedEffect = effect;
        Logger2.info(TAG, "applyEffect " + effect);
    }

    /** Records that the player has no effect. */
    public void closeEffect() {
        appliedEffect = null;
    }

    /** The car effects, from the asset car_effect/car_effect.txt (lines id|car|effect name). */
    public synchronized List<CarEffectItem> getCarEffects() {
        if (carEffects != null) {
            return carEffects;
        }
        List<CarEffectItem> effects = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                KwApp.getAppContext().getAssets().open(CAR_EFFECTS), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                if (parts.length == 3) {
                    CarEffectItem item = new CarEffectItem();
                    item.setId(Integer.parseInt(parts[0].trim()));
                    item.setCarName(parts[1].trim());
                    item.setName(parts[2].trim());
                    effects.add(item);
                }
            }
        } catch (IOException | NumberFormatException e) {
            Logger2.error(TAG, "car effects: " + e);
        }
        carEffects = effects;
        return effects;
    }
}
