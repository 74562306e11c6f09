package cn.zenrevik.unkeep.base.bean;

/**
 * The bytes a request got and where they came from: none when it got nothing.
 */
public class BytesResult {
    public enum ResultType {
        none,
        net,
        cache
    }

    public ResultType resultType = ResultType.none;
    public byte[] data;
}
