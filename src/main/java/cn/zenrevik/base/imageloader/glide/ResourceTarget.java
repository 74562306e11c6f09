/*
 * Lets callers receive a loaded resource through an abstract onResourceReady without subclassing a
 * Glide target. The no-argument constructor builds a SimpleTarget adapter that forwards success to
 * onResourceReady with a null transition and failure to onLoadCleared with the error drawable; the
 * other constructor just holds a given Glide target. getTarget is what
 * RequestBuilderWrapper.intoTarget gives Glide.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class ResourceTarget<R> {

    private com.bumptech.glide.request.target.Target<R> target;

    public abstract void onResourceReady(@NonNull R resource, @Nullable ResourceTransition<? super R> transition);

    public ResourceTarget() {
        target = new com.bumptech.glide.request.target.SimpleTarget<R>() {
            @Override
            public void onResourceReady(@NonNull R resource, @Nullable com.bumptech.glide.request.transition.Transition<? super R> transition) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[18] >> 7 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{resource, transition}, this, 152).isSupported) {
                    return;
                }
                ResourceTarget.this.onResourceReady(resource, null);
                // The reference is dropped after delivery, so getTarget returns null from then on
                // and passing this instance to intoTarget again would hand Glide null.
                ResourceTarget.this.setTarget(null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[19] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(errorDrawable, this, 158).isSupported) {
                    return;
                }
                ResourceTarget.this.onLoadCleared(errorDrawable);
                ResourceTarget.this.setTarget(null);
            }
        };
    }

    public ResourceTarget(com.bumptech.glide.request.target.Target<R> target) {
        this.target = target;
    }

    /**
     * Does nothing by default; in this class it is called only from the adapter's failure path.
     */
    public void onLoadCleared(Drawable placeholder) {
    }

    public com.bumptech.glide.request.target.Target<R> getTarget() {
        return target;
    }

    public void setTarget(com.bumptech.glide.request.target.Target<R> target) {
        this.target = target;
    }
}
