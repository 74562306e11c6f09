/*
 * Keeps a ScrollView's instance state inside its own SavedState wrapper: saving wraps the platform
 * state together with an int scroll position, and restoring unwraps it and passes only the inner
 * state back to ScrollView. A Parcelable that is not this wrapper is replaced by a wrapper around
 * the view's current state. Each overridden method first checks one bit of
 * SwordSwitches.switches1; when the bit is set and SwordProxy reports the call as supported, the
 * method returns at once, with the proxied result where it returns a value.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwScrollView extends ScrollView {
    public KwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState (Parcelable state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[65] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(state, this, 522).isSupported) {
            return;
        }
        SavedState ss ;
        // A state of any other type throws ClassCastException here, and the fallback wraps the
        // view's current state instead, so ScrollView ends up restoring what it already holds.
        try {
            ss = (SavedState) state;
            Log.e("zhangsanScro","KwScrollView 强转");
        } catch (Exception e) {
            Log.e("zhangsanScro","KwScrollView 强转异常");
            ss = new SavedState(super.onSaveInstanceState());
        }
        Log.e("zhangsanScro","KwScrollView ss:"+(ss instanceof  SavedState));
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[66] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 532);
            if (result.isSupported) {
                return (Parcelable) result.result;
            }
        }
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState);
    }

    protected static class SavedState extends BaseSavedState {
        /**
         * Carried through the parcel as a single int, written after the parent state.
         */
        public int scrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel writes them, parent state first and then
         * scrollPosition. Changing one order without the other misreads the parcel.
         */
        public SavedState(Parcel source) {
            super(source);
            this.scrollPosition = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[64] >> 1 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{out, flags}, this, 514).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(this.scrollPosition);
        }

        @Override
        public String toString() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[68] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 548);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "ScrollView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " scrollPosition=" + scrollPosition + "}";
        }

        /**
         * The system uses this creator to rebuild the wrapper when it unparcels the state, going
         * through the Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[63] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(in, this, 508);
                    if (result.isSupported) {
                        return (SavedState) result.result;
                    }
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
