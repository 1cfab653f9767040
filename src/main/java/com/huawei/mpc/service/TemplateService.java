/*
 * Sends transcoding-template and thumbnail-template requests (create, delete, modify, query) to
 * the MPC service through one shared instance. Every method follows the same order. It builds a
 * Retrofit call from the client's request URL, client config and project id with the empty static
 * header map. It hands that call to AuthService.chooseAuthorization, rebuilds the same call with
 * the header map that returns, and passes only the rebuilt call to the inherited requestToMpc
 * together with the expected response class. The two query methods also validate the client and
 * request first and convert any template ids to strings.
 */
package com.huawei.mpc.service;

import com.google.gson.Gson;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.template.CreateTemplateResponse;
import com.huawei.mpc.model.template.QueryTemplateReq;
import com.huawei.mpc.model.template.QueryTemplateResponse;
import com.huawei.mpc.model.template.QueryThumbnailsTemplateRsp;
import com.huawei.mpc.model.template.ThumbnailsTemplate;
import com.huawei.mpc.model.template.TransTemplate;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Each method ends by handing the authorized call, the request object (or null) and a response
 * class to the inherited requestToMpc, and returns its result unchanged.
 */
public class TemplateService extends BaseService {

    private final Gson gson = new Gson();
    
    /**
     * Private, so instances come only from getInstance.
     */
    private TemplateService() {
        
    }
    
    private static TemplateService instance = null;
    
    /**
     * Empty header map shared by every method for the first, unauthorized call; nothing in this
     * class puts entries into it, so authorization headers appear only on the rebuilt call.
     */
    private static Map<String,String> headerMap = new HashMap<String, String>();
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TemplateService getInstance() {
        if (null == instance) {
            instance = new TemplateService();
        }
        return instance;
    }
    
    /**
     * 创建转码模板
     * @param transTemplate
     * @param mpcClient
     * @return com.huawei.mpc.model.template.CreateTemplateResponse
     * @throws MpcException
     */
    public CreateTemplateResponse createTemplate(TransTemplate transTemplate, MpcClient mpcClient)
        throws MpcException {
        // This first call carries no authorization headers; it is built only as input for
        // chooseAuthorization and is not the call passed to requestToMpc.
        Call<ResponseBody> call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createTransTemplate(mpcClient.getMpcConfig().getProjectId(), transTemplate, headerMap);
        // The template body is passed alongside the call; the delete and query methods pass null
        // here instead.
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, transTemplate);
        // Rebuilt with the same URL, project id and body but with the returned header map, because
        // a Retrofit call's headers are fixed when the call is created.
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createTransTemplate(mpcClient.getMpcConfig().getProjectId(), transTemplate,
                authorizationObj.getHeaderMap());
        // The template goes in as the request argument, and CreateTemplateResponse names the type
        // the reply is returned as.
        return requestToMpc(transTemplate, call, CreateTemplateResponse.class);
    }
    
    /**
     * 删除转码模板
     * @param templateId
     * @param mpcClient
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteTemplate(Integer templateId, MpcClient mpcClient)
        throws MpcException {
        // The id is sent as text: String.valueOf turns 42 into "42" and a null id into "null".
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .deleteTransTemplate(mpcClient.getMpcConfig().getProjectId(), String.valueOf(templateId), headerMap);
        // Delete has no body, so null is passed where create passes the template.
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, null);
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .deleteTransTemplate(mpcClient.getMpcConfig().getProjectId(), String.valueOf(templateId), authorizationObj.getHeaderMap());
        // The request argument is null because the only input, the id, is already part of the
        // call.
        return requestToMpc(null, call, BaseResponse.class);
    }
    
    /**
     * 修改模板
     * @param transTemplate
     * @param mpcClient
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse modifyTemplate(TransTemplate transTemplate, MpcClient mpcClient)
        throws MpcException {
        // Same two-step order as createTemplate, against the modify endpoint, with the whole
        // template as the body.
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .modifyTransTemplate(mpcClient.getMpcConfig().getProjectId(), transTemplate, headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, transTemplate);
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .modifyTransTemplate(mpcClient.getMpcConfig().getProjectId(), transTemplate, authorizationObj.getHeaderMap());
        // Only the rebuilt call with authorization headers reaches requestToMpc.
        return requestToMpc(transTemplate, call, BaseResponse.class);
    }
    
    /**
     * 查询转码模板
     * @param queryTemplateReq
     * @param mpcClient
     * @return com.huawei.mpc.model.template.QueryTemplateResponse
     * @throws MpcException
     */
    public QueryTemplateResponse queryTemplate(QueryTemplateReq queryTemplateReq, MpcClient mpcClient)
        throws MpcException {
        // Both validate calls run before any call is built; create, modify and delete in this
        // class do not call validate.
        mpcClient.validate();
        queryTemplateReq.validate();
        String[] tempIds = null;
        // tempIds stays null when the id array is null or has length 0, so an empty array means
        // the same as no filter; otherwise getStringIds converts the ids.
        if (queryTemplateReq.getTemplateIds() != null && queryTemplateReq.getTemplateIds().length != 0) {
            tempIds = queryTemplateReq.getStringIds(queryTemplateReq.getTemplateIds());
        }
        // Page and size are passed as strings via String.valueOf, e.g. page 1 and size 10 become
        // "1" and "10".
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .queryAllTransTemplate(mpcClient.getMpcConfig().getProjectId(), tempIds, String.valueOf(queryTemplateReq.getPage()), String.valueOf(queryTemplateReq.getSize()), headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, null);
        // Rebuilt with identical ids, page and size so the authorized call matches the one
        // chooseAuthorization was given.
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .queryAllTransTemplate(mpcClient.getMpcConfig().getProjectId(), tempIds, String.valueOf(queryTemplateReq.getPage()), String.valueOf(queryTemplateReq.getSize()), authorizationObj.getHeaderMap());
        // Unlike delete, the query request object itself is forwarded to requestToMpc.
        return requestToMpc(queryTemplateReq, call, QueryTemplateResponse.class);
    }
    
    /**
     * 创建截图模板
     * @param thumbnailsTemplate
     * @param mpcClient
     * @return com.huawei.mpc.model.template.CreateTemplateResponse
     * @throws MpcException
     */
    public CreateTemplateResponse createThumbnailsTemplate(ThumbnailsTemplate thumbnailsTemplate, MpcClient mpcClient)
        throws MpcException {
        // Same order as createTemplate, but against the thumbnail-template endpoint with a
        // ThumbnailsTemplate body.
        Call<ResponseBody> call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), thumbnailsTemplate, headerMap);
        // The thumbnail template is passed as the body content, as createTemplate does with its
        // template.
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, thumbnailsTemplate);
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .createThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), thumbnailsTemplate,
                authorizationObj.getHeaderMap());
        // The reply is read as CreateTemplateResponse, the same type the transcoding create
        // returns.
        return requestToMpc(thumbnailsTemplate, call, CreateTemplateResponse.class);
    }
    
    /**
     * 删除截图模板
     * @param templateId
     * @param mpcClient
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteThumbnailsTemplate(Integer templateId,  MpcClient mpcClient)
        throws MpcException {
        // The id is turned into text the same way as in deleteTemplate.
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .deleteThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), String.valueOf(templateId), headerMap);
        // No body to pass, so null is given alongside the call.
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, null);
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .deleteThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), String.valueOf(templateId), authorizationObj.getHeaderMap());
        // null request argument for the same reason as in deleteTemplate.
        return requestToMpc(null, call, BaseResponse.class);
    }
    
    /**
     * 修改截图模板
     * @param thumbnailsTemplate
     * @param mpcClient
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse modifyThumbnailsTemplate (ThumbnailsTemplate thumbnailsTemplate, MpcClient mpcClient)
        throws MpcException {
        // Mirrors modifyTemplate, using the thumbnail modify endpoint.
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .modifyThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), thumbnailsTemplate, headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, thumbnailsTemplate);
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .modifyThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), thumbnailsTemplate, authorizationObj.getHeaderMap());
        // The thumbnail template is forwarded together with the authorized call.
        return requestToMpc(thumbnailsTemplate, call, BaseResponse.class);
    }
    
    /**
     * 查询截图模板
     * @param queryTemplateReq
     * @param mpcClient
     * @return com.huawei.mpc.model.template.QueryThumbnailsTemplateRsp
     * @throws MpcException
     */
    public QueryThumbnailsTemplateRsp queryThumbnailsTemplate (QueryTemplateReq queryTemplateReq, MpcClient mpcClient)
        throws MpcException {
        // Mirrors queryTemplate step for step; only the endpoint and the response type
        // QueryThumbnailsTemplateRsp differ.
        mpcClient.validate();
        queryTemplateReq.validate();
        String[] tempIds = null;
        // An empty or null id array leaves tempIds null, as in queryTemplate.
        if (queryTemplateReq.getTemplateIds() != null && queryTemplateReq.getTemplateIds().length != 0) {
            tempIds = queryTemplateReq.getStringIds(queryTemplateReq.getTemplateIds());
        }
        Call<ResponseBody> call = RetrofitUtil
                .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
                .queryAllThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), tempIds, String.valueOf(queryTemplateReq.getPage()), String.valueOf(queryTemplateReq.getSize()), headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(mpcClient, call, null);
        // The ids, page and size match the first call exactly; only the headers change.
        call = RetrofitUtil
            .getTemplateApi(mpcClient.getMpcConfig().getRequestUrl(), mpcClient.getClientConfig())
            .queryAllThumbnailTemplate(mpcClient.getMpcConfig().getProjectId(), tempIds, String.valueOf(queryTemplateReq.getPage()), String.valueOf(queryTemplateReq.getSize()), authorizationObj.getHeaderMap());
        return requestToMpc(queryTemplateReq, call, QueryThumbnailsTemplateRsp.class);
    }
    
}
