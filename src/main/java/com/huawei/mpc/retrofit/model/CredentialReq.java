/*
 * Models the body posted to the security-token call as a fixed auth, identity, token nesting that
 * Gson serialises field by field. Callers set the token id and duration on TokenBean. The outer
 * beans are created eagerly, so getAuth().getIdentity() is non-null unless replaced.
 */
package com.huawei.mpc.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CredentialReq {
    private AuthBean auth = new AuthBean();

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public static class AuthBean {
        private IdentityBean identity = new IdentityBean();

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        public static class IdentityBean {
            /**
             * Starts null, and nothing here creates it, so the caller supplies it through
             * setToken.
             */
            private TokenBean token;
            /**
             * Defaults to the single method token. The list is immutable, so change it through
             * setMethods rather than by adding to it.
             */
            private List<String> methods = Collections.singletonList("token");

            public TokenBean getToken() {
                return token;
            }

            public void setToken(TokenBean token) {
                this.token = token;
            }

            public List<String> getMethods() {
                return methods;
            }

            public void setMethods(List<String> methods) {
                this.methods = methods;
            }

            public static class TokenBean {
                private String id;
                /**
                 * Gson writes this field under the hyphenated key. The getter and setter names do
                 * not affect the output, since Gson reads fields.
                 */
                @SerializedName("duration-seconds")
                private String durationSeconds;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getDurationseconds() {
                    return durationSeconds;
                }

                public void setDurationseconds(String durationseconds) {
                    this.durationSeconds = durationseconds;
                }
            }
        }
    }
}
