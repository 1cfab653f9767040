package com.huawei.mpc.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * The body of a token response, {"token":{"expires_at":"<ISO-8601>"}}. The token itself comes in
 * the X-Subject-Token header.
 */
public class Token {
    private TokenBean token;

    /**
     * The expiry in UTC, to compare with DateUtil.getUtcTime().
     */
    public LocalDateTime getExpiresTime() {
        return OffsetDateTime.parse(token.expiresAt).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    private static class TokenBean {
        @SerializedName("expires_at")
        private String expiresAt;
    }
}
