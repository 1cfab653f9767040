package com.huawei.mpc.common.exception;

/**
 * Unchecked error raised by the client, its configuration and its requests. errorCode is one of
 * the ErrorEnum codes, or null when only a message is given.
 */
public class MpcException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String errorCode;

    private String errorMsg;

    public MpcException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public MpcException(String errorMsg) {
        this(null, errorMsg);
    }

    public MpcException(String message, Throwable cause) {
        super(message, cause);
        this.errorMsg = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
