/*
 * A button that counts down 60 seconds. startCountDown disables it and starts the timer, and each
 * tick sets the remaining whole seconds as its text. When the timer finishes, the button is
 * enabled again and its text is cleared. cancelCountDown stops the timer without running that
 * finish step.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VerificationCodeView extends AppCompatButton {
    /**
     * Read only when the timer field below is initialized, which follows this one in declaration
     * order, so the timer is fixed at 60,000 ms with 1,000 ms ticks.
     */
    private int countdownSeconds = 60;
    private CountDownTimer countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[668] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(millisUntilFinished, this, 5348).isSupported) {
                return;
            }

            // Integer division truncates; e.g. 59,400 ms left shows "59".
            String val = String.valueOf((int) (millisUntilFinished / DateUtils.SECOND_IN_MILLIS));
            setText(val + "");
        }

        @Override
        public void onFinish() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[669] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5357).isSupported) {
                return;
            }

            setEnabled(true);
            setText("");
        }
    };

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void cancelCountDown() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[669] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5358).isSupported) {
            return;
        }

        // Cancelling does not call onFinish, so the button stays disabled and keeps its last
        // number until re-enabled elsewhere.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startCountDown() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[668] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5351).isSupported) {
            return;
        }

        setEnabled(false);
        countDownTimer.start();
    }
}
