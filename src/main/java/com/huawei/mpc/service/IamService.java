/*
 * Gets IAM user tokens and temporary credentials for the MPC client. getTokenStr builds a password
 * auth body from the client config and looks up its entry in tokenCaches. It only calls IAM,
 * through getTokenFromIam, when no token is cached or the cached one has less than 10 minutes
 * left. getTokenFromIam sends the auth body, takes the token string from the X-Subject-Token
 * response header and the parsed body for its expiry, and stores both in the entry on success.
 * requestTemporaryCredential first gets a token for the given user the same way, then sends it in
 * a credential request handed to requestToMpc.
 */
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 获取usertoken和临时账号服务
 */
public class IamService extends BaseService {

    /**
     * Shared instance, created lazily by getInstance; being public, it can also be read or
     * replaced directly.
     */
    public static IamService instance = null;

    /**
     * Holds the last token string and its parsed body for each auth body (user, password, domain
     * and project), so a token is only returned for the credentials and project it was issued for.
     */
    private final Map<String, TokenCache> tokenCaches = new ConcurrentHashMap<>();

    /**
     * Returns the shared instance, creating it on the first call and returning the same object
     * afterwards.
     */
    public static IamService getInstance() {
        if (null == instance) {
            instance = new IamService();
        }
        return instance;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseService.class);

    /**
     * 获取token
     *
     * @param mpcClient
     * @return usertoken
     */
    public String getTokenStr(MpcClient mpcClient) {

        // Credentials come from the client's config. The auth body is built on every call: it
        // picks the cache entry.
        AuthObj authObj = buildAuthBean(mpcClient.getMpcConfig().getUsername(), mpcClient.getMpcConfig().getPassword(),
                mpcClient.getMpcConfig().getDomainName(), mpcClient);
        // The key is the auth body as JSON, so the same user with a different domain, password or
        // project gets a separate entry; a blank entry made on first use fails the null check
        // below and goes to IAM.
        TokenCache tokenCache = tokenCacheOf(authObj);

        // A missing token string alone also forces a new request, which is what happens when IAM
        // answered with a parsable body but no X-Subject-Token header.
        if (tokenCache.getToken() == null || tokenCache.getTokenStr() == null) {
            return getTokenFromIam(authObj, mpcClient);
        } else {
            LocalDateTime expireTime = tokenCache.getToken().getExpiresTime();
            LocalDateTime currentUtcTime = DateUtil.getUtcTime();
            // toMinutes truncates and turns negative once the token has expired: 9 min 59 s left
            // gives 9 and refreshes, 10 min 30 s gives 10 and keeps the cached string, and an
            // expired token gives a negative count and refreshes.
            Duration duration = Duration.between(currentUtcTime, expireTime);
            if (duration.toMinutes() < 10) { //距过期不足10分钟则重新获取
                LOGGER.error("token of iam is outdated , try to get new one");
                return getTokenFromIam(authObj, mpcClient);
            } else {
                return tokenCache.getTokenStr();
            }
        }

    }

    private String getTokenFromIam(AuthObj authObj, MpcClient mpcClient) {

        String tokenStr = null;
        Token token = null;
        // The IAM API is built on each call from the IAM endpoint and client config held by the
        // client.
        IamApi api = RetrofitUtil.getIamApi(mpcClient.getMpcConfig().getIamEndPoint(), mpcClient.getClientConfig());
        try {
            Call<ResponseBody> call = api.getToken(authObj);
            Response<ResponseBody> responseBodyResponse = call.execute();

            // The token itself comes back in this response header, while the body only carries its
            // details such as the expiry; it is read before the error check but cleared in the
            // catch if that check fails.
            tokenStr = responseBodyResponse.headers().get("X-Subject-Token");

            // An error body means IAM refused the request; the exception thrown here is caught
            // just below, so callers get null rather than an exception.
            if (responseBodyResponse.errorBody() != null) {
                String errorMsg = responseBodyResponse.errorBody().string();
                LOGGER.error("get token failed from iam ,errorMessage is {}", errorMsg);
                throw new MpcException(errorMsg);
            }
            token = GSON.fromJson(responseBodyResponse.body().string(), Token.class);

        } catch (Exception e) {
            // Any failure ends here, whether from the network call, the error check or JSON
            // parsing: both values are cleared, nothing is cached and null is returned.
            LOGGER.debug("get token from iam error ", e);
            tokenStr = null;
            token = null;
        }
        // Only a parsed body updates the cache, so a failed refresh leaves the old entry as it
        // was; the entry is found again by the same JSON key getTokenStr used.
        if (token != null) {
            TokenCache tokenCache = tokenCacheOf(authObj);
            tokenCache.setToken(token);
            tokenCache.setTokenStr(tokenStr);
        }
        return tokenStr;
    }

    /**
     * Returns the cache entry for an auth body, creating an empty one atomically if the
     * ConcurrentHashMap has none for its JSON form.
     */
    private TokenCache tokenCacheOf(AuthObj authObj) {
        return tokenCaches.computeIfAbsent(GSON.toJson(authObj), key -> new TokenCache());
    }

    /**
     * 获取临时账号
     *
     * @param duration 有效期
     * @return TemporaryCredential
     */
    public TemporaryCredential requestTemporaryCredential(String username, String password, String domainName,
                                                          int duration, MpcClient mpcClient) {
        // Duration is in seconds: 900 is 15 minutes and 86400 is 24 hours. Both end values are
        // allowed.
        if (duration < 900 || duration > 86400) {
            // Out-of-range durations throw, unlike a token failure below, which is returned as a
            // FAILED credential.
            throw new MpcException("Duration needs to be 15 minutes to 24 hours");
        }


        TemporaryCredential temporaryCredential = new TemporaryCredential();

        String tokenId = null;

        AuthObj authObj = buildAuthBean(username, password, domainName, mpcClient);

        try {
            // Uses the passed credentials, not the config ones. On success this token is cached
            // under those credentials, apart from the config ones.
            tokenId = getTokenFromIam(authObj, mpcClient);
            // getTokenFromIam reports failure as null, so this throw routes that case into the
            // FAILED credential built in the catch.
            if (tokenId == null) {
                throw new MpcException("Failed to get a token from IAM");
            }

        } catch (Exception e) {
            // Token failures are returned, not thrown: the credential carries FAILED status, the
            // internal error code and the exception message.
            temporaryCredential.setRequestStatus("FAILED");
            temporaryCredential.setErrorCode(ErrorEnum.SERVER_INTERNAL_ERROR.getCode());
            temporaryCredential.setErrorMsg(e.getMessage());
            return temporaryCredential;
        }

        CredentialReq credentialReq = new CredentialReq();
        CredentialReq.AuthBean.IdentityBean.TokenBean tokenBean =
                new CredentialReq.AuthBean.IdentityBean.TokenBean();
        // The duration goes into the body as a decimal string, so 3600 becomes "3600".
        tokenBean.setDurationseconds(duration + "");
        tokenBean.setId(tokenId);
        credentialReq.getAuth().getIdentity().setToken(tokenBean);
        IamApi api = RetrofitUtil.getIamApi(mpcClient.getMpcConfig().getIamEndPoint(), mpcClient.getClientConfig());
        // The token is placed inside the body and also passed as a separate argument to
        // getCredential.
        Call<ResponseBody> call = api.getCredential(credentialReq, tokenId);

        // The reply is mapped to TemporaryCredential by requestToMpc from BaseService, with null
        // passed as the request.
        return requestToMpc(null, call, TemporaryCredential.class);

    }


    /**
     * Builds the password auth body: auth.identity holds the methods list ["password"] plus the
     * user name, password and domain name, and auth.scope holds the project id. The project always
     * comes from the client config, even when the user details are passed in.
     */
    private AuthObj buildAuthBean(String username, String password, String domainName, MpcClient mpcClient) {
        AuthObj authObj = new AuthObj();
        AuthObj.AuthBean authBean = new AuthObj.AuthBean();
        AuthObj.AuthBean.ScopeBean scopeBean = new AuthObj.AuthBean.ScopeBean();
        AuthObj.AuthBean.ScopeBean.Project project = new AuthObj.AuthBean.ScopeBean.Project();
        project.setId(mpcClient.getMpcConfig().getProjectId());
        scopeBean.setProject(project);

        AuthObj.AuthBean.IdentityBean identityBean = new AuthObj.AuthBean.IdentityBean();
        identityBean.setMethods(Arrays.asList("password"));

        AuthObj.AuthBean.IdentityBean.PasswordBean passwordBean = new AuthObj.AuthBean.IdentityBean.PasswordBean();
        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean userBean =
                new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean();
        userBean.setName(username);
        userBean.setPassword(password);

        passwordBean.setUser(userBean);
        identityBean.setPassword(passwordBean);

        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean domainBean =
                new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean();
        domainBean.setName(domainName);
        userBean.setDomain(domainBean);

        authBean.setIdentity(identityBean);
        authBean.setScope(scopeBean);
        authObj.setAuth(authBean);
        return authObj;
    }


}
