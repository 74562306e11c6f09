/*
 * ApiResult subtype for failures. The two-argument constructor stores the code and message through
 * the inherited setters, while the no-argument one leaves both at ApiResult's defaults.
 */
package cn.zenrevik.open.inner;

import cn.zenrevik.base.bean.ApiResult;

import loader.LibraryLoader;

public class ErrorResult<T> extends ApiResult<T> {
    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public ErrorResult(){

    }
    public ErrorResult(int code, String message){
        setCode(code);
        setMessage(message);
    }
}
