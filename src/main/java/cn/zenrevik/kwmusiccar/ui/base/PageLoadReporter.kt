/*
 * Measures how long a page takes to load and reports it once. The clock starts when the object is
 * built or restarted; each endStage stores the time since the previous stage boundary under its
 * name, and reportPageLoad sends the total time, restart count, optional resource id and all stage
 * costs through PageLoadLog, then blocks further stages and reports. Each public method first
 * checks a switch bit and the proxy, and if both hold, it returns without doing its own work. The
 * reported flag, both start times and the restart count can be written to and read back from a
 * Parcel.
 */
package cn.zenrevik.kwmusiccar.ui.base

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import loader.LibraryLoader
import app.logging.PageLoadLog
import cn.zenrevik.base.log.Logger2
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * 用于上报页面加载相关的数据，包括页面加载时长、以及页面内各个阶段的时长
 */
class PageLoadReporter() : Parcelable {
    /**
     * elapsedRealtime counts from boot and is not affected by wall-clock changes, so durations
     * stay valid.
     */
    private var pageStartTime = SystemClock.elapsedRealtime()
    private var stageStartTime = pageStartTime
    private val stageCosts = hashMapOf<String, Long>()
    /**
     * Starts at 1 so the first load counts as one request; two restarts give a reported count of
     * 3.
     */
    private var restartCount = 1
    private var reported = false

    /**
     * 页面重启，目前认为与页面开启时刻等同
     */
    fun restart() {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[230].toInt() shr 5 and 1) > 0 &&
            SwordProxy.proxyOneArg(null, this, 1846).isSupported
        ) {
            return
        }

        pageStartTime = SystemClock.elapsedRealtime()
        stageStartTime = pageStartTime
        // Stages from the earlier attempt are dropped, so only the latest attempt's stages are
        // reported.
        stageCosts.clear()
        restartCount++
        Logger2.c(TAG, "restart $restartCount")
    }

    /**
     * 结束一个"阶段"，例如数据返回
     */
    fun endStage(stageName: String) {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[231].toInt() shr 2 and 1) > 0 &&
            SwordProxy.proxyOneArg(stageName, this, 1851).isSupported
        ) {
            return
        }

        // Once the report has been sent, later stages are ignored.
        if (reported) return
        // Cost is measured from the last stage end, or from start or restart. For example, a start
        // at 1000 and endStage("data") at 1400 records 400, and a next stage at 1550 records 150.
        val cost = SystemClock.elapsedRealtime() - stageStartTime
        stageStartTime = SystemClock.elapsedRealtime()
        // A repeated stage name overwrites its earlier cost.
        stageCosts[stageName] = cost
        Logger2.c(TAG, "stageEnd: $stageName cost: $cost")
    }

    /**
     * 上报页面加载log
     * @param pageName 页面名称
     */
    fun reportPageLoad(pageName: String, resourceId: Long) {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[232].toInt() shr 3 and 1) > 0 &&
            SwordProxy.proxyMoreArgs(arrayOf<Any>(pageName, resourceId), this, 1860).isSupported
        ) {
            return
        }

        if (reported) return
        val loadTime = SystemClock.elapsedRealtime() - pageStartTime
        // A negative duration skips the report without setting reported, so a later call can still
        // report.
        if (loadTime < 0) return
        val builder = PageLoadLog.PageLoadBuilder(pageName)
        builder.setLoadTime(loadTime).setRequestCount(restartCount)
        // -1 means there is no resource id, so none is set on the builder.
        if (resourceId != -1L) {

            builder.setResourceId(resourceId)
        }
        stageCosts.forEach { (k, v) ->
            builder.addLong(k, v)
        }
        PageLoadLog.report(builder)
        // Set only after a report is sent, so any later call stops at the reported check.
        reported = true
        Logger2.c(TAG, "sendPageLoadLog page: $pageName resourceId: $resourceId cost: $loadTime")
    }

    constructor(
        parcel: Parcel
    ) : this() {
        // Reads must follow the exact order and types used in writeToParcel: byte, long, long,
        // int.
        reported = parcel.readByte() != 0.toByte()
        pageStartTime = parcel.readLong()
        stageStartTime = parcel.readLong()
        restartCount = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[229].toInt() shr 6 and 1) > 0 &&
            SwordProxy.proxyMoreArgs(arrayOf<Any>(parcel, flags), this, 1839).isSupported
        ) {
            return
        }

        parcel.writeByte(if (reported) 1 else 0)
        parcel.writeLong(pageStartTime)
        parcel.writeLong(stageStartTime)
        parcel.writeInt(restartCount)
    }

    companion object {
        const val TAG = "PageLoadReporter"

        init {
            LibraryLoader.load("", "")
            LibraryLoader.load("", "")
            LibraryLoader.load("", "")
        }

        // 从Parcel恢复实例
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageLoadReporter> {

            override fun createFromParcel(parcel: Parcel): PageLoadReporter {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && (switches1[224].toInt() shr 2 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(parcel, this, 1795)
                    if (proxyOneArg.isSupported) {
                        // When the proxy handles the call, its result is returned instead of
                        // reading the parcel.
                        return proxyOneArg.result as PageLoadReporter
                    }
                }
                return PageLoadReporter(parcel)
            }

            override fun newArray(size: Int): Array<PageLoadReporter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
