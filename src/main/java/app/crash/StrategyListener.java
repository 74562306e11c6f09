/*
 * Callback pair: one receives a delivered RqdStrategy, the other a failure's code, message and
 * throwable.
 */
package app.crash;

import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;

public interface StrategyListener {
    void onStrategy(RqdStrategy strategy);

    void onError(Integer code, String message, Throwable throwable);
}
