/*
 * Sends thumbnail-task requests (create, query, delete) to the MPC service through one shared
 * instance. Each method follows the same order as the template service: build a call with the
 * empty static header map, pass it to AuthService.chooseAuthorization, rebuild it with the
 * returned headers, and hand that to the inherited requestToMpc. The query first gathers its
 * parameters in an identity map keyed by the string constants below. Delete rejects an empty task
 * id before building anything.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.thumbnail.CreateThumbnailRequest;
import com.huawei.mpc.model.thumbnail.CreateThumbnailResponse;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskRequest;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskResponse;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class ThumbnailService extends BaseService {

    /**
     * Query parameter names used as keys in queryThumbnailTask's map.
     */
    private static final String TASKID = "task_id";
    
    private static final String STATUS = "status";
    
    private static final String STARTTIME = "start_time";
    
    private static final String ENDTIME = "end_time";
    
    private static final String PARA_SIZE = "size";
    
    private static final String PARA_PAGE = "page";
    
    /**
     * Empty map used only for the first, unauthorized call of each method; this class never adds
     * entries to it.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();
    
    private ThumbnailService() {

    }
    
    private static ThumbnailService instance = null;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ThumbnailService getInstance() {
        if (null == instance) {
            instance = new ThumbnailService();
        }
        return instance;
    }
    
    /**
     * 创建截图任务
     * @param createThumbnailRequest
     * @param client
     * @return com.huawei.mpc.model.thumbnail.CreateThumbnailResponse
     * @throws MpcException
     */
    public CreateThumbnailResponse createThumbnailTask(CreateThumbnailRequest createThumbnailRequest,
        MpcClient client)
        throws MpcException {
        // Built without authorization headers and used only as input to chooseAuthorization.
        Call<ResponseBody> call = RetrofitUtil
            .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .createThumbTask(client.getMpcConfig().getProjectId(), createThumbnailRequest, headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(client, call, createThumbnailRequest);
        // Rebuilt with the returned header map because a Retrofit call's headers are fixed at
        // creation.
        call = RetrofitUtil
            .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .createThumbTask(client.getMpcConfig().getProjectId(), createThumbnailRequest,
                authorizationObj.getHeaderMap());
        return requestToMpc(createThumbnailRequest, call, CreateThumbnailResponse.class);
    }
    
    /**
     * 查询截图任务
     * @param queryThumbTaskRequest
     * @param client
     * @return com.huawei.mpc.model.thumbnail.QueryThumbTaskResponse
     * @throws MpcException
     */
    public QueryThumbTaskResponse queryThumbnailTask(QueryThumbTaskRequest queryThumbTaskRequest, MpcClient client) throws MpcException {
        // An IdentityHashMap compares keys by reference rather than equals, which lets the same
        // parameter name appear more than once below.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<String, Object>();
        
        // Task ids take precedence: when at least one is given, status, start and end times, page
        // and size are all left out.
        if (!ArrayUtils.isEmpty(queryThumbTaskRequest.getTaskId())) {
            for (int i = 0; i < queryThumbTaskRequest.getTaskId().length; i++ ) {
                // new String makes a distinct key object for each id; reusing the TASKID constant
                // would make each put replace the last, so ids {"a","b"} would leave one task_id
                // entry instead of two.
                map.put(new String(TASKID), queryThumbTaskRequest.getTaskId()[i]);
            }
        } else {
            // StringUtils.isEmpty is true for null and "", so only filters that were set are
            // added; a blank value such as " " is still added.
            if (!StringUtils.isEmpty(queryThumbTaskRequest.getStatus())) {
                map.put(STATUS, queryThumbTaskRequest.getStatus());
            }

            if (!StringUtils.isEmpty(queryThumbTaskRequest.getStartTime())) {
                map.put(STARTTIME, queryThumbTaskRequest.getStartTime());
            }

            if (!StringUtils.isEmpty(queryThumbTaskRequest.getEndTime())) {
                map.put(ENDTIME, queryThumbTaskRequest.getEndTime());
            }

                // Page and size are always added in this branch, turned into strings by + "", e.g.
                // page 2 becomes "2".
                map.put(PARA_PAGE, queryThumbTaskRequest.getPage() + "");
                map.put(PARA_SIZE, queryThumbTaskRequest.getSize() + "");
        }
        
        // The map is passed whole to queryThumbTask together with the empty header map.
        Call<ResponseBody> call = RetrofitUtil
            .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .queryThumbTask(client.getMpcConfig().getProjectId(), map, headerMap);
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(client, call, null);
        // Rebuilt with the same map instance, so the authorized call carries exactly the
        // parameters chooseAuthorization was given.
        call = RetrofitUtil
            .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .queryThumbTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());
        return requestToMpc(queryThumbTaskRequest, call, QueryThumbTaskResponse.class);
    }
    
    /**
     * 删除截图任务
     * @param client
     * @param taskId
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteThumbnailTask (MpcClient client, String taskId) throws MpcException {
        // Null or empty ids are refused with the PARAMETER_ILLEGAL code and message before any
        // call is built; a whitespace-only id passes this check.
        if (StringUtils.isEmpty(taskId)){
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call = RetrofitUtil
                .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteThumbTask(client.getMpcConfig().getProjectId(), taskId, headerMap);
            // No body exists for delete, so null is passed as the request content.
            AuthService.AuthorizationObj authorizationObj =
                AuthService.chooseAuthorization(client, call, null);
            call = RetrofitUtil
                .getThumbApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteThumbTask(client.getMpcConfig().getProjectId(), taskId, authorizationObj.getHeaderMap());
            // null request argument because the task id is already part of the call.
            return requestToMpc(null, call, BaseResponse.class );
    }
    
}
