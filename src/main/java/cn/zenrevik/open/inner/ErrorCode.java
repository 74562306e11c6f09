/*
 * Gives each login outcome of the open API a fixed code string and a Chinese message, with SUCCESS
 * as "200" and the errors numbered from "-110000" to "-110007". Every getCode and getMessage first
 * tests one bit of SwordSwitches.switches1; when the array exists and that bit is set it asks
 * SwordProxy.proxyOneArg, and a supported result replaces the built-in string. Otherwise, and also
 * when the proxy answers unsupported, the constant's own literal is returned. Callers read codes
 * and messages only through these two getters.
 */
package cn.zenrevik.open.inner;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/** The error codes of the open API's jobs. */
public final class ErrorCode {

    /**
     * Constant-specific bodies make each constant an anonymous subclass; the abstract getters at
     * the end force any new constant to supply both a code and a message.
     */
    public enum LoginErrorCode {
        SUCCESS {
            @Override
            public String getCode() {
                // The static array is read once into a local, so the null check and the bit test
                // look at the same array even if the field is swapped meanwhile.
                byte[] switches1 = SwordSwitches.switches1;
                // Shift binds tighter than &, so this is (byte >> 4) & 1, bit 4 of the byte: for a
                // byte of 0x30 (48), 48 >> 4 = 3 and 3 & 1 = 1, so the proxy is asked.
                if (switches1 != null && (switches1[1573] >> 4 & 1) > 0) {
                    // Each getter passes this constant and its own distinct int to proxyOneArg.
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12589);
                    // An unsupported answer falls through to the literal below, the same path as a
                    // cleared bit.
                    if (result.isSupported) {
                        // The proxied value is cast to String, so the proxy must answer this
                        // getter with a string.
                        return (String) result.result;
                    }
                }
                // The built-in success code; the errors below use negative strings instead.
                return "200";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1572] >> 5 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12582);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                // The built-in message, Chinese for success.
                return "成功";
            }
        },
        /**
         * Network failure; its message reads network error.
         */
        HTTPERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                // A top bit works too: a byte of 0x80 is -128, sign-extended before the shift, and
                // -128 >> 7 is -1, whose lowest bit is 1.
                if (switches1 != null && (switches1[1572] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12584);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110000";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1572] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12580);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "网络异常";
            }
        },
        /**
         * The answer could not be parsed; the message says parse error.
         */
        PARSERERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1573] >> 6 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12591);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110001";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1573] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12588);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "解析错误";
            }
        },
        /**
         * Login refused because a user is already signed in; the message says repeated login is
         * not allowed.
         */
        READYLOGIN {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1574] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12596);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110002";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                // A shift by 0 tests the lowest bit: a byte of 5 gives 5 & 1 = 1.
                if (switches1 != null && (switches1[1574] >> 0 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12593);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "当前已经是登录状态，禁止重复登录";
            }
        },
        /**
         * A wrong user id; the message names the UID error.
         */
        UIDERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1574] >> 2 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12595);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110003";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1573] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12592);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "UID 错误";
            }
        },
        /**
         * Login info could not be got with the token; the message says so.
         */
        TOKENERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1575] >> 0 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12601);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110004";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1574] >> 6 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12599);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "TOKEN获取登陆信息失败";
            }
        },
        /**
         * The service returned bad data.
         */
        SERVERERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1576] >> 2 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12611);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110005";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1575] >> 5 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12606);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "服务返回数据异常";
            }
        },
        /**
         * Wrong login parameters.
         */
        PARAMERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1716] >> 5 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13734);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110006";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1715] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13728);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "登录参数错误";
            }
        },
        /**
         * Wrong login SID.
         */
        SIDERROR {
            @Override
            public String getCode() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1575] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12608);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "-110007";
            }

            @Override
            public String getMessage() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1575] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12604);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "登录SID错误";
            }
        };

        /**
         * Codes are strings, not ints, so a caller compares them with equals, as
         * "200".equals(code) for success.
         */
        public abstract String getCode();

        /**
         * Each message falls back to a fixed Chinese literal when the proxy supplies none.
         */
        public abstract String getMessage();

    }
}
