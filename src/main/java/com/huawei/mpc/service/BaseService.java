/*
 * Holds the shared response handling for the MPC service classes. requestToMpc validates the
 * request, executes a prepared Retrofit call synchronously and turns the HTTP response into a
 * BaseResponse subtype. It sets the request status, HTTP code and request ID whether the body is
 * JSON, plain text or absent. The shared Gson instance is also exposed through getGson.
 */
package com.huawei.mpc.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseRequest;
import com.huawei.mpc.model.BaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BaseService {

    /**
     * Built once and reused. disableHtmlEscaping makes serialized JSON keep characters such as < >
     * & = as written instead of turning them into unicode escapes.
     */
    protected static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns null when tClass cannot be instantiated reflectively. An IOException from execute is
     * rethrown as an MpcException built from its message and cause.
     */
    public <T extends BaseResponse> T requestToMpc(BaseRequest req, Call<ResponseBody> call, Class<T> tClass) {
        if (req != null) {
            req.validate();
        }
        T rsp = null;
        try {
            Response<ResponseBody> response;
            String responseBody = null;
            response = call.execute();
            // Retrofit fills errorBody for non-2xx responses. Gson returns null for empty input,
            // and that case is turned into a JsonSyntaxException so it takes the same fallback as
            // malformed JSON.
            if (response.errorBody() != null) {
                try {
                    responseBody = response.errorBody().string();
                    rsp = GSON.fromJson(responseBody, tClass);
                    if (rsp == null) {
                        throw new JsonSyntaxException("empty error body");
                    }
                } catch (JsonSyntaxException gsonEx) {
                    // A non-JSON or empty error body is kept as raw text in the error message,
                    // under the MPC error code.
                    try {
                        rsp = tClass.newInstance();
                        rsp.setErrorCode(ErrorEnum.MPC.getCode());
                        rsp.setErrorMsg(responseBody);
                    } catch (Exception e) {
                        return null;
                    }
                }
                // Example: a 404 whose body is the text Not Found fails to parse, so the result
                // carries the MPC error code, errorMsg "Not Found", status FAILED and httpCode
                // 404.
                if (rsp != null) {
                    rsp.setRequestStatus("FAILED");
                    rsp.setHttpCode(response.code());
                    if (StringUtils.isEmpty(rsp.getErrorMsg())) {
                        rsp.setErrorMsg(responseBody);
                    }
                }
            } else {
                // A null body makes string() throw NullPointerException. The instance made in the
                // catch is then replaced below, because responseBody stays null and the empty
                // branch creates a new one.
                try {
                    responseBody = response.body().string();
                } catch (NullPointerException np) {
                    try {
                        rsp = tClass.newInstance();
                        rsp.setHttpCode(response.code());
                        rsp.setRequestStatus("SUCCESS");
                    } catch (Exception e) {
                        return null;
                    }
                }
                try {
                    if (!StringUtils.isEmpty(responseBody)) {
                        rsp = GSON.fromJson(responseBody, tClass);
                    } else {
                        rsp = tClass.newInstance();
                    }
                } catch (JsonSyntaxException gsonEx) {
                    // A 2xx body that is not JSON still counts as SUCCESS, with the raw text kept
                    // in errorMsg.
                    try {
                        rsp = tClass.newInstance();
                        rsp.setRequestStatus("SUCCESS");
                        rsp.setHttpCode(response.code());
                        rsp.setErrorMsg(responseBody);
                    } catch (Exception e) {
                        return null;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    return null;
                }
                if (rsp != null) {
                    rsp.setRequestStatus("SUCCESS");
                    rsp.setHttpCode(response.code());
                }
            }
            if (rsp != null) {
                // Copies the x-mpc-request-id response header, which is null when the header is
                // missing.
                rsp.setxRequestId(response.headers().get("x-mpc-request-id"));
            }
        } catch (IOException e) {
            throw new MpcException(e.getMessage(), e.getCause());
        }
        return rsp;
    }

    public static Gson getGson() {
        return GSON;
    }
}
