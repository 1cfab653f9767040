/*
 * Creates, queries and deletes merge-channel tasks through the media box API. Each method builds
 * its Retrofit call twice. The first build uses the empty shared headerMap and is handed to
 * AuthService.chooseAuthorization; the second uses the header map returned in the authorization
 * object. Only that second call goes to requestToMpc. The query method turns the request's filters
 * into an identity map of query parameters, so several task ids can share one parameter name.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.CommonCreateTaskRsp;
import com.huawei.mpc.model.mergechannel.CreateMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsRsp;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class MergeChannelsService extends BaseService {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static MergeChannelsService instance = null;

    /**
     * Empty header map for the first build of each call; nothing in this class adds to it, and the
     * second build uses the authorization headers instead.
     */
    private static Map<String, String> headerMap = new HashMap<>();

    /**
     * Query parameter names used as keys in the query map.
     */
    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    public static MergeChannelsService getInstance() {
        if (null == instance) {
            instance = new MergeChannelsService();
        }
        return instance;
    }

    /**
     * 提交合流任务
     *
     * @param request
     * @param client
     * @return CommonCreateTaskRsp
     * @throws MpcException
     */
    public CommonCreateTaskRsp createMergeChannelsTask(CreateMergeChannelsReq request, MpcClient client)
            throws MpcException {

        // 先构造请求以生成authorization

        Call<ResponseBody> call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig())
                .createMergeChannelsTask(client.getMpcConfig().getProjectId(), request, headerMap);

        // The create request body is passed here, while the query and delete methods pass null.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, request);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .createMergeChannelsTask(client.getMpcConfig().getProjectId(), request,
                        authorizationObj.getHeaderMap());

        // Only the rebuilt call, which carries the authorization headers, is passed on; the first
        // call served only as input to chooseAuthorization.
        return requestToMpc(request, call, CommonCreateTaskRsp.class);
    }

    /**
     * 查询合流任务
     *
     * @param request
     * @param client
     * @return QueryMergeChannelsRsp
     * @throws MpcException
     */
    public QueryMergeChannelsRsp queryMergeChannelsTask(QueryMergeChannelsReq request, MpcClient client)
            throws MpcException {
        // An IdentityHashMap compares keys by reference, so each task id below can get its own
        // entry even though all of them share the name task_id.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<>();
        if (Objects.nonNull(request.getTaskId()) && request.getTaskId().size() > 0) {
            for (int i = 0; i < request.getTaskId().size(); i++) {
                // new String makes a distinct key object on each pass; reusing the literal would
                // make every put replace the previous one. Ids ["a", "b"] give two entries, both
                // keyed task_id.
                map.put(new String(TASKID), request.getTaskId().get(i));
            }
        }
        // Status and the time bounds are added only when non-empty; StringUtils.isEmpty treats
        // null and "" alike, and each is added on its own.
        if (!StringUtils.isEmpty(request.getStatus())) {
            map.put(STATUS, request.getStatus());
        }
        if (!StringUtils.isEmpty(request.getStartTime())) {
            map.put(STARTTIME, request.getStartTime());
        }
        if (!StringUtils.isEmpty(request.getEndTime())) {
            map.put(ENDTIME, request.getEndTime());
        }
        // Page and size are always added, whatever their value.
        map.put(PARA_PAGE, request.getPage());
        map.put(PARA_SIZE, request.getSize());
        // 先构造请求以生成authorization
        Call<ResponseBody> call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig())
                .queryMergeChannelsTask(client.getMpcConfig().getProjectId(), map, headerMap);

        // Queries carry no body, so null is passed in place of a request.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .queryMergeChannelsTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());

        return requestToMpc(request, call, QueryMergeChannelsRsp.class);
    }

    /**
     * 删除合流任务
     *
     * @param taskId
     * @param client
     * @return BaseResponse
     * @throws MpcException
     */
    public BaseResponse deleteMergeChannelsTask(MpcClient client, String taskId) throws MpcException {
        // A null or empty task id is rejected with PARAMETER_ILLEGAL before any call is built.
        if (StringUtils.isEmpty(taskId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }

        // 先构造请求以生成authorization
        Call<ResponseBody> call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(),
                client.getClientConfig())
                .deleteMergeChannelsTask(client.getMpcConfig().getProjectId(), taskId, headerMap);

        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);

        // 使用authorization头重新构造请求
        call = RetrofitUtil.getMediaBoxApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteMergeChannelsTask(client.getMpcConfig().getProjectId(), taskId,
                        authorizationObj.getHeaderMap());

        // A delete passes no request object to requestToMpc, only the call and BaseResponse as the
        // reply type.
        return requestToMpc(null, call, BaseResponse.class);
    }
}
