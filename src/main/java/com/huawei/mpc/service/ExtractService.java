/*
 * Sends metadata extraction requests through ExtractApi and maps the replies to response models
 * via the inherited requestToMpc. Create, query and delete each build their call twice. The first
 * build uses the static headerMap and is handed to AuthService.chooseAuthorization; the second
 * uses the header map that returns, and only the second call runs. The connection details and
 * project ID are read from the MpcClient argument on every call.
 */
package com.huawei.mpc.service;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.extract.CreateExtractTaskReq;
import com.huawei.mpc.model.extract.CreateExtractTaskRsp;
import com.huawei.mpc.model.extract.QueryExtractTaskReq;
import com.huawei.mpc.model.extract.QueryExtractTaskRsp;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class ExtractService extends BaseService {
    /**
     * The single instance, created lazily and returned by getInstance.
     */
    private static ExtractService instance = null;

    /**
     * Headers for the first build of each call, which is passed to chooseAuthorization and then
     * rebuilt with the headers it returns.
     */
    private static Map<String, String> headerMap = new HashMap<>();

    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    private ExtractService() {
    }

    public static ExtractService getInstance() {
        if (null == instance) {
            instance = new ExtractService();
        }
        return instance;
    }

    /**
     * The request body is given both to the call and to chooseAuthorization. requestToMpc runs
     * req.validate() before executing the rebuilt call.
     */
    public CreateExtractTaskRsp createExtractTask(CreateExtractTaskReq req, MpcClient client) throws MpcException {
        Call<ResponseBody> call =  RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).createExtractTask(client.getMpcConfig().getProjectId(), req, headerMap);
        AuthService.AuthorizationObj authObj = AuthService.chooseAuthorization(client, call, req);
        call =  RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).createExtractTask(client.getMpcConfig().getProjectId(), req, authObj.getHeaderMap());
        return requestToMpc(req, call, CreateExtractTaskRsp.class);
    }

    public QueryExtractTaskRsp queryExtractTask(QueryExtractTaskReq req, MpcClient client) throws MpcException {
        // Keys are compared by reference, so a list of three ids produces three separate task_id
        // query parameters instead of one.
        IdentityHashMap<String, Object> param = new SortedEntrySetIdentityHashMap<>();
        if (Objects.nonNull(req.getTaskId()) && req.getTaskId().size() > 0) {
            for (int i = 0; i < req.getTaskId().size(); i++) {
                // a distinct key instance per id, so the identity map keeps every value
                param.put(new String(TASKID), req.getTaskId().get(i));
            }
        }
        // Optional filters: null or empty strings are left out of the query.
        if(!StringUtils.isEmpty(req.getStatus())) {
            param.put(STATUS, req.getStatus());
        }
        if(!StringUtils.isEmpty(req.getStartTime())) {
            param.put(STARTTIME, req.getStartTime());
        }
        if(!StringUtils.isEmpty(req.getEndTime())) {
            param.put(ENDTIME, req.getEndTime());
        }
        // Paging values are always added, whatever the other filters hold.
        param.put(PARA_PAGE, req.getPage());
        param.put(PARA_SIZE, req.getSize());
        Call<ResponseBody> call =  RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).queryExtractTask(client.getMpcConfig().getProjectId(), param, headerMap);
        AuthService.AuthorizationObj authObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).queryExtractTask(client.getMpcConfig().getProjectId(), param, authObj.getHeaderMap());
        // Unlike delete, this passes req, so requestToMpc validates it before executing.
        return requestToMpc(req, call, QueryExtractTaskRsp.class);
    }

    /**
     * A null or empty taskId fails at once with a PARAMETER_ILLEGAL MpcException. Otherwise the id
     * is sent as the task_id query parameter and the reply is parsed as a plain BaseResponse.
     */
    public BaseResponse deleteExtractTask(MpcClient client, String taskId) throws MpcException {
        if (StringUtils.isEmpty(taskId)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call =  RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).deleteExtractTask(client.getMpcConfig().getProjectId(), taskId, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getExtractApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).deleteExtractTask(client.getMpcConfig().getProjectId(), taskId, authorizationObj.getHeaderMap());
        return requestToMpc(null, call, BaseResponse.class);
    }
}
