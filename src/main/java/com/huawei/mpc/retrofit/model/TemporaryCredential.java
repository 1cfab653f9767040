package com.huawei.mpc.retrofit.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

/**
 * A temporary AK/SK with its security token, {"credential":{"access","secret","securitytoken",
 * "expires_at"}}. Set ak, sk and securityToken of an MpcConfig to these to use tempAkSk mode.
 */
public class TemporaryCredential extends BaseResponse {
    @SerializedName("credential")
    private Credential credential = null;

    public Credential getCredential() {
        return credential;
    }

    public static class Credential {
        @SerializedName("access")
        private String access = null;

        @SerializedName("secret")
        private String secret = null;

        @SerializedName("securitytoken")
        private String securitytoken = null;

        @SerializedName("expires_at")
        private String expiresAt = null;

        public String getAccess() {
            return access;
        }

        public String getSecret() {
            return secret;
        }

        public String getSecuritytoken() {
            return securitytoken;
        }

        public String getExpiresAt() {
            return expiresAt;
        }
    }
}
