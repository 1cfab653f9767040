/*
 * Runs animated graphics task operations through AnimatedGraphicsApi and returns parsed responses.
 * Each public method builds its Retrofit call with the shared static headerMap and hands that call
 * to AuthService.chooseAuthorization. It then rebuilds the same call with the returned headers and
 * executes only the rebuilt call through the inherited requestToMpc. The URL, client settings and
 * project ID are read from the MpcClient argument each time.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.CommonCreateTaskRsp;
import com.huawei.mpc.model.animated.CreateAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.animated.QueryAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.animated.QueryAnimatedGraphicsTaskRsp;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class AnimatedGraphicsService extends BaseService {

    /**
     * Created on the first getInstance call and returned on every later one; the constructor is
     * private.
     */
    private static AnimatedGraphicsService instance = null;

    /**
     * Used for the first build of each call, which is passed to chooseAuthorization and then
     * replaced by a call built with the returned headers.
     */
    private static Map<String, String> headerMap = new HashMap<>();

    /**
     * Query parameter names; only TASKID is copied into new String instances before being used as
     * a key.
     */
    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    private AnimatedGraphicsService() {
    }

    public static AnimatedGraphicsService getInstance() {
        if (null == instance) {
            instance = new AnimatedGraphicsService();
        }
        return instance;
    }

    /**
     * Passes req to chooseAuthorization, whereas query and delete pass null. requestToMpc runs
     * req.validate() before the rebuilt call is executed.
     */
    public CommonCreateTaskRsp createAnimatedGraphicsTask(CreateAnimatedGraphicsTaskReq req, MpcClient client) throws MpcException {
        Call<ResponseBody> call =  RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).createAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), req, headerMap);
        AuthService.AuthorizationObj authObj = AuthService.chooseAuthorization(client, call, req);
        call =  RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).createAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), req, authObj.getHeaderMap());
        return requestToMpc(req, call, CommonCreateTaskRsp.class);
    }

    public QueryAnimatedGraphicsTaskRsp queryAnimatedGraphicsTask(QueryAnimatedGraphicsTaskReq req, MpcClient client) throws MpcException {
        // IdentityHashMap compares keys by reference, so with ids ["a", "b"] the map holds two
        // task_id entries and the query string repeats task_id once per value.
        IdentityHashMap<String, Object> param = new SortedEntrySetIdentityHashMap<>();
        if (Objects.nonNull(req.getTaskId()) && req.getTaskId().size() > 0) {
            for (int i = 0; i < req.getTaskId().size(); i++) {
                // a distinct key instance per id, so the identity map keeps every value
                param.put(new String(TASKID), req.getTaskId().get(i));
            }
        }
        // Status, start time and end time are sent only when they are non-null and non-empty,
        // while page and size below are put on every query.
        if(!StringUtils.isEmpty(req.getStatus())) {
            param.put(STATUS, req.getStatus());
        }
        if(!StringUtils.isEmpty(req.getStartTime())) {
            param.put(STARTTIME, req.getStartTime());
        }
        if(!StringUtils.isEmpty(req.getEndTime())) {
            param.put(ENDTIME, req.getEndTime());
        }
        param.put(PARA_PAGE, req.getPage());
        param.put(PARA_SIZE, req.getSize());
        Call<ResponseBody> call =  RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).queryAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), param, headerMap);
        AuthService.AuthorizationObj authObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).queryAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), param, authObj.getHeaderMap());
        return requestToMpc(req, call, QueryAnimatedGraphicsTaskRsp.class);
    }

    /**
     * Rejects a null or empty taskId with a PARAMETER_ILLEGAL MpcException before any call is
     * built. A valid id goes out as the task_id query parameter, and requestToMpc gets null, so no
     * request validation runs.
     */
    public BaseResponse deleteAnimatedGraphicsTask(MpcClient client, String taskId) throws MpcException {
        if (StringUtils.isEmpty(taskId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call =  RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).deleteAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), taskId, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getAnimatedApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).deleteAnimatedGraphicsTask(client.getMpcConfig().getProjectId(), taskId, authorizationObj.getHeaderMap());
        return requestToMpc(null, call, BaseResponse.class);
    }
}
