/*
 * Carries an error code with an optional result, message and fail list, serialized by Jackson with
 * error_code and msg as the names of the code and message. Constructors fill these from an Errors
 * constant or from raw values, and each setter throws once isFinal is set. The static block marks
 * every static ApiResult constant final right after they are built, so one caller cannot change a
 * shared preset result through a setter and have every other caller see the change.
 */
package com.jaltatia.ignite.jeelib.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltatia.ignite.jeelib.common.Errors;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * 返回结果id，等于Errors.SUCCESS的错误码为成功，其他情况为失败
 * 返回结果result，没有失败结果列表及错误信息情况下的具体结果值,没有时可不包含
 * 返回值失败列表failList，有失败结果列表的情况下包含改字段,没有时可不包含
 * 返回msg，表示错误信息，没有时可不包含
 */
@SuppressWarnings("ALL")
public class ApiResult {
    public ApiResult() {
    }

    /**
     * 为避免bug导致修改了预设的ApiResult
     */
    private boolean isFinal = false;

    public int getErrorCode() {
        return errorCode;
    }

    public List<Object> getFailList() {
        return failList;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return errorCode == Errors.SUCCESS.getErrorCode();
    }

    public void setErrorCode(int errorCode) {
        // isFinal is set only by the static block, and only on the static constants, so this check
        // fails only for them; the three setters below repeat it.
        if (isFinal) {
            throw new RuntimeException("Cannot change final variate of ApiResult.");
        } else {
            this.errorCode = errorCode;
        }
    }

    public void setFailList(List<Object> failList) {
        if (isFinal) {
            throw new RuntimeException("Cannot change final variate of ApiResult.");
        } else {
            this.failList = failList;
        }
    }

    public void setMessage(String message) {
        if (isFinal) {
            throw new RuntimeException("Cannot change final variate of ApiResult.");
        } else {
            this.message = message;
        }
    }

    public void setResult(Object result) {
        if (isFinal) {
            throw new RuntimeException("Cannot change final variate of ApiResult.");
        } else {
            this.result = result;
        }
    }

    /**
     * 返回结果id，等于Errors.SUCCESS的错误码为成功，其他情况为失败
     */
    @JsonProperty("error_code")
    int errorCode;
    /**
     * 返回结果result，没有失败结果列表及错误信息情况下的具体结果值,没有时可不包含
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Object result;
    /**
     * 表示错误信息，没有时可不包含
     */
    @JsonProperty("msg")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String message;
    /**
     * 有失败结果列表的情况下包含改字段,没有时可不包含
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    List<Object> failList;

    public ApiResult(int errorCode) {
        this.errorCode = errorCode;
        this.result = null;
        this.message = null;
    }

    public ApiResult(Errors errorConstants) {
        this.errorCode = errorConstants.getErrorCode();
        this.message = errorConstants.getMessage();
    }

    public ApiResult(Errors errorConstants, Object result) {
        this.errorCode = errorConstants.getErrorCode();
        this.result = result;
        this.message = errorConstants.getMessage();
    }

    /**
     * The constructor is chosen by the static type of the second argument: new ApiResult(1,
     * "done") sets message through the (int, String) constructor, while the same text held in an
     * Object variable lands here as result.
     */
    public ApiResult(int errorCode, Object result) {
        this.errorCode = errorCode;
        this.result = result;
        this.message = null;
    }

    public ApiResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        this.result = null;
    }

    /**
     * Only an argument typed List<Object> reaches here; a List<String> goes to the (int, Object)
     * constructor as result, and a bare null matches both the String and List forms and does not
     * compile.
     */
    public ApiResult(int errorCode, List<Object> failList) {
        this.errorCode = errorCode;
        this.failList = failList;
    }

    public ApiResult(int errorCode, Object result, List<Object> failList) {
        this.errorCode = errorCode;
        this.result = result;
        this.failList = failList;
    }
    /**
     * Static fields initialize in source order before the static block, so all four constants
     * exist when it marks them final.
     */
    @JsonIgnore
    public static final ApiResult SUCCESS = new ApiResult(Errors.SUCCESS);

    @JsonIgnore
    public static final ApiResult INVALID_PARAMS = new ApiResult(Errors.INVALID_PARAMS);
    @JsonIgnore
    public static final ApiResult SYSTEM_INTERNAL_ERROR = new ApiResult(Errors.SYSTEM_INTERNAL_ERROR);
    @JsonIgnore
    public static final ApiResult ACCOUNT_UNAUTHORIZED_ERROR = new ApiResult(Errors.ACCOUNT_UNAUTHORIZED_ERROR);

    static {
        // Reflection picks every static field whose type is exactly ApiResult, so another constant
        // declared in this class is frozen without changing this block.
        List<Field> fields = Arrays.asList(ApiResult.class.getDeclaredFields());
        fields.stream().filter(field -> Modifier.isStatic(field.getModifiers()) && field.getType().equals(ApiResult.class)).forEach(staticApiResult -> {
            try {
                ((ApiResult) staticApiResult.get(null)).isFinal = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }
}
