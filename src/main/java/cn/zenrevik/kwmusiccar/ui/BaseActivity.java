/*
 * Base activity that hides the soft keyboard when the user touches outside a focused EditText, and
 * routes touch dispatch through the customizer's config store. It locks screen orientation when
 * switching is not allowed and forwards lifecycle and memory events to GlideManager and the
 * playback queue. Each method first checks a bit in SwordSwitches.switches1. If that bit is set
 * and SwordProxy reports the call supported, the method returns early, or returns the proxy's
 * result, instead of running its own body.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.customizer.CustomizerProvider;
import app.imageloader.GlideManager;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseActivity extends AppCompatActivity {
    /**
     * A single Rect is reused on every touch to hold the focused view's screen bounds, rather than
     * allocating one per event.
     */
    private Rect focusRect = new Rect();

    private void hideKeyboardOnOutsideTouch(MotionEvent motionEvent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[234] >> 3) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(motionEvent, this, 1876);
            if (swordProxyResult.isSupported) {
                return;
            }
        }

        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        // Only ACTION_DOWN is checked, and only while an EditText holds focus, so other focused
        // views keep their focus.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (currentFocus instanceof EditText)) {
            try {
                // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY
                // rather than the view-relative getX and getY.
                currentFocus.getGlobalVisibleRect(focusRect);
                // A touch inside the field leaves both focus and keyboard as they are.
                if (focusRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {

                } else {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                0);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so touch dispatch still goes on.
                Logger2.d("", "interceptEditText error " + e.getMessage());
            }
        }
    }


    /**
     * The config store calls this back; the second event is passed only to the proxy, while the
     * default dispatch uses the original event.
     */
    private Boolean dispatchTouchEventFallback(MotionEvent motionEvent, MotionEvent motionEvent2) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[235] >> 5) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{motionEvent, motionEvent2}, this, 1886);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[234] >> 0) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(motionEvent, this, 1873);
            if (swordProxyResult.isSupported) {
                // The cast result is unboxed to boolean, so the proxy must supply a non-null
                // Boolean.
                return (Boolean) swordProxyResult.result;
            }
        }

        // Keyboard handling runs before the config store sees the event, so it happens even when
        // the store handles the touch itself.
        hideKeyboardOnOutsideTouch(motionEvent);
        // The lambda gives the store a way back to the normal AppCompatActivity dispatch through
        // dispatchTouchEventFallback.
        return CustomizerProvider.instance.getConfigStore().interceptTouchEvent(this, motionEvent,
                motionEvent2 -> dispatchTouchEventFallback(motionEvent, motionEvent2));
    }

    public void updateOrientation() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[232] >> 2) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 1859);
            if (swordProxyResult.isSupported) {
                return;
            }
        }

        // Locks the screen to portrait or landscape according to the device's default orientation
        // instead of following rotation.
        if (ScreenUtils.isPortraitByDefault()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[230] >> 7) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(savedInstanceState, this, 1848);
            if (swordProxyResult.isSupported) {
                // Returning here also skips super.onCreate and the orientation lock.
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Orientation is locked only after super.onCreate and only when screen switching is
        // disallowed.
        if (!ScreenUtils.isScreenSwitchAllowed()) {
            updateOrientation();
        }
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[232] >> 5) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 1862);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // Glide's cache for this activity is cleared before the superclass tears the activity
        // down.
        GlideManager.clearCache(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[233] >> 2) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 1867);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        super.onLowMemory();
        GlideManager.handleLowMemory(this);
    }

    @Override
    public void onStart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[231] >> 5) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 1854);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        super.onStart();
        // The playback queue is notified on every start, with null as its second argument.
        CustomizerProvider.instance.getPlaybackQueue().onActivityStarted(this, null);
    }

    @Override
    public void onTrimMemory(int level) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[233] >> 6) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(level, this, 1871);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        super.onTrimMemory(level);
        // The same trim level that was given to the superclass is forwarded to GlideManager.
        GlideManager.handleTrimMemory(this, level);
    }
}
