package cn.zenrevik.base.imageloader.glide;

/**
 * Empty subclass; all behaviour comes from e4.a_2 as inherited.
 */
public class KwGlideModule extends e4.a_2 {

}
