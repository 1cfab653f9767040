package com.huawei.mpc.service;

import com.google.gson.Gson;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.transcoding.CreateTranscodingRequest;
import com.huawei.mpc.model.transcoding.CreateTranscodingResponse;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;
import com.huawei.mpc.model.transcoding.QueryTranscodingResponse;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Singleton service for transcoding tasks. It uses the same two-step call build: the first call
 * only feeds chooseAuthorization, and the second carries its headers.
 */
public class TranscodingTaskService extends BaseService {

    private final Gson gson = new Gson();
    
    private TranscodingTaskService() {
        
    }
    
    private static TranscodingTaskService instance = null;
    
    private static final String TASKID = "task_id";
    
    private static final String STATUS = "status";
    
    private static final String STARTTIME = "start_time";
    
    private static final String ENDTIME = "end_time";
    
    private static final String PARA_SIZE = "size";
    
    private static final String PARA_PAGE = "page";
    
    /**
     * Empty header map, used only for the first, unsent call.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();
    
    public static TranscodingTaskService getInstance() {
        if (null == instance) {
            instance = new TranscodingTaskService();
        }
        return instance;
    }
    
    /**
     * 创建转码任务
     * @param createTranscodingRequest
     * @param client
     * @return com.huawei.mpc.model.transcoding.CreateTranscodingResponse
     * @throws MpcException
     */
    public CreateTranscodingResponse createTranscodingTask(CreateTranscodingRequest createTranscodingRequest,
        MpcClient client)
        throws MpcException {
        Call<ResponseBody> call = RetrofitUtil
            .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .createTranscodingTask(client.getMpcConfig().getProjectId(), createTranscodingRequest, headerMap);
        // The request is passed as the body so the authorization can cover it.
        AuthService.AuthorizationObj authorizationObj =
            AuthService.chooseAuthorization(client, call, createTranscodingRequest);
        call = RetrofitUtil
            .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .createTranscodingTask(client.getMpcConfig().getProjectId(), createTranscodingRequest,
                authorizationObj.getHeaderMap());
        return requestToMpc(createTranscodingRequest, call, CreateTranscodingResponse.class);
    }
    
    /**
     * 查询转码任务
     * @param queryTranscodinRequest
     * @param client
     * @return com.huawei.mpc.model.transcoding.QueryTranscodingResponse
     * @throws MpcException
     */
    public QueryTranscodingResponse queryTranscodingTask(QueryTranscodingRequest queryTranscodinRequest,
        MpcClient client)
        throws MpcException {
        // An identity map allows one "task_id" entry per id. Each entry gets its own key object.
        IdentityHashMap<String,Object> map = new SortedEntrySetIdentityHashMap<String,Object>();
        // Task ids are combined with the other filters, not exclusive as in the thumbnail query.
        if (!ArrayUtils.isEmpty(queryTranscodinRequest.getTaskIdArray())) {
            for (int i = 0; i < queryTranscodinRequest.getTaskIdArray().length; i++ ) {
                map.put(new String(TASKID), queryTranscodinRequest.getTaskIdArray()[i]);
            }
        }
        
        if (!StringUtils.isEmpty(queryTranscodinRequest.getStatus())) {
            map.put(STATUS, queryTranscodinRequest.getStatus());
        }
        
        if (!StringUtils.isEmpty(queryTranscodinRequest.getStartTime())) {
            map.put(STARTTIME, queryTranscodinRequest.getStartTime());
        }
        
        if (!StringUtils.isEmpty(queryTranscodinRequest.getEndTime())) {
            map.put(ENDTIME, queryTranscodinRequest.getEndTime());
        }
        
        // Paging is sent only when it differs from page 0 and size 10. Page 0 with size 10 sends
        // neither value. Page 0 with size 20, or page 1 with size 10, sends both.
        if (queryTranscodinRequest.getPage() != 0 || queryTranscodinRequest.getSize() != 10) {
            // Values are stored as Integer, not String as in the thumbnail query.
            map.put(PARA_PAGE, queryTranscodinRequest.getPage());
            map.put(PARA_SIZE, queryTranscodinRequest.getSize());
        }
        Call<ResponseBody> call = RetrofitUtil
                .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryTranscodingTask(client.getMpcConfig().getProjectId(), map, headerMap);
            AuthService.AuthorizationObj authorizationObj =
                AuthService.chooseAuthorization(client, call, null);
            call = RetrofitUtil
                .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryTranscodingTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());
            return requestToMpc(queryTranscodinRequest, call, QueryTranscodingResponse.class );
    }
    
    /**
     * 删除转码任务
     * @param client
     * @param taskId
     * @return com.huawei.mpc.model.BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteTranscodingTask (MpcClient client, String taskId) throws MpcException {
        // A null or empty taskId is rejected before any request is built.
        if (StringUtils.isEmpty(taskId)){
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        
        Call<ResponseBody> call = RetrofitUtil
                .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteTranscodingTask(client.getMpcConfig().getProjectId(), taskId, headerMap);
            AuthService.AuthorizationObj authorizationObj =
                AuthService.chooseAuthorization(client, call, null);
            call = RetrofitUtil
                .getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteTranscodingTask(client.getMpcConfig().getProjectId(), taskId, authorizationObj.getHeaderMap());
            // A null request is passed because delete carries no body.
            return requestToMpc(null, call, BaseResponse.class );
    }
    
}
