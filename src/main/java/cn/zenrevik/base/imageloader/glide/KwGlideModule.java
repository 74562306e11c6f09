package cn.zenrevik.base.imageloader.glide;

/**
 * Empty subclass; all behaviour comes from AppGlideModule as inherited.
 */
public class KwGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
