package cn.zenrevik.tingshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A handle of a SkipTimeSeekBar: it shows the time it stands for. */
public class SeekTimeView extends AppCompatTextView {
    private final boolean head;

    public SeekTimeView(Context context, boolean head) {
        super(context);
        this.head = head;
        setGravity(Gravity.CENTER);
    }

    public SeekTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.head = true;
        setGravity(Gravity.CENTER);
    }

    /** Whether this handle sets the time skipped at the start (else at the end). */
    public boolean isHead() {
        return head;
    }
}
