/*
 * Describes the line KwIndicator draws under its selected tab: its thickness, width, offset above
 * the tabs' bottom, sizing mode, optional rounded corners and two interpolators. Builder fills a
 * single instance, and build returns that same instance, so later builder calls still change it.
 * The defaults are MODE_MATCH, no rounding and linear interpolators.
 */
package cn.zenrevik.kwmusiccar.ui.indicator;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * How KwIndicator draws the line under the selected tab. mode: 0x01 the line spans the tab,
 * 0x02 it has lineWidth, centred under the tab.
 */
public class IndicatorConfig {

    public static final int MODE_MATCH = 0x01;
    public static final int MODE_EXACTLY = 0x02;

    /**
     * A value of 0 or less means KwIndicator draws no line at all.
     */
    public int lineHeight;
    /**
     * Used only in MODE_EXACTLY and only when greater than 0; otherwise the line spans the whole
     * tab.
     */
    public int lineWidth;
    /**
     * Raises the line by this many pixels above the tab's bottom edge.
     */
    public int yOffset;
    public int mode = MODE_MATCH;
    public boolean rounded;
    /**
     * Applies only when rounded is true; otherwise the corners are square.
     */
    public int roundRadius;
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();

    public static class Builder {

        private final IndicatorConfig config = new IndicatorConfig();

        public Builder lineHeight(int height) {
            config.lineHeight = height;
            return this;
        }

        public Builder lineWidth(int width) {
            config.lineWidth = width;
            return this;
        }

        public Builder yOffset(int offset) {
            config.yOffset = offset;
            return this;
        }

        public Builder mode(int mode) {
            config.mode = mode;
            return this;
        }

        public Builder rounded(boolean rounded) {
            config.rounded = rounded;
            return this;
        }

        public Builder roundRadius(int radius) {
            config.roundRadius = radius;
            return this;
        }

        public Builder startInterpolator(Interpolator interpolator) {
            config.startInterpolator = interpolator;
            return this;
        }

        public Builder endInterpolator(Interpolator interpolator) {
            config.endInterpolator = interpolator;
            return this;
        }

        public IndicatorConfig build() {
            return config;
        }
    }
}
