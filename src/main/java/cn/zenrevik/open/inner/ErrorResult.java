package cn.zenrevik.open.inner;

import cn.zenrevik.base.bean.ApiResult;

import util.StringRegistry;

public class ErrorResult<T> extends ApiResult<T> {
    static {
        StringRegistry.register("", "");
        StringRegistry.register("", "");
        StringRegistry.register("", "");
        StringRegistry.register("", "");
        StringRegistry.register("", "");
    }

    public ErrorResult(){

    }
    public ErrorResult(int code, String message){
        setCode(code);
        setMessage(message);
    }
}
