package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.DateUtil;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.retrofit.api.IamApi;
import com.huawei.mpc.retrofit.model.AuthObj;
import com.huawei.mpc.retrofit.model.CredentialReq;
import com.huawei.mpc.retrofit.model.TemporaryCredential;
import com.huawei.mpc.retrofit.model.Token;
import com.huawei.mpc.retrofit.model.TokenCache;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * iam
 */

public class IamService extends BaseService {

    public static IamService instance = null;

    /**
     * Holds the last token fetched by this instance; it is overwritten only when a fetch succeeds.
     */
    private TokenCache tokenCache = new TokenCache();

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseService.class);

    public static IamService getInstance() {
        if (null == instance) {
            instance = new IamService();
        }
        return instance;
    }

    /**
     * Get the token. If the token has expired, re-obtain it from iam
     *
     * @param mpcClient
     * @return token
     */
    public String getTokenStr(MpcClient mpcClient) {
        // The credential body is built on every call, even when the cached token is returned.
        AuthObj authObj = buildAuthBean(mpcClient.getMpcConfig().getUsername(), mpcClient.getMpcConfig().getPassword(), mpcClient.getMpcConfig().getDomainName(), mpcClient);
        //Token is not fetched from iam or the token has not been obtained
        if (tokenCache.getToken() == null || tokenCache.getTokenStr() == null) {
            //Retrieves the token from iam and writes it to the token cache
            return getTokenFromIam(authObj, mpcClient);
        } else {
            //Check whether the token has expired
            LocalDateTime expireTime = tokenCache.getToken().getExpiresTime();
            LocalDateTime currentUtcTime = DateUtil.getUtcTime();
            // The expiry is compared with DateUtil.getUtcTime(), so getExpiresTime must be in the
            // same zone.
            Duration duration = Duration.between(currentUtcTime,expireTime);
            // Refreshes once fewer than 10 whole minutes remain, including tokens already expired
            // (negative duration). For example, 9 min 59 s left gives 9 and refreshes, while 10
            // min 59 s gives 10 and keeps the cached token.
            if(duration.toMinutes() < 10) {
                LOGGER.error("token of iam is outdated , try to get new one");
                return getTokenFromIam(authObj,mpcClient);
            }
            else {
                return tokenCache.getTokenStr();
            }
        }
    }

    /**
     * According to mpcClient to obtain the token and write it into the cache, while returning the token string
     *
     * @param authObj   authObject that contains the context of getting token
     * @param mpcClient
     * @return token
     */
    private String getTokenFromIam(AuthObj authObj, MpcClient mpcClient) {
        String tokenStr = null;
        Token token = null;
        // Built outside the try, so a failure here still propagates to the caller.
        IamApi api = RetrofitUtil.getIamApi(mpcClient.getMpcConfig().getIamEndPoint(), mpcClient.getClientConfig());
        try {
            Call<ResponseBody> call = api.getToken(authObj);
            Response<ResponseBody> responseBodyResponse = call.execute();
            // The token itself comes from this response header; the body is parsed only into Token
            // for its expiry.
            tokenStr = responseBodyResponse.headers().get("X-Subject-Token");
            if (responseBodyResponse.errorBody() != null) {
                String errorMsg = responseBodyResponse.errorBody().string();
                LOGGER.error("get token failed from iam ,errorMessage is {}", errorMsg);
                // Thrown inside the try, so it is caught below: the caller receives null rather
                // than this exception.
                throw new MpcException(errorMsg);
            } else {
                token = gson.fromJson(responseBodyResponse.body().string(), Token.class);
            }
        } catch (Exception e) {
            // Any failure clears both values, so the method returns null and the cache keeps its
            // previous contents.
            LOGGER.debug("get token from iam error ", e);
            tokenStr = null;
            token = null;
        }
        // The token and its string are written together, so the cache never holds a parsed token
        // with a stale string.
        if(token != null){
            tokenCache.setToken(token);
            tokenCache.setTokenStr(tokenStr);
        }
        return tokenStr;
    }

    /**
     * Obtaining temporary security credentials (AK/SK)
     *
     * @param username
     * @param password
     * @param domainName
     * @param duration   Valid period of AK, in seconds
     * @param mpcClient  The temporary AK/SK is exchanged using the three parameters (username, password, domainName) and mpcClient
     * @return TemporaryCredential
     */
    public TemporaryCredential requestTemporaryCredential(String username, String password, String domainName, int duration, MpcClient mpcClient) {
        // Both bounds are exclusive, so only 901 to 86399 seconds pass. Exactly 900 or 86400 is
        // rejected.
        if (duration <= 900 || duration >= 86400) {
            throw new MpcException("Duration needs to be 15 minutes to 24 hours");
        }
        TemporaryCredential temporaryCredential = new TemporaryCredential();
        // Uses the supplied credentials rather than the configured ones, but the project scope
        // still comes from the client config.
        AuthObj authObj = buildAuthBean(username, password, domainName, mpcClient);
        //Step1 Obtain the token through derivation
        String token = null;
        try {
            // This token is not read from the cache, and fetching it overwrites the cache on
            // success.
            token = getTokenFromIam(authObj, mpcClient);
        } catch (Exception e) {
            temporaryCredential.setRequestStatus("FAILED");
            temporaryCredential.setErrorCode(ErrorEnum.SERVER_INTERNAL_ERROR.getCode());
            temporaryCredential.setErrorMsg(e.getMessage());
            return temporaryCredential;
        }

        //Step2 Obtain temporary security credentials (AK/SK)
        CredentialReq credentialReq = new CredentialReq();
        CredentialReq.AuthBean.IdentityBean.TokenBean tokenBean = new CredentialReq.AuthBean.IdentityBean.TokenBean();
        // The duration is sent as a string, for example 3600 becomes "3600".
        tokenBean.setDurationseconds(duration + "");
        tokenBean.setId(token);
        credentialReq.getAuth().getIdentity().setToken(tokenBean);
        IamApi api = RetrofitUtil.getIamApi(mpcClient.getMpcConfig().getIamEndPoint(), mpcClient.getClientConfig());
        Call<ResponseBody> call = api.getCredential(credentialReq, token);
        // The credential goes through the common response mapping, so HTTP failures come back as
        // FAILED objects rather than exceptions.
        return requestToMpc(null, call, TemporaryCredential.class);
    }

    /**
     * @param username   The username
     * @param password   The password
     * @param domainName The domainName
     * @param mpcClient
     * @return AuthObj
     */
    private AuthObj buildAuthBean(String username, String password, String domainName, MpcClient mpcClient) {
        AuthObj obj = new AuthObj();
        AuthObj.AuthBean authBean = new AuthObj.AuthBean();

        AuthObj.AuthBean.ScopeBean scopeBean = new AuthObj.AuthBean.ScopeBean();
        AuthObj.AuthBean.ScopeBean.Project project = new AuthObj.AuthBean.ScopeBean.Project();
        // The token is scoped to the client's configured project.
        project.setId(mpcClient.getMpcConfig().getProjectId());
        scopeBean.setProject(project);

        AuthObj.AuthBean.IdentityBean identityBean = new AuthObj.AuthBean.IdentityBean();
        // Only password authentication is requested.
        List<String> list = Arrays.asList("password");
        identityBean.setMethods(list);

        AuthObj.AuthBean.IdentityBean.PasswordBean passwordBean = new AuthObj.AuthBean.IdentityBean.PasswordBean();
        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean userBean = new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean();
        userBean.setName(username);
        userBean.setPassword(password);
        passwordBean.setUser(userBean);
        identityBean.setPassword(passwordBean);

        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean domainBean = new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean();
        domainBean.setName(domainName);
        userBean.setDomain(domainBean);

        authBean.setIdentity(identityBean);
        authBean.setScope(scopeBean);
        obj.setAuth(authBean);
        return obj;
    }

}
