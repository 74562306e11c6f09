/* Stand-in for the FireEye SDK's upload domains, which cannot be had here. */
package com.lordaren.fireeye.lib.base.cosupload;

public enum BizDomain {
    MEMORY_DUMP,
    Leak
}
