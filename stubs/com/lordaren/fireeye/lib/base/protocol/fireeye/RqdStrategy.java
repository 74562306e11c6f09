/* Stand-in for the FireEye crash SDK's report strategy (sent by its server), which cannot be had here. */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

public class RqdStrategy {
}
