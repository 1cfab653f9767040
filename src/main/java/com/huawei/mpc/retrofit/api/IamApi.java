/*
 * Declares the identity calls: getToken posts an AuthObj, and getCredential posts a CredentialReq
 * authorised by the token string passed in the X-Auth-Token header.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.retrofit.model.AuthObj;
import com.huawei.mpc.retrofit.model.CredentialReq;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IamApi {

    @POST("/v3/auth/tokens")
    Call<ResponseBody> getToken(@Body AuthObj authObj);

    @POST("/v3.0/OS-CREDENTIAL/securitytokens")
    Call<ResponseBody> getCredential(@Body CredentialReq credentialReq, @Header("X-Auth-Token") String tk);
}
