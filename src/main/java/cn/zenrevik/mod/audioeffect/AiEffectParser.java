/*
 * Turns the AI-effect config JSON into a map from singer name to CarEffxParams. The text must be a
 * JSON object whose meta.code is 200; its data array holds effect entries, each with an optional
 * EQBandsGain object for ten band gains, scalar speaker and effect settings, and a Singers list
 * naming who the entry applies to. The static initializer calls LibraryLoader.load twice when the
 * class is first initialized, so before parseEffects can run.
 */
package cn.zenrevik.mod.audioeffect;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import loader.LibraryLoader;

public class AiEffectParser {
    private static final String tag = "AIEffectParser";
    private static final String metaKey = "meta";
    private static final String dataKey = "data";
    private static final String codeKey = "code";
    private static final String singersKey = "Singers";
    private static final String eqBandsGainKey = "EQBandsGain";
    private static final String eqBand0Key = "";
    private static final String eqBand1Key = "";
    private static final String eqBand2Key = "";
    private static final String eqBand3Key = "";
    private static final String eqBand4Key = "";
    private static final String eqBand5Key = "";
    private static final String eqBand6Key = "";
    private static final String eqBand7Key = "";
    private static final String eqBand8Key = "";
    private static final String eqBand9Key = "";
    private static final String lFreqSpkCompModeKey = "LFreqSpkCompMode";
    private static final String hFreqSpkCompModeKey = "HFreqSpkCompMode";
    private static final String speakerCountKey = "SpeakerCount";
    private static final String bassGainKey = "BassGain";
    private static final String clarityKey = "Clarity";
    private static final String surround360Key = "360Surround";
    private static final String imgEnhanceKey = "ImgEnhance";

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * Never throws for bad input: unparsable text, a missing meta object or a code other than 200
     * all give an empty map.
     */
    public static Map<String, CarEffxParams> parseEffects(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1452] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(str, null, 11620);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        HashMap hashMap = new HashMap();
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(str);
        }
        catch (Exception exception) {}
        if (jSONObject == null) {
            Logger2.error(tag, "parse jsonObject is null");
            return hashMap;
        }
        JSONObject metaObject = jSONObject.optJSONObject(metaKey);
        // A missing meta object counts as status 0 and so fails the check below.
        int status = metaObject == null ? 0 : metaObject.optInt(codeKey);
        Logger2.info(tag, "parse status: " + status);
        if (status != 200) return hashMap;
        JSONArray jSONArray = jSONObject.optJSONArray(dataKey);

        if (jSONArray != null && jSONArray.length() > 0) {
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject itemObject = jSONArray.optJSONObject(i);
                CarEffxParams carEffxParams = new CarEffxParams();
                // Null or non-object entries are skipped, and the CarEffxParams made for them is
                // dropped.
                if (itemObject == null) {
                    Logger2.warn(tag, "parse data[" + i + "] is null");
                    continue;
                }
                JSONObject gainObject = itemObject.optJSONObject(eqBandsGainKey);
                // Without a gain object the ten band gains keep the values a new CarEffxParams
                // starts with.
                if (gainObject != null) {
                    carEffxParams.nEQBandsGain[0] = gainObject.optInt(eqBand0Key);
                    carEffxParams.nEQBandsGain[1] = gainObject.optInt(eqBand1Key);
                    carEffxParams.nEQBandsGain[2] = gainObject.optInt(eqBand2Key);
                    carEffxParams.nEQBandsGain[3] = gainObject.optInt(eqBand3Key);
                    carEffxParams.nEQBandsGain[4] = gainObject.optInt(eqBand4Key);
                    carEffxParams.nEQBandsGain[5] = gainObject.optInt(eqBand5Key);
                    carEffxParams.nEQBandsGain[6] = gainObject.optInt(eqBand6Key);
                    carEffxParams.nEQBandsGain[7] = gainObject.optInt(eqBand7Key);
                    carEffxParams.nEQBandsGain[8] = gainObject.optInt(eqBand8Key);
                    carEffxParams.nEQBandsGain[9] = gainObject.optInt(eqBand9Key);
                }
                // optInt gives 0 for a missing or non-numeric key, so absent scalars become 0
                // rather than keeping any default.
                carEffxParams.nLFreqSpkCompMode = itemObject.optInt(lFreqSpkCompModeKey);
                carEffxParams.nHFreqSpkCompMode = itemObject.optInt(hFreqSpkCompModeKey);
                carEffxParams.nSpeakerCount = itemObject.optInt(speakerCountKey);
                carEffxParams.nBassGain = itemObject.optInt(bassGainKey);
                carEffxParams.nClarity = itemObject.optInt(clarityKey);
                carEffxParams.n360Surround = itemObject.optInt(surround360Key);
                carEffxParams.nImageEnhance = itemObject.optInt(imgEnhanceKey);
                JSONArray singersArray = itemObject.optJSONArray(singersKey);
                // Entries with no singers add nothing to the map.
                if (singersArray == null || singersArray.length() <= 0) continue;
                // every listed singer shares the same parameter set
                for (int j = 0; j < singersArray.length(); ++j) {
                    // Example: data [{BassGain:5, Singers:[A,B]}, {BassGain:7, Singers:[B]}] maps
                    // A to the first object and B to the second, since a later entry overwrites an
                    // earlier one for the same name.
                    hashMap.put(singersArray.optString(j), carEffxParams);
                }
            }
        }
        return hashMap;
    }
}
