/*
 * Keeps one closed triangle Path with a progress value and an alpha that fades as progress grows.
 * create checks the points and builds it; after that, each updateAlpha call advances progress by
 * speed and recomputes alpha, and isActiveAt tells whether the triangle still shows at a given
 * value. Several methods first test a SwordSwitches bit and return SwordProxy's result when that
 * result is supported.
 */
package graphics.shape;

import android.graphics.Path;

import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FadingTriangle {
    private float duration;       // 持续时间
    private float progress;       // 当前进度
    private float speed;          // 变化速度
    private float offset;
    private int alpha;            // 透明度
    private Path path;            // 三角形路径

    /**
     * Uses the first six values as three x,y pairs; the triangle starts fully opaque with zero
     * progress.
     */
    private FadingTriangle(float[] points) {
        path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        path.close();
        this.progress = 0;
        this.alpha = 255;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getDuration() {
        return duration;
    }

    public float getProgress() {
        return progress;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * 判断是否活跃
     * @param currentValue 当前值
     * @return true：活跃；false：不活跃
     */
    public boolean isActiveAt(float currentValue) {
        SwordProxyResult sword;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[921] >> 0 & 1) > 0 && (sword = SwordProxy.proxyOneArg(currentValue, this, 7369)).isSupported) {
            return (Boolean) sword.result;
        }
        // Active while progress has not passed currentValue and alpha is above zero; progress 40
        // checked at value 30 counts as inactive.
        return !(getProgress() > currentValue || getAlpha() == 0);
    }

    /**
     * 更新透明度
     * @param limit 进度上限
     */
    public void updateAlpha(float limit) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[921] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(limit, this, 7370).isSupported) {
            return;
        }
        // 更新进度
        this.progress += this.speed;
        this.alpha = (int) (
                MathUtils.divideFloat(limit - this.progress, limit) * 255
        );
        if(this.alpha < 0) this.alpha = 0;
    }

    public void setPath(float[] points) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[922] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(points, this, 7379).isSupported) {
            return;
        }
        // Builds a new closed Path rather than editing the old one; unlike create, it does not
        // check the length, so fewer than six values throws ArrayIndexOutOfBoundsException.
        this.path = new Path();
        this.path.moveTo(points[0], points[1]);
        this.path.lineTo(points[2], points[3]);
        this.path.lineTo(points[4], points[5]);
        this.path.close();
    }

    /**
     * 生成三角形对象
     * @param points 路径点，至少 6 个坐标值
     * @return 点数不足时为 null
     */
    public static FadingTriangle create(float[] points) {
        SwordProxyResult sword;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[920] >> 5 & 1) > 0 && (sword = SwordProxy.proxyOneArg(points, null, 7366)).isSupported) {
            return (FadingTriangle) sword.result;
        }
        // A null or short array yields null instead of throwing.
        if (points != null && points.length >= 6) {
            return new FadingTriangle(points);
        }
        return null;
    }

    public void onFrame(float lastFrameTime) { }

    //region SET METHOD

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    //endregion
}
