package com.huawei.mpc.model;

import java.io.Serializable;

/**
 * Base of every request handed to BaseService.requestToMpc, which calls validate() before
 * the request is sent.
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Checks nothing here; requests with required fields override it.
     */
    public void validate() {
    }
}
