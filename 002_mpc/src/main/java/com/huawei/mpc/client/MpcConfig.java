package com.huawei.mpc.client;

import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds credentials, endpoints and language. The auth mode is derived by setAuthType() rather than
 * set directly: token, permanent AK/SK, or temporary AK/SK with a security token.
 */
public class MpcConfig {
    private final static String AKSK = "akSk";
    private final static String TOKEN = "token";
    private final static String TEMPAKSK = "tempAkSk";
    private String ak;
    private String sk;
    private String projectId;

    // token 认证必填
    private String username;
    private String password;
    private String domainName;

    // 临时AKSK认证
    private String securityToken;

    private String authType;
    private String endPoint;
    private String iamEndPoint;

    /**
     * Defaults to "zh-cn". setLanguage accepts any string without checking it against
     * LanguageEnum.
     */
    private String language = LanguageEnum.ZH_CN.getName();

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

    public String getRequestUrl() {
        if (!endPoint.startsWith("http")) {
            return "https://" + endPoint;
        } else {
            return endPoint;
        }
    }

    /**
     * Same rule as getRequestUrl; a null iamEndPoint throws NullPointerException.
     */
    public String getIamEndPoint() {
        if (!iamEndPoint.startsWith("http")) {
            return "https://" + iamEndPoint;
        } else {
            return iamEndPoint;
        }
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
     * Derives the mode only from ak and securityToken. An empty ak gives token even when sk is
     * set; ak with an empty securityToken gives akSk; both present give tempAkSk. The value is
     * recomputed only here, so it goes stale if ak or securityToken change after validate() until
     * validate() runs again.
     */
    public void setAuthType() {
        authType = StringUtils.isEmpty(ak)?TOKEN:StringUtils.isEmpty(securityToken)?AKSK:TEMPAKSK;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public enum LanguageEnum {
        /**
         * 中文
         */
        ZH_CN("zh-cn"),
        /**
         * 英文
         */
        EN_US("en-us");

        private String name;

        LanguageEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * authType is re-derived first, so the checks follow the current fields and exactly one branch
     * applies. Token mode needs username, password and domainName. akSk mode needs ak and sk, and
     * tempAkSk mode also needs securityToken. projectId and the endpoints are not checked.
     */
    public void validate(){
        this.setAuthType();
        if(StringUtils.equals(authType,MpcConfig.AKSK)){
            if(StringUtils.isEmpty(this.ak)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your AK !");
            }

            if(StringUtils.isEmpty(this.sk)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your SK");
            }
        }
        if(StringUtils.equals(authType,MpcConfig.TOKEN)){
            if(StringUtils.isEmpty(this.username)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your username");
            }
            if(StringUtils.isEmpty(this.password)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),"Please configure your password");
            }
            if(StringUtils.isEmpty(this.domainName)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your domainName");
            }
        }
        if(StringUtils.equals(authType,MpcConfig.TEMPAKSK)){
            if(StringUtils.isEmpty(this.ak)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),"Please configure your ak");
            }
            if(StringUtils.isEmpty(this.sk)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your sk");
            }
            if(StringUtils.isEmpty(this.securityToken)){
                throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure your securityToken");
            }
        }
    }


}
