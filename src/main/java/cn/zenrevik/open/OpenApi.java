package cn.zenrevik.open;

/**
 * Types shared by the open API's requests.
 */
public class OpenApi {
    /** A listener of an open API request, carried by the request (QukuLoader.Builder). */
    public interface OpenInfo {
    }
}
