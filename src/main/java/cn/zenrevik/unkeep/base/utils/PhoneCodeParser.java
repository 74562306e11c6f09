/*
 * Decodes the bytes as UTF-8 JSON and copies status, msg and tm into a PhoneCodeResult inside an
 * ApiResult. The status is not checked here, so any status the answer holds is passed on as data.
 * Text that fails to parse gives code 3102 and a fixed message, with no extra.
 */
package cn.zenrevik.unkeep.base.utils;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.open.base.PhoneCodeResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Reads the answer to a request for a sign-in code: {"status":..,"msg":..,"tm":..}.
 */
public class PhoneCodeParser {

    public static ApiResult<PhoneCodeResult> parse(byte[] bytes) {
        ApiResult<PhoneCodeResult> result = new ApiResult<>();
        try {
            JSONObject root = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            PhoneCodeResult code = new PhoneCodeResult();
            code.setStatus(root.optInt("status"));
            code.setMessage(root.optString("msg"));
            code.setTm(root.optString("tm"));
            result.setData(code);
        } catch (Exception e) {
            result.setCode(3102);
            result.setSuccess(false);
            result.setMessage("解析异常");
        }
        return result;
    }
}
