package task;

import app.book.ErrorInfo;
import app.parser.ParseResult;
import app.parser.ParserManager;
import app.parser.ResponseParser;

import cn.zenrevik.changtingkit.api.parser.imp.BookDetailParser;
import cn.zenrevik.changtingkit.api.runner.BaseHttpRunnable;

import request.BaseRequest;

/**
 * Runs one audiobook API request: fetches its URL, parses the answer with the parser registered
 * under the task's key and hands the result to onResponse on the task's handler.
 */
public abstract class RequestTask<T> extends BaseHttpRunnable<T> {
    private BaseRequest request;
    private String key;

    public abstract void onResponse(ErrorInfo errorInfo, T data);

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** An enabled task asks the server every time; its answers are still cached. */
    public void setEnabled(boolean enabled) {
        setReadCacheDisabled(enabled);
    }

    @Override
    public String getUrl() {
        return request == null ? null : request.getUrl();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ParseResult<T> parse(byte[] bytes) {
        ResponseParser parser = ParserManager.lookup(key);
        if (parser instanceof BookDetailParser) {
            return (ParseResult<T>) ((BookDetailParser) parser).parseDetail(bytes, request);
        }
        return parser == null ? null : (ParseResult<T>) parser.parse(bytes);
    }

    @Override
    public void onResult(ErrorInfo errorInfo, T result) {
        onResponse(errorInfo, result);
    }
}
