/*
 * Creates, queries and deletes transcoding tasks on the MPC service for a given client. Each
 * method first builds a Retrofit call that carries the static header map and passes it to
 * AuthService.chooseAuthorization. It then builds the same call again with the returned
 * authorization headers and hands that call to the inherited requestToMpc along with the expected
 * response class. The query method collects its parameters in an identity-keyed map so that
 * task_id can appear once per id. One lazily created instance is shared through getInstance.
 */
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

public class TranscodingTaskService extends BaseService {
    private final Gson gson = new Gson();

    private static TranscodingTaskService instance = null;

    private static final String TASKID = "task_id";
    private static final String STATUS = "status";
    private static final String STARTTIME = "start_time";
    private static final String ENDTIME = "end_time";
    private static final String PARA_SIZE = "size";
    private static final String PARA_PAGE = "page";

    /**
     * Headers for the first, pre-authorization call of each method; no code in this class writes
     * to this map.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();

    private TranscodingTaskService() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static TranscodingTaskService getInstance() {
        if (null == instance) {
            instance = new TranscodingTaskService();
        }
        return instance;
    }

    public CreateTranscodingResponse createTranscodingTask(CreateTranscodingRequest createTranscodingRequest,
            MpcClient client) throws MpcException {

        Call<ResponseBody> call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig()).createTranscodingTask(client.getMpcConfig().getProjectId(),
                createTranscodingRequest, headerMap);

        // The first call exists only to be given to chooseAuthorization together with the request
        // body; only the header map it returns is used afterward.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call,
                createTranscodingRequest);

        // The call is built a second time because the headers are arguments to the API method, so
        // the authorization headers have to be part of a newly created call.
        call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .createTranscodingTask(client.getMpcConfig().getProjectId(), createTranscodingRequest,
                        authorizationObj.getHeaderMap());

        return requestToMpc(createTranscodingRequest, call, CreateTranscodingResponse.class);
    }

    public QueryTranscodingResponse queryTranscodingTask(QueryTranscodingRequest queryTranscodinRequest,
            MpcClient client) throws MpcException {
        // Keys are compared by reference, so two different String objects with the same text stay
        // separate entries; the constant keys are literals, so putting the same constant twice
        // keeps only the later value.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<>();

        // A single task id and an id array can both be set, and then every one of them is sent as
        // a task_id parameter.
        if (StringUtils.isNotEmpty(queryTranscodinRequest.getTaskId())) {
            map.put(TASKID, queryTranscodinRequest.getTaskId());
        }

        if (!ArrayUtils.isEmpty(queryTranscodinRequest.getTaskIdArray())) {
            for (int i = 0; i < queryTranscodinRequest.getTaskIdArray().length; i++) {
                // a distinct key instance per id so the identity map keeps every task_id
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

        // Page and size are sent together, and only when either differs from 0 and 10; page 0 with
        // size 10 sends neither, while page 2 with size 10 sends both.
        if (queryTranscodinRequest.getPage() != 0 || queryTranscodinRequest.getSize() != 10) {
            map.put(PARA_PAGE, queryTranscodinRequest.getPage());
            map.put(PARA_SIZE, queryTranscodinRequest.getSize());
        }

        Call<ResponseBody> call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig()).queryTranscodingTask(client.getMpcConfig().getProjectId(), map, headerMap);

        // Queries have no request body, so null is passed for signing.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryTranscodingTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());

        return requestToMpc(queryTranscodinRequest, call, QueryTranscodingResponse.class);
    }

    public BaseResponse deleteTranscodingTask(MpcClient client, String taskId) throws MpcException {
        // A null or empty id is rejected before any call is built.
        if (StringUtils.isEmpty(taskId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }

        Call<ResponseBody> call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig()).deleteTranscodingTask(client.getMpcConfig().getProjectId(), taskId,
                headerMap);

        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        call = RetrofitUtil.getTranscodingTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteTranscodingTask(client.getMpcConfig().getProjectId(), taskId, authorizationObj.getHeaderMap());

        // Delete has no request object, so null is passed along with the base response type.
        return requestToMpc(null, call, BaseResponse.class);
    }
}
