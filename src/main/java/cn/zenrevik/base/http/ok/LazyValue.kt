/*
 * Property delegate that runs block on the first read and returns the stored value afterwards.
 * Because null marks the value as not yet computed, a block that returns null runs again on every
 * read.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.reflect.KProperty

class LazyValue<T>(private val block: () -> T) {
	private var cachedValue: Any? = null

	operator fun getValue(thisRef: Any?, kProperty: KProperty<*>): T {
		val switches1 = SwordSwitches.switches1
		if (switches1 != null && (switches1[1116].toInt() shr 4 and 1) > 0) {
			val swordProxy = SwordProxy.proxyMoreArgs(
				arrayOf<Any?>(thisRef, kProperty),
				this,
				8933
			)
			if (swordProxy.isSupported) {
				return swordProxy.result as T
			}
		}
		if (cachedValue == null) {
			cachedValue = block()
		}
		return cachedValue as T
	}
}
