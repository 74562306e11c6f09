package cn.zenrevik.unkeep.base.http;

/**
 * Turns the body of an HttpRequestTask's answer into its data.
 */
public interface ResponseParser<T> {

    ParseResult<T> parse(byte[] data);

    /** A parse's outcome: code 0 with the data, or an error code; extra carries details. */
    class ParseResult<T> {
        private int code;
        private String extra;
        private T data;

        public int getCode() {
            return this.code;
        }

        public String getExtra() {
            return this.extra;
        }

        public T getData() {
            return this.data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
