/*
 * Callbacks of a drag: on touch down, pressed then start; on each move, head or tail changed; on
 * lift, released then stop.
 */
package cn.zenrevik.tingshu.view;

/** Hears a SkipTimeSeekBar. */
public interface SkipTimeListener {
    void onTimeViewPressed(SeekTimeView seekTimeView);

    void onTimeViewReleased(SeekTimeView seekTimeView);

    void onStartTrackingTouch(SkipTimeSeekBar skipTimeSeekBar);

    void onStopTrackingTouch(SkipTimeSeekBar skipTimeSeekBar);

    void onHeadTimeChanged(SkipTimeSeekBar skipTimeSeekBar);

    void onTailTimeChanged(SkipTimeSeekBar skipTimeSeekBar);
}
