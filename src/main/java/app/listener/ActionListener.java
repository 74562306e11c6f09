/*
 * Callback that receives an FpsStats result through onResult.
 */
package app.listener;

import flags.FpsStats;

public interface ActionListener {
    void onResult(FpsStats fpsStats);
}
