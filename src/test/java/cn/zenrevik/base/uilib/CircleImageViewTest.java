/*
 * Checks that CircleImageView and CircleProgressView accept a drawable with no intrinsic size.
 * Each view must keep the very same drawable object instead of failing or swapping it for another.
 */
package cn.zenrevik.base.uilib;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

/** The round covers of the play bar, given a placeholder that has no size of its own. */
@RunWith(RobolectricTestRunner.class)
public class CircleImageViewTest {

    private static GradientDrawable shape() {
        // With no setSize call, a GradientDrawable reports -1 for its intrinsic width and height,
        // which is the case under test.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.GRAY);
        return shape;
    }

    @Test
    public void theCoverTakesAShapeWithoutSize() {
        // A null AttributeSet builds the view as code would, with no layout attributes.
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication(), null);
        GradientDrawable shape = shape();
        view.setImageDrawable(shape);
        assertSame(shape, view.getDrawable());
    }

    @Test
    public void theProgressCoverTakesAShapeWithoutSize() {
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication(), null);
        GradientDrawable shape = shape();
        view.setImageDrawable(shape);
        assertSame(shape, view.getDrawable());
    }
}
