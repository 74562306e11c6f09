/*
 * Supplies image transformations and a check on whether image loading should be skipped for an
 * activity. The holder's single provider lets a patch answer first, then defers to
 * ImageLoaderDefaults, which lets a second patch answer before falling back. Unpatched, the
 * disabled check returns ActivityUtils.isInvalid(activity). The loader is then a new
 * CropTransformation built from the application object and the requested size.
 */
package app.lifecycle

import android.app.Activity

import cn.zenrevik.base.imageloader.glide.BaseTransformation
import cn.zenrevik.base.imageloader.glide.CropTransformation
import cn.zenrevik.base.util.ActivityUtils
import cn.zenrevik.kwmusiccar.KwApp

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

interface ImageLoaderProvider {
    fun createImageLoader(size: Int): BaseTransformation
    fun isImageLoadDisabled(activity: Activity?): Boolean

    // Every method first lets an installed Sword patch take over the call.
    object ImageLoaderDefaults {
        /**
         * activity may be null and is forwarded unchanged to both the proxy and
         * ActivityUtils.isInvalid. A supported patch result must be a Boolean for the cast.
         */
        fun isImageLoadDisabled(provider: ImageLoaderProvider, activity: Activity?): Boolean {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[149].toInt() shr 5 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(provider, activity), null, 1198)
                if (result.isSupported) return result.result as Boolean
            }
            return ActivityUtils.isInvalid(activity)
        }

        /**
         * A fresh CropTransformation is made on each call from KwApp.getApp() and size. size is
         * not checked here, so zero or negative values reach its constructor as is.
         */
        fun createImageLoader(provider: ImageLoaderProvider, size: Int): BaseTransformation {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[150].toInt() shr 1 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(provider, size), null, 1202)
                if (result.isSupported) return result.result as BaseTransformation
            }
            return CropTransformation(KwApp.getApp(), size)
        }
    }

    companion object {
        val holder = ImageLoaderHolder.getInstance()
    }

    class ImageLoaderHolder private constructor() {
        private val defaultProvider = object : ImageLoaderProvider {
            override fun isImageLoadDisabled(activity: Activity?): Boolean {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[150].toInt() shr 7 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(activity, this, 1208)
                    if (result.isSupported) return result.result as Boolean
                }
                return ImageLoaderDefaults.isImageLoadDisabled(this, activity)
            }

            override fun createImageLoader(size: Int): BaseTransformation {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[151].toInt() shr 3 and 1) > 0) {
                    // The Int size is boxed as the single proxy argument.
                    val result = SwordProxy.proxyOneArg(size, this, 1212)
                    if (result.isSupported) return result.result as BaseTransformation
                }
                return ImageLoaderDefaults.createImageLoader(this, size)
            }
        }

        fun getDefaultProvider(): ImageLoaderProvider = defaultProvider

        companion object {
            private val INSTANCE = ImageLoaderHolder()

            fun getInstance(): ImageLoaderHolder = INSTANCE
        }
    }
}
