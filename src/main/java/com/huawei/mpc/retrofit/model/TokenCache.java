/*
 * Pairs a Token object with a token string. Both start null and are set separately, with no check
 * that they match.
 */
package com.huawei.mpc.retrofit.model;

public class TokenCache {
    private Token token;

    private String tokenStr;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getTokenStr() {
        return tokenStr;
    }

    public void setTokenStr(String tokenStr) {
        this.tokenStr = tokenStr;
    }
}
