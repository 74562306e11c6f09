/* Stand-in for the X5 (TBS) web view's WebResourceError, which cannot be had here. */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
