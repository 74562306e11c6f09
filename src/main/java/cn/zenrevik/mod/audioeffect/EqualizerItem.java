/*
 * Describes an equalizer preset: a type, display and preset names, minLevel, maxLevel and
 * preLevel, and a list of bands each with a center frequency and level. It travels as a Parcelable
 * by writing itself as one JSON-style string built by toJsonString and appendJson, and is rebuilt
 * from that string by fromJson, which fills the bands through parseEqBands. Keys missing from the
 * text come back as 0 or empty strings, and an item with no bands comes back with eqBands null.
 */
package cn.zenrevik.mod.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EqualizerItem implements Parcelable {
    /**
     * Reads back the single string writeToParcel wrote; gives null when it is empty or not valid
     * JSON.
     */
    public static final Creator<EqualizerItem> CREATOR = new Creator<EqualizerItem>() {
        @Override
        public EqualizerItem createFromParcel(Parcel source) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1451] >> 2 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(source, this, 11611);
                if (proxyResult.isSupported) {
                    return (EqualizerItem) proxyResult.result;
                }
            }
            return EqualizerItem.fromJson(source.readString());
        }

        @Override
        public EqualizerItem[] newArray(int size) {
            return new EqualizerItem[size];
        }
    };
    /**
     * Stays null unless parseEqBands receives an array; appendJson omits the eqBands key when this
     * is null or empty.
     */
    public List<EqBand> eqBands = null;
    public short maxLevel = 0;
    public short minLevel = 0;
    public String presetName = null;
    public short preLevel = 0;
    public String displayName = null;
    public int type = 0;

    /**
     * A null array or null item leaves everything unchanged; otherwise eqBands is replaced by a
     * new list holding one band per object entry, and non-object entries are skipped.
     */
    public static void parseEqBands(EqualizerItem equalizerItem, JSONArray jSONArray) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1461] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{equalizerItem, jSONArray}, null, 11695).isSupported) {
            return;
        }
        if (jSONArray != null) {
            if (equalizerItem == null) return;
            equalizerItem.eqBands = new ArrayList();
            int n = 0;
            while (n < jSONArray.length()) {
                try {
                    JSONObject jSONObject = jSONArray.optJSONObject(n);
                    if (jSONObject != null) {
                        // EqBand is an inner class, so it needs an enclosing instance; createBand
                        // supplies equalizerItem as that instance.
                        EqBand eqBand = equalizerItem.createBand();
                        eqBand.centerFreq = jSONObject.optInt("centerFreq");
                        // The cast keeps the low 16 bits, so a level of 70000 is stored as 4464.
                        eqBand.level = (short) jSONObject.optInt("level");
                        equalizerItem.eqBands.add(eqBand);
                    }
                }
                catch (Exception exception) {
                    // A failing entry is only printed, so the loop goes on with the remaining
                    // bands.
                    exception.printStackTrace();
                }
                ++n;
            }
        }
    }

    /**
     * Returns null for null or empty text and for text that is not a JSON object.
     */
    public static EqualizerItem fromJson(String json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1460] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(json, null, 11684);
            if (proxyResult.isSupported) {
                return (EqualizerItem) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        JSONArray bandsArray;
        try {
            jsonObject = new JSONObject(json);
            bandsArray = jsonObject.optJSONArray("eqBands");
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        EqualizerItem equalizerItem = new EqualizerItem();
        try {
            equalizerItem.type = jsonObject.optInt("type");
            // optString gives an empty string for a missing key, so showName and name never come
            // back null from here.
            equalizerItem.displayName = jsonObject.optString("showName");
            equalizerItem.presetName = jsonObject.optString("name");
            equalizerItem.minLevel = (short) jsonObject.optInt("minLevel");
            equalizerItem.maxLevel = (short) jsonObject.optInt("maxLevel");
            equalizerItem.preLevel = (short) jsonObject.optInt("preLevel");
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        // Bands are parsed last; without an eqBands array the list stays null.
        EqualizerItem.parseEqBands(equalizerItem, bandsArray);
        return equalizerItem;
    }

    public EqBand createBand() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1456] >> 3 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 11652);
            if (swordProxyResult.isSupported) {
                return (EqBand) swordProxyResult.result;
            }
        }
        return new EqBand();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole item goes into one string, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1463] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{dest, flags}, this, 11707).isSupported) {
            return;
        }
        dest.writeString(toJsonString());
    }

    public String toJsonString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1458] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11670);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        this.appendJson(stringBuilder);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Writes the fields without surrounding braces, using single quotes, which the org.json parser
     * in fromJson accepts. Example: type 1, names Rock and rock, levels -1500, 1500, 0 and one
     * band 60 at 300 give 'type':1, 'showName':'Rock', 'name':'rock', 'minLevel':-1500,
     * 'maxLevel':1500, 'preLevel':0, 'eqBands':[{'centerFreq':60, 'level':300}].
     */
    public void appendJson(StringBuilder stringBuilder) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1459] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(stringBuilder, this, 11674).isSupported) {
            return;
        }
        stringBuilder.append("'type':");
        stringBuilder.append(this.type);
        stringBuilder.append(", 'showName':'");
        stringBuilder.append(this.displayName);
        stringBuilder.append("'");
        stringBuilder.append(", 'name':'");
        stringBuilder.append(this.presetName);
        stringBuilder.append("'");
        stringBuilder.append(", 'minLevel':");
        stringBuilder.append(this.minLevel);
        stringBuilder.append(", 'maxLevel':");
        stringBuilder.append(this.maxLevel);
        stringBuilder.append(", 'preLevel':");
        stringBuilder.append(this.preLevel);
        if (this.eqBands != null && !this.eqBands.isEmpty()) {
            stringBuilder.append(", 'eqBands':[");
            // The first flag puts the comma separator only between bands, never before the first.
            boolean first = true;
            for (EqBand eqBand : this.eqBands) {
                if (first) {
                    stringBuilder.append("{'centerFreq':");
                    stringBuilder.append(eqBand.centerFreq);
                    first = false;
                } else {
                    stringBuilder.append(", {'centerFreq':");
                    stringBuilder.append(eqBand.centerFreq);
                }
                stringBuilder.append(", 'level':");
                stringBuilder.append(eqBand.level);
                stringBuilder.append("}");
            }
            stringBuilder.append("]");
        }
    }

    /**
     * Non-static, so each band is bound to the EqualizerItem that created it.
     */
    public class EqBand {
        public int centerFreq;
        public short level;
    }

}
