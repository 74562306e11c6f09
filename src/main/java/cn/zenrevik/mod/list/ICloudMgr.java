/*
 * Reports which of three cloud stages is current: idle, requesting, or processing a response.
 */
package cn.zenrevik.mod.list;

import callback.CallbackBase;

public interface ICloudMgr extends CallbackBase {
  CloudStatus getCloudStatus();
  
  enum CloudStatus {
    CLOUD_IDLE,
    CLOUD_REQUEST,
    CLOUD_PROCESS_RESPONSE
  }
}
