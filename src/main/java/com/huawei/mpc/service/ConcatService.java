/*
 * Sends create, query and delete requests for concat tasks through one lazily created instance.
 * Each method builds a Retrofit call with the shared headerMap and passes it to
 * AuthService.chooseAuthorization. It then rebuilds the same call with the header map that
 * chooseAuthorization returns and hands it to the inherited requestToMpc, which yields the typed
 * response. Query filters are gathered in an identity-keyed map, so task_id can appear once per
 * requested id. Deletion checks its task id before any call is built.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.concat.CreateConcatRequest;
import com.huawei.mpc.model.concat.CreateConcatResponse;
import com.huawei.mpc.model.concat.QueryConcatRequest;
import com.huawei.mpc.model.concat.QueryConcatResponse;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Description: concat DAO, some method for job management, including creating、querying、deleting‘s concatTask
 */
public class ConcatService extends BaseService {
    /**
     * Null until the first getInstance call, which stores the instance for later calls.
     */
    private static ConcatService instance = null;

    /**
     * Headers for the first, pre-authorization build of each call; the class itself never adds
     * entries to it.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();

    /**
     * Query parameter names; task_id is copied per id in queryConcatTask because the map compares
     * keys by reference, not by equals.
     */
    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    /**
     * Private, so instances come only from getInstance.
     */
    private ConcatService() {
    }

    public static ConcatService getInstance() {
        // Creates the instance on first use; every later call returns that same object.
        if (null == instance) {
            instance = new ConcatService();
        }
        return instance;
    }

    /**
     * createConcatTask
     *
     * @param createConcatRequest
     * @param client
     * @return CreateConcatResponse
     * @throws MpcException
     */
    public CreateConcatResponse createConcatTask(CreateConcatRequest createConcatRequest, MpcClient client)
            throws MpcException {
        // This first call exists so chooseAuthorization can inspect it together with the request
        // body; it is then replaced by a call built with the returned authorization headers.
        Call<ResponseBody> call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .createConcatTask(client.getMpcConfig().getProjectId(), createConcatRequest, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, createConcatRequest);
        call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .createConcatTask(client.getMpcConfig().getProjectId(), createConcatRequest, authorizationObj.getHeaderMap());
        // The rebuilt call, the request and the expected response class go to requestToMpc, which
        // produces the CreateConcatResponse.
        return requestToMpc(createConcatRequest, call, CreateConcatResponse.class);
    }

    /**
     * queryConcatTask
     *
     * @param queryConcatRequest
     * @param client
     * @return QueryConcatResponse
     * @throws MpcException
     */
    public QueryConcatResponse queryConcatTask(QueryConcatRequest queryConcatRequest, MpcClient client)
            throws MpcException {
        // Identity-based keys let one parameter name occur several times in the same query.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<>();
        if (!ArrayUtils.isEmpty(queryConcatRequest.getTaskId())) {
            for (int i = 0; i < queryConcatRequest.getTaskId().length; i++) {
                // new String gives each id a distinct key object; reusing the literal would make
                // every put overwrite the previous one. Example: ids {"a","b"} yield two task_id
                // entries, "a" and "b".
                map.put(new String(TASKID), queryConcatRequest.getTaskId()[i]);
            }
        }
        // Optional filters are added only when non-null and non-empty, each under its constant
        // literal, so each appears at most once.
        if (!StringUtils.isEmpty(queryConcatRequest.getStatus())) {
            map.put(STATUS, queryConcatRequest.getStatus());
        }
        if (!StringUtils.isEmpty(queryConcatRequest.getStartTime())) {
            map.put(STARTTIME, queryConcatRequest.getStartTime());
        }
        if (!StringUtils.isEmpty(queryConcatRequest.getEndTime())) {
            map.put(ENDTIME, queryConcatRequest.getEndTime());
        }
        // Page and size are always sent, turned into strings by concatenation with "".
        map.put(PARA_PAGE, queryConcatRequest.getPage() + "");
        map.put(PARA_SIZE, queryConcatRequest.getSize() + "");
        Call<ResponseBody> call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryConcatTask(client.getMpcConfig().getProjectId(), map, headerMap);
        // null is passed where create passes its request body, since this query carries its data
        // as parameters.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryConcatTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());
        return requestToMpc(queryConcatRequest, call, QueryConcatResponse.class);
    }

    /**
     * deleteConcatTask
     *
     * @param client
     * @param taskId
     * @return base response {@link BaseResponse}
     * @throws MpcException
     */
    public BaseResponse deleteConcatTask(MpcClient client, String taskId) throws MpcException {
        // A null or empty task id fails with PARAMETER_ILLEGAL before any call is built.
        if(StringUtils.isEmpty(taskId)){
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteConcatTask(client.getMpcConfig().getProjectId(),taskId, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getConcatApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteConcatTask(client.getMpcConfig().getProjectId(),taskId, authorizationObj.getHeaderMap());
        // No request object is passed, and the reply is read as a plain BaseResponse.
        return requestToMpc(null,call,BaseResponse.class);
    }
}
