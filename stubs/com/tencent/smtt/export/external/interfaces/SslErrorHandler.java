/* Stand-in for the X5 (TBS) web view's SslErrorHandler, which cannot be had here. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
