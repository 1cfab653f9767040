/*
 * Creates, queries and deletes remux tasks through the remux API. Each method first builds its
 * call with the empty shared headerMap and gives it to AuthService.chooseAuthorization. It then
 * builds the call again with the returned headers and passes only that call to requestToMpc. In
 * the query, task ids exclude every other filter: when any are given, status, input location, time
 * range, page and size are all left out.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.remux.CreateRemuxTaskReq;
import com.huawei.mpc.model.remux.CreateRemuxTaskResponse;
import com.huawei.mpc.model.remux.QueryRemuxTaskRequest;
import com.huawei.mpc.model.remux.QueryRemuxTaskResponse;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class RemuxTaskService extends BaseService {

    /**
     * Query parameter names used as keys in the query map.
     */
    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String INPUT_BUCKET = "input_bucket";

    private static final String INPUT_OBJECT = "input_object";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    /**
     * Empty header map for the first build of each call; nothing in this class adds to it.
     */
    private static Map<String, String> headerMap = new HashMap<>();

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static RemuxTaskService instance = null;

    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private RemuxTaskService() {
    }

    public static RemuxTaskService getInstance() {
        if (null == instance) {
            instance = new RemuxTaskService();
        }
        return instance;
    }

    /**
     * 提交转封装任务
     *
     * @param createRemuxTaskReq
     * @param client
     * @return CreateRemuxTaskResponse
     * @throws MpcException
     */
    public CreateRemuxTaskResponse createRemuxTask(CreateRemuxTaskReq createRemuxTaskReq,
            MpcClient client) throws MpcException {

        // 先构造请求以生成authorization
        Call<ResponseBody> call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig())
                .createRemuxTask(client.getMpcConfig().getProjectId(), createRemuxTaskReq, headerMap);

        // The create request body is passed for choosing authorization; the query and delete
        // methods pass null.
        AuthService.AuthorizationObj authorizationObj =
                AuthService.chooseAuthorization(client, call, createRemuxTaskReq);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .createRemuxTask(client.getMpcConfig().getProjectId(), createRemuxTaskReq,
                        authorizationObj.getHeaderMap());

        // The rebuilt call with the authorization headers is the one executed through
        // requestToMpc, along with the request object.
        return requestToMpc(createRemuxTaskReq, call, CreateRemuxTaskResponse.class);
    }

    /**
     * 查询转封装任务
     *
     * @param queryRemuxTaskRequest
     * @param client
     * @return QueryRemuxTaskResponse
     * @throws MpcException
     */
    public QueryRemuxTaskResponse queryRemuxTask(QueryRemuxTaskRequest queryRemuxTaskRequest,
            MpcClient client) throws MpcException {
        // Keys are compared by reference, which lets the loop below store several entries named
        // task_id.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<>();
        // Task ids take priority: ArrayUtils.isEmpty is true for a null or zero-length array, and
        // only then are the other filters built.
        if (!ArrayUtils.isEmpty(queryRemuxTaskRequest.getTaskId())) {
            for (int i = 0; i < queryRemuxTaskRequest.getTaskId().length; i++) {
                // Each new String is a separate key, so ids ["a", "b"] become two task_id entries
                // instead of the second overwriting the first.
                map.put(new String(TASKID), queryRemuxTaskRequest.getTaskId()[i]);
            }
        } else {
            // Without task ids, the filters are built from the remaining fields, each only when it
            // is set.
            if (!StringUtils.isEmpty(queryRemuxTaskRequest.getStatus())) {
                map.put(STATUS, queryRemuxTaskRequest.getStatus());
            }
            // Bucket and object are sent only as a pair: if either is null or empty, neither is
            // added.
            if (StringUtils.isNotEmpty(queryRemuxTaskRequest.getInputBucket())
                    && StringUtils.isNotEmpty(queryRemuxTaskRequest.getInputObject())) {
                map.put(INPUT_BUCKET, queryRemuxTaskRequest.getInputBucket());
                map.put(INPUT_OBJECT, queryRemuxTaskRequest.getInputObject());
            }
            if (!StringUtils.isEmpty(queryRemuxTaskRequest.getStartTime())) {
                map.put(STARTTIME, queryRemuxTaskRequest.getStartTime());
            }
            if (!StringUtils.isEmpty(queryRemuxTaskRequest.getEndTime())) {
                map.put(ENDTIME, queryRemuxTaskRequest.getEndTime());
            }
            // Page and size are added only in this branch, so a query by task id sends no paging
            // values.
            map.put(PARA_PAGE, queryRemuxTaskRequest.getPage());
            map.put(PARA_SIZE, queryRemuxTaskRequest.getSize());

        }

        // 先构造请求以生成authorization
        Call<ResponseBody> call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig())
                .queryRemuxTask(client.getMpcConfig().getProjectId(), map, headerMap);

        // Queries have no body, so null goes in place of the request.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryRemuxTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());

        return requestToMpc(queryRemuxTaskRequest, call, QueryRemuxTaskResponse.class);
    }

    /**
     * 删除转封装任务
     *
     * @param taskId
     * @param client
     * @return BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteRemuxTask(MpcClient client, String taskId) throws MpcException {
        // StringUtils.isEmpty rejects both null and "" with PARAMETER_ILLEGAL before any call is
        // built.
        if (StringUtils.isEmpty(taskId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        // 先构造请求以生成authorization
        Call<ResponseBody> call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(),
            client.getClientConfig())
            .deleteRemuxTask(client.getMpcConfig().getProjectId(), taskId, headerMap);

        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getRemuxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
            .deleteRemuxTask(client.getMpcConfig().getProjectId(), taskId,
                authorizationObj.getHeaderMap());

        // Deletes give requestToMpc no request object, only the call and BaseResponse as the reply
        // type.
        return requestToMpc(null, call, BaseResponse.class);
    }

}
