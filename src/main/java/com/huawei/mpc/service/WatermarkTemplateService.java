/*
 * Sends watermark-template create, update, query and delete requests for whichever MpcClient is
 * passed in, so one shared instance serves every client. Each method builds the Retrofit call
 * twice, both times from the client's request URL, client settings and project id. The first build
 * uses the shared empty headerMap and is handed to AuthService.chooseAuthorization. The second
 * build repeats the same arguments but carries the headers that came back. Only that second call
 * reaches requestToMpc, which is given the response class to produce.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRespons;
import com.huawei.mpc.model.watermark.QueryWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.QueryWatermarkTemplateResponse;
import com.huawei.mpc.model.watermark.UpdateWatermarkTemplateRequest;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Singleton service for watermark templates, with the same two-step call build as
 * TemplateService: the first call only feeds chooseAuthorization, the second carries its headers.
 */
public class WatermarkTemplateService extends BaseService {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static WatermarkTemplateService instance = null;

    /**
     * Empty header map, used only for the first, unsent call.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private WatermarkTemplateService() {
    }

    public static WatermarkTemplateService getInstance() {
        if (null == instance) {
            instance = new WatermarkTemplateService();
        }
        return instance;
    }

    /**
     * The request object is the JSON body of the POST, and it is also handed to
     * chooseAuthorization; query and delete pass null there.
     */
    public CreateWatermarkTemplateRespons createWatermarkTemplate(CreateWatermarkTemplateRequest request,
        MpcClient mpcClient) throws MpcException {
        Call<ResponseBody> call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(mpcClient, call, request);
        // The rebuild must repeat the first call's URL, project id and request, because the chosen
        // headers were computed for that call and are now attached to this one.
        call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request, authorizationObj.getHeaderMap());
        return requestToMpc(request, call, CreateWatermarkTemplateRespons.class);
    }

    /**
     * Sends a PUT whose body carries the template id with the changed fields; a 200 with an empty
     * body still yields a SUCCESS BaseResponse.
     */
    public BaseResponse updateWatermarkTemplate(UpdateWatermarkTemplateRequest request, MpcClient mpcClient)
        throws MpcException {
        Call<ResponseBody> call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .updateWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(mpcClient, call, request);
        call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .updateWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request, authorizationObj.getHeaderMap());
        return requestToMpc(request, call, BaseResponse.class);
    }

    /**
     * The template id array goes into the URL as one template_id parameter per id (w1 and w2 give
     * template_id=w1&template_id=w2), so there is no body.
     */
    public QueryWatermarkTemplateResponse queryWatermarkTemplate(QueryWatermarkTemplateRequest request,
        MpcClient mpcClient) throws MpcException {
        Call<ResponseBody> call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .queryWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request.getTemplateId(), headerMap);
        // Null because a GET carries no body.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(mpcClient, call, null);
        call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .queryWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), request.getTemplateId(),
                authorizationObj.getHeaderMap());
        return requestToMpc(request, call, QueryWatermarkTemplateResponse.class);
    }

    public BaseResponse deleteWatermarkTemplate(String templateId, MpcClient mpcClient) throws MpcException {
        // A null or empty id is rejected before any request is built.
        if (StringUtils.isEmpty(templateId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .deleteWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), templateId, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(mpcClient, call, null);
        call = RetrofitUtil
            .getWatermarkTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .deleteWatermarkTemplate(mpcClient.getMpcConfig().getProjectId(), templateId,
                authorizationObj.getHeaderMap());
        // There is no request object for a delete, so null is passed; a 204 still yields a
        // response with httpCode 204.
        return requestToMpc(null, call, BaseResponse.class);
    }
}
