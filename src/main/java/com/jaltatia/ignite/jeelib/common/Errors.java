/*
 * Fixed set of API result codes, each pairing a numeric code with a message; SUCCESS is 0 and the
 * error cases 1 to 3, read through the getters.
 */
package com.jaltatia.ignite.jeelib.common;

/**
 * 接口错误码及错误信息，ApiResult 的 error_code 与 msg 取自这里
 */
public enum Errors {
    SUCCESS(0, "成功"),
    INVALID_PARAMS(1, "参数错误"),
    SYSTEM_INTERNAL_ERROR(2, "系统内部错误"),
    ACCOUNT_UNAUTHORIZED_ERROR(3, "账号未授权");

    private final int errorCode;
    private final String message;

    Errors(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
