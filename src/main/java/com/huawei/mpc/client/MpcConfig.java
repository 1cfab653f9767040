/*
 * Holds account, endpoint and language settings, and uses them to pick one of three authentication
 * modes: token (username, password, domainName), permanent AK/SK, or temporary AK/SK with a
 * security token. getAuthType returns null until validate has run, because the mode is computed
 * only inside validate through setAuthType. The client runs validate on construction and whenever
 * its config is replaced. The URL getters add an https scheme when the stored endpoint has none.
 */
package com.huawei.mpc.client;

import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;

import org.apache.commons.lang3.StringUtils;

public class MpcConfig {

    /**
     * Access key. Whether it is empty or not is the first test in choosing the auth mode.
     */
    private String ak;

    private String sk;

    private String projectId;

    private String username;

    private String password;

    private String domainName;

    /**
     * Consulted only when ak is set. A non-empty value switches the mode from akSk to tempAkSk.
     */
    private String securityToken;

    /**
     * Null until setAuthType runs. Afterwards it holds one of the three constants declared below.
     */
    private String authType;

    private String endPoint;

    private String iamEndPoint;

    /**
     * Defaults to the ZH_CN name, "zh-cn".
     */
    private String language = LanguageEnum.ZH_CN.getName();

    /**
     * These are the only values stored in authType. validate compares against them with
     * StringUtils.equals, which accepts null.
     */
    private static final String AKSK = "akSk";
    private static final String TOKEN = "token";
    private static final String TEMPAKSK = "tempAkSk";

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    /**
     * 请求地址
     * 
     * @return String
     */
    public String getRequestUrl() {
        if (!endPoint.startsWith("http")) {
            return "https://" + endPoint;
        }
        return this.endPoint;
    }

    public String getIamEndPoint() {
        // Same rule as getRequestUrl. However, validate never checks iamEndPoint, so it must be
        // set before this getter is called, or startsWith throws NullPointerException.
        if (!iamEndPoint.startsWith("http")) {
            return "https://" + iamEndPoint;
        }
        return this.iamEndPoint;
    }

    public void setIamEndPoint(String iamEndPoint) {
        this.iamEndPoint = iamEndPoint;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * Takes no argument and derives the mode from the fields. An empty ak gives token mode.
     * Otherwise, an empty securityToken gives akSk and a non-empty one gives tempAkSk. Example: ak
     * "x" with securityToken "" gives akSk.
     */
    public void setAuthType() {

        // StringUtils.isEmpty treats null and "" alike, so an ak that was never set also selects
        // token mode.
        if (StringUtils.isEmpty(this.ak)) {
            this.authType = TOKEN;
        } else {
            this.authType = StringUtils.isEmpty(this.securityToken) ? AKSK: TEMPAKSK;
        }
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Recomputes authType first so that field changes made since the last call are reflected. It
     * then checks the fields of the chosen mode and throws MpcException with PARAMETER_ILLEGAL at
     * the first missing one. projectId and endPoint are required in every mode and are checked
     * after the credentials. Example: with ak empty, username set and password empty, the mode is
     * token and the check fails with the password message.
     */
    public void validate() {

        setAuthType();

        if (StringUtils.equals(this.authType, AKSK)) {
            if (StringUtils.isEmpty(this.ak)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your AK !");
            } else if (StringUtils.isEmpty(this.sk)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your SK");
            }
        }

        if (StringUtils.equals(this.authType, TOKEN)) {
            if (StringUtils.isEmpty(this.username)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your username");
            } else if (StringUtils.isEmpty(this.password)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your password");
            } else if (StringUtils.isEmpty(this.domainName)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your domainName");
            }
        }

        if (StringUtils.equals(this.authType, TEMPAKSK)) {
            if (StringUtils.isEmpty(this.ak)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your ak");
            } else if (StringUtils.isEmpty(this.sk)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your sk");
            } else if (StringUtils.isEmpty(this.securityToken)) {
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                        "Please configure your securityToken");
            }
        }

        if (StringUtils.isEmpty(this.projectId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                    "Please configure your projectId");
        }

        if (StringUtils.isEmpty(this.endPoint)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                    "Please configure the endPoint of MTS");
        }

    }

    public enum LanguageEnum {

        ZH_CN("zh-cn"),

        EN_US("en-us");

        private String name;

        LanguageEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances. A name set here changes that constant for
         * every user, including the default language of MpcConfig objects created afterwards.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
