/*
 * An AppBarLayout behavior that lets a finger drag pull the app bar taller than its natural
 * height, up to 1.4 times it, stretching a tagged content view and scaling that view's first
 * ImageView along with it. onMeasureChild records the sticky view's height and the natural height
 * (minHeight) with its cap (maxHeight). onStartNestedScroll finds the content view and image the
 * first time and stops any running spring-back. onNestedPreScroll resizes the bar during touch
 * scrolling, and onStopNestedScroll animates the bar back to minHeight over 200 ms.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class OvershootAppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Tag searched for in the CoordinatorLayout to find the view that stretches; its first
     * ImageView child is the one scaled.
     */
    private static final String OVERSHOOT_TAG = "OverShoot";
    /**
     * Tag searched for inside the app bar; that view's height is taken off the stretched height
     * when sizing the content view.
     */
    private static final String STICKY_TAG = "Sticky";

    /**
     * content and imageView are filled in lazily by onStartNestedScroll; animator is created on
     * the first onStopNestedScroll and reused.
     */
    private ViewGroup content;
    private View imageView;
    private ValueAnimator animator;

    /**
     * minHeight is the summed child height with margins, maxHeight is 1.4 times it; e.g. 500 px
     * gives a cap of 700 px.
     */
    private int stickyHeight;
    private int minHeight;
    private int maxHeight;

    public OvershootAppBarBehavior() {
        super();
    }

    public OvershootAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the image scale between 1 and 1.4, the same ratio as maxHeight to minHeight; e.g. 1.6
     * becomes 1.4 and 0.9 becomes 1.
     */
    private float clampScale(float scale) {
        if (scale > 1.4f) {
            return 1.4f;
        }

        if (scale < 1f) {
            return 1f;
        }

        return scale;
    }

    private int measureChildrenHeight(AppBarLayout layout) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[654] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(layout, this, 5239);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Sums each child's measured height plus its top and bottom margins; the max with 0 keeps
        // large negative margins from giving a negative height.
        int total = 0;
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) v.getLayoutParams();
            int height = v.getMeasuredHeight();
            total += (height + lp.topMargin + lp.bottomMargin);
        }

        return Math.max(0, total);
    }

    private void cancelAnimator() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[657] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5264).isSupported) {
            return;
        }

        // Only a running animation is cancelled, so a new touch immediately takes over from a
        // spring-back in progress.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[659] >> 5 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{coordinatorLayout, child,
                target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type}, this, 5278).isSupported) {
            return;
        }

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed}, this, 5216);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        boolean measureChild = super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        boolean recalculate = false;

        // Any change in the sticky view's measured height forces the heights to be recomputed.
        View sticky = child.findViewWithTag(STICKY_TAG);
        if (sticky != null) {
            recalculate = stickyHeight != sticky.getMeasuredHeight();
            stickyHeight = sticky.getMeasuredHeight();
        }

        // Also computes the heights the first time the bar has a non-zero height; e.g. children
        // totalling 500 px give minHeight 500 and maxHeight 700.
        if ((minHeight == 0 && child.getHeight() != 0) || recalculate) {
            minHeight = measureChildrenHeight(child);
            maxHeight = (int) (minHeight * 1.4f);
        }

        return measureChild;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[660] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{coordinatorLayout, child,
                target, dx, dy, consumed, type}, this, 5287).isSupported) {
            return;
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Only finger-driven scrolling stretches the bar; non-touch steps get super's handling
        // alone. Pulling down gives a negative dy, so bottom minus dy grows the bar.
        if (type == ViewCompat.TYPE_TOUCH) {
            // content must already have been found by onStartNestedScroll.
            ViewGroup.LayoutParams params = content.getLayoutParams();

            int childHeight = child.getBottom() - dy;

            // Example: bottom 500, dy -20 gives 520, inside 500..700; with sticky height 100 the
            // content becomes 420 and the scale 420/400 = 1.05. Outside the range nothing here
            // changes.
            if (childHeight >= minHeight && childHeight <= maxHeight) {
                params.height = childHeight - stickyHeight;
                content.setLayoutParams(params);

                child.setBottom(childHeight);

                float scale = clampScale((float) (childHeight - stickyHeight) / (minHeight - stickyHeight));
                imageView.setScaleY(scale);
                imageView.setScaleX(scale);

                // Keeps the scrolling list pinned at its top while the bar stretches.
                target.setScrollY(0);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View v, View target, int nestedScrollAxes, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[656] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, abl, v, target, nestedScrollAxes, type}, this,
                    5253);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // super's answer is ignored; acceptance below depends only on the vertical axis.
        super.onStartNestedScroll(parent, abl, v, target, nestedScrollAxes, type);

        // The view tagged OverShoot must exist in the parent, since its children are read straight
        // away; the lookup runs only once.
        if (content == null) {
            content = parent.findViewWithTag(OVERSHOOT_TAG);
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child instanceof ImageView) {
                    imageView = child;
                    break;
                }
            }
        }

        cancelAnimator();

        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[658] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{parent, child, target, type}, this, 5268).isSupported) {
            return;
        }

        super.onStopNestedScroll(parent, child, target, type);

        // The update listener captures the app bar passed to this first call and reuses it for
        // every later spring-back.
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[644] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(animation, this, 5158).isSupported) {
                        return;
                    }

                    // Skips updates until both views have been found.
                    if (content == null || imageView == null) {
                        return;
                    }

                    ViewGroup.LayoutParams params = content.getLayoutParams();
                    // The animated value is the bar's bottom edge; the content height is that
                    // minus the sticky height, as in onNestedPreScroll.
                    params.height = (int) animation.getAnimatedValue() - stickyHeight;
                    content.setLayoutParams(params);

                    child.setBottom((int) animation.getAnimatedValue());

                    if (imageView != null) {
                        float scale = clampScale((float) params.height / (minHeight - stickyHeight));
                        imageView.setScaleY(scale);
                        imageView.setScaleX(scale);
                    }
                }
            });
        }

        // Springs back only when the bar is taller than its natural height; e.g. a bottom of 620
        // animates to 500 over 200 ms.
        if (child.getBottom() > minHeight) {
            animator.setIntValues(child.getBottom(), minHeight);
            animator.start();
        }

    }

}
