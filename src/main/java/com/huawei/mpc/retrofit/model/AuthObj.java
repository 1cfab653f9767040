/*
 * Mirrors the nested JSON of a password token request class by class, so Gson can serialize it
 * directly. Each level is a plain bean whose fields start null and are filled by setters from
 * outside. The fields have no SerializedName, so the Java field names are the JSON keys, and
 * renaming a field changes the wire format. IamService also serializes the whole object as a token
 * cache key, so two bodies with equal values share one cache entry.
 */
package com.huawei.mpc.retrofit.model;

import java.util.List;

/**
 * Builds the body auth.{identity.{methods, password.user.{name, password, domain.name}},
 * scope.project.id} of a password token request.
 */
public class AuthObj {
    private AuthBean auth;

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    /**
     * Holds the two top-level parts of auth: identity says who is authenticating, and scope says
     * which project the token is for.
     */
    public static class AuthBean {
        private IdentityBean identity;

        private ScopeBean scope;

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        public ScopeBean getScope() {
            return scope;
        }

        public void setScope(ScopeBean scope) {
            this.scope = scope;
        }

        /**
         * Limits the token to one project, named by id. A null project is left out of the JSON.
         */
        public static class ScopeBean {
            private Project project;

            public Project getProject() {
                return project;
            }

            public void setProject(Project project) {
                this.project = project;
            }

            public static class Project {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * methods names the auth methods in use, for example a one-element list holding
         * "password", and password carries the matching credentials.
         */
        public static class IdentityBean {
            private List<String> methods;

            private PasswordBean password;

            public List<String> getMethods() {
                return methods;
            }

            public void setMethods(List<String> methods) {
                this.methods = methods;
            }

            public PasswordBean getPassword() {
                return password;
            }

            public void setPassword(PasswordBean password) {
                this.password = password;
            }

            /**
             * Wraps the user, so the JSON path reads password.user.
             */
            public static class PasswordBean {
                private UserBean user;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * The user is identified by name within the domain named in domain. The password
                 * is held as plain text in memory and in the serialized JSON.
                 */
                public static class UserBean {
                    private String name;

                    private String password;

                    private DomainBean domain;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPassword() {
                        return password;
                    }

                    public void setPassword(String password) {
                        this.password = password;
                    }

                    public DomainBean getDomain() {
                        return domain;
                    }

                    public void setDomain(DomainBean domain) {
                        this.domain = domain;
                    }

                    /**
                     * Holds only the domain name that the user belongs to.
                     */
                    public static class DomainBean {
                        private String name;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }
    }
}
