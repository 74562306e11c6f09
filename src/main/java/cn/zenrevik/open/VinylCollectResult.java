package cn.zenrevik.open;

/**
 * The handle of a vinyl collect request.
 */
public class VinylCollectResult extends LrcParser.Plain<Object> {
}
