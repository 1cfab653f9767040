package com.huawei.mpc.common.util;

/**
 * Error codes and messages that the client reports itself.
 */
public enum ErrorEnum {

    PARAMETER_ILLEGAL("MPC.10001", "Illegal parameter"),

    SERVER_INTERNAL_ERROR("MPC.10002", "Server internal error"),

    /**
     * A failed response whose body is not JSON.
     */
    MPC("MPC.10003", "Unexpected response from MPC");

    private final String code;

    private final String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
