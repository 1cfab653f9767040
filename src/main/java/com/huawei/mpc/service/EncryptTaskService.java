/*
 * Sends create, query and delete requests for encryption tasks through one lazily created
 * instance. Every method follows the same two-step pattern. It first builds a Retrofit call with
 * the shared headerMap so AuthService.chooseAuthorization can compute authorization headers. It
 * then rebuilds the identical call with those headers and hands it to the inherited requestToMpc
 * to get a typed response. Queries collect task ids and filters in an identity-keyed map, so
 * several task_id entries can coexist. Page and size are always included.
 */
package com.huawei.mpc.service;

import com.google.gson.Gson;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.common.auth.AuthService;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.encrypt.CreateEncryptRequest;
import com.huawei.mpc.model.encrypt.CreateEncryptResponse;
import com.huawei.mpc.model.encrypt.QueryEncryptRequest;
import com.huawei.mpc.model.encrypt.QueryEncryptResponse;
import com.huawei.mpc.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Description: encrypt_task DAO, some method for job management, including creating、querying、deleting‘s encryptTask
 */
public class EncryptTaskService extends BaseService {
    private final Gson gson = new Gson();

    /**
     * Null until the first getInstance call; afterwards every caller shares this object.
     */
    private static EncryptTaskService instance = null;

    /**
     * Query parameter names; repeated task ids rely on distinct key objects, built from TASKID in
     * queryEncryptTask.
     */
    private static final String TASKID = "task_id";

    private static final String STATUS = "status";

    private static final String STARTTIME = "start_time";

    private static final String ENDTIME = "end_time";

    private static final String PARA_SIZE = "size";

    private static final String PARA_PAGE = "page";

    /**
     * Headers for the first build of each call, before authorization; this class never adds
     * entries to it.
     */
    private static Map<String, String> headerMap = new HashMap<String, String>();

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private EncryptTaskService() {
    }

    /**
     * @return EncryptTaskService
     */
    public static EncryptTaskService getInstance() {
        // Creates the instance on the first call; every later call returns the same one.
        if (null == instance) {
            instance = new EncryptTaskService();
        }
        return instance;
    }

    /**
     * createEncryptTask
     *
     * @param createEncryptRequest  createEncryptRequest to convert to json if necessary
     * @param client {@link MpcClient}  to call retrofit
     * @return CreateEncryptResponse {@link com.huawei.mpc.model.encrypt.CreateEncryptResponse}
     * @throws MpcException mpc exception
     */
    public CreateEncryptResponse createEncryptTask(CreateEncryptRequest createEncryptRequest, MpcClient client)
        throws MpcException {

        // Built with the shared headerMap only so chooseAuthorization can examine the call and
        // request body; the variable is then overwritten with a call carrying the returned
        // headers.
        Call<ResponseBody> call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).
            createEncryptTask(client.getMpcConfig().getProjectId(), createEncryptRequest, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, createEncryptRequest);
        call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(),client.getClientConfig()).
            createEncryptTask(client.getMpcConfig().getProjectId(), createEncryptRequest, authorizationObj.getHeaderMap());
        // requestToMpc executes the authorized call and maps the reply to CreateEncryptResponse.
        return requestToMpc(createEncryptRequest, call, CreateEncryptResponse.class);
    }

    /**
     * queryEncryptTask
     *
     * @param queryEncryptRequest query parameters
     * @param client {@link MpcClient}  to call retrofit
     * @return QueryEncryptResponse {@link QueryEncryptResponse}
     * @throws MpcException mpc
     */
    public QueryEncryptResponse queryEncryptTask(QueryEncryptRequest queryEncryptRequest, MpcClient client)
        throws MpcException {

        // Keys are compared by reference, which allows duplicate parameter names.
        IdentityHashMap<String, Object> map = new SortedEntrySetIdentityHashMap<String, Object>();
        if (!ArrayUtils.isEmpty(queryEncryptRequest.getTaskIds())) {
            for (int i = 0; i < queryEncryptRequest.getTaskIds().length; i++) {
                // Each id gets a fresh String key so entries do not replace one another. Example:
                // ids {"t1","t2","t3"} produce three task_id entries in the map.
                map.put(new String(TASKID), queryEncryptRequest.getTaskIds()[i]);
            }
        }
        // Status, start and end time are added only when non-null and non-empty; an absent filter
        // is simply left out of the query.
        if (!StringUtils.isEmpty(queryEncryptRequest.getStatus())) {
            map.put(STATUS, queryEncryptRequest.getStatus());
        }
        if (!StringUtils.isEmpty(queryEncryptRequest.getStartTime())) {
            map.put(STARTTIME, queryEncryptRequest.getStartTime());
        }
        if (!StringUtils.isEmpty(queryEncryptRequest.getEndTime())) {
            map.put(ENDTIME, queryEncryptRequest.getEndTime());
        }
        // Both constants are non-empty literals, so page and size are added on every query, as the
        // values returned by the request without string conversion.
        if (!StringUtils.isEmpty(PARA_SIZE) && !StringUtils.isEmpty(PARA_PAGE)) {
            map.put(PARA_PAGE, queryEncryptRequest.getPage());
            map.put(PARA_SIZE, queryEncryptRequest.getSize());
        }

        Call<ResponseBody> call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).queryEncryptTask(client.getMpcConfig().getProjectId(), map, headerMap);

        // null is passed in place of a request body, since query data travels as parameters in the
        // map.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig()).
            queryEncryptTask(client.getMpcConfig().getProjectId(), map, authorizationObj.getHeaderMap());

        // The authorized call is executed by requestToMpc and read as QueryEncryptResponse.
        return requestToMpc(queryEncryptRequest, call, QueryEncryptResponse.class);
    }

    /**
     * deleteEncryptTask
     *
     * @param client {@link MpcClient}  to call retrofit
     * @param taskId taskId
     * @return base response
     * @throws MpcException mpc Exception
     */
    public BaseResponse deleteEncryptTask(MpcClient client, String taskId)
            throws MpcException {
        // Rejects a null or empty task id with PARAMETER_ILLEGAL before building any call.
        if(StringUtils.isEmpty(taskId)){
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg());
        }
        Call<ResponseBody> call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteEncryptTask(client.getMpcConfig().getProjectId(),taskId, headerMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(client, call, null);
        call = RetrofitUtil.getEncryptTaskApi(client.getMpcConfig().getRequestUrl(), client.getClientConfig())
                .deleteEncryptTask(client.getMpcConfig().getProjectId(),taskId, authorizationObj.getHeaderMap());
        // No request object accompanies the delete; the result is read as a plain BaseResponse.
        return requestToMpc(null,call,BaseResponse.class);
    }
}
