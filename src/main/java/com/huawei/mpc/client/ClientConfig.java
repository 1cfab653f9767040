/*
 * Holds the three HTTP timeouts a client applies, starting at 10 seconds to connect and 30 each to
 * read and write. Setters accept any int, so a bad value is caught only when validate() is called.
 */
package com.huawei.mpc.client;

import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;

/**
 * HTTP timeouts, in seconds, for the calls a client makes.
 */
public class ClientConfig {

    private int connectTimeout = 10;

    private int readTimeout = 30;

    private int writeTimeout = 30;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * Any timeout of zero or less fails the whole config with PARAMETER_ILLEGAL, and 1 is the
     * smallest value that passes. There is no upper bound.
     */
    public void validate() {
        if (connectTimeout < 1 || readTimeout < 1 || writeTimeout < 1) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                    "Please configure timeouts of at least 1 second");
        }
    }
}
