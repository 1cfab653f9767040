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

/**
 *BaseService is used to convert the call of retrofit to entity object of response
 */
public class BaseService {
    /**
     * Converter of Json
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     *
     * @param req request object
     * @param call call object of retrofit
     * @param tClass fill value object
     * @param <T> type of the response
     * @return Response
     */
    public <T extends BaseResponse> T requestToMpc(BaseRequest req, Call<ResponseBody> call, Class<T> tClass) {
        // Only non-null requests are checked; the delete calls pass null and skip validation.
        if (req != null) {
            req.validate();
        }
        T rsp = null;
        try {
            String bodyStr = null;
            Response<ResponseBody> response = call.execute();
            if (response.errorBody() != null) {
                try {
                    bodyStr = response.errorBody().string();
                    // An error body is parsed as the same response type, so server error fields
                    // land in the normal setters.
                    rsp = gson.fromJson(bodyStr, tClass);
                } catch (JsonSyntaxException e) {
                    try {
                        // Fallback for a non-JSON error body: the raw text becomes the message.
                        // The type needs a no-arg constructor; if reflection fails, the method
                        // returns null instead of throwing.
                        rsp = tClass.newInstance();
                        rsp.setErrorCode(ErrorEnum.RESPONSE_ILLEGAL.getCode());
                        rsp.setErrorMsg(bodyStr);
                    } catch (Exception ex) {
                        return null;
                    }
                }
                if(rsp != null) {
                    rsp.setRequestStatus("FAILED");
                    rsp.setHttpCode(response.code());
                    // A message parsed from the server is kept; the raw body only fills an empty
                    // one.
                    if (StringUtils.isEmpty(rsp.getErrorMsg())) {
                        rsp.setErrorMsg(bodyStr);
                    }
                }
            } else {
                try {
                    // A missing success body is caught below. The result is then a bare SUCCESS
                    // object carrying only the HTTP code.
                    bodyStr = response.body().string();
                } catch (NullPointerException e) {
                    try {
                        rsp = tClass.newInstance();
                        rsp.setHttpCode(response.code());
                        rsp.setRequestStatus("SUCCESS");
                    } catch (Exception ex) {
                        return null;
                    }
                }
                // body is Not null
                try{
                    if(bodyStr != null){
                        rsp = gson.fromJson(bodyStr, tClass);
                    }
                }catch (JsonSyntaxException e){
                    // A success body that is not JSON still counts as SUCCESS, with the raw text
                    // stored in errorMsg.
                    try {
                        rsp = tClass.newInstance();
                        rsp.setRequestStatus("SUCCESS");
                        rsp.setHttpCode(response.code());
                        rsp.setErrorMsg(bodyStr);
                    } catch (Exception ex) {
                        return null;
                    }
                }
                if(rsp != null){
                    rsp.setRequestStatus("SUCCESS");
                    rsp.setHttpCode(response.code());
                }
            }
            if (rsp != null) {
                // Set on both success and failure results; null when the header is absent.
                rsp.setxRequestId(response.headers().get("x-mpc-request-id"));
            }
            return rsp;
        } catch (IOException e) {
           // Network or body-read failures are reported as MpcException with the
           // server-internal-error code.
           throw new MpcException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(),ErrorEnum.SERVER_INTERNAL_ERROR.getMsg());
        }
    }

    public Gson getGson() {
        return gson;
    }
}
