/*
 * A page-type memory sample whose value is the constant 3 from its companion; its stop does
 * nothing.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType

class PageMonitor(data: MemoryStatus, private val listener: MemoryLevelListener) :
    MemorySample {

    override fun type() = MemoryType.PAGE

    fun stop() {}

    override fun getValue() = interval

    companion object {
        val interval get() = 3
    }
}
