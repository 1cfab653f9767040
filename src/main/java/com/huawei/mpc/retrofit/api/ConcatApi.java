/*
 * Declares Retrofit calls for concat tasks in a project. Create, query and delete share the
 * /v1/{project_id}/concat path and differ only by HTTP method. Every call adds the caller's headIn
 * headers and returns the raw ResponseBody unparsed.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.concat.CreateConcatRequest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ConcatApi {

    @POST("/v1/{project_id}/concat")
    Call<ResponseBody> createConcatTask(@Path("project_id") String projectId,
                                        @Body CreateConcatRequest createConcatRequest,
                                        @HeaderMap Map<String, String> headIn);

    /**
     * Each params entry becomes its own query parameter, so filters can be added without changing
     * this signature.
     */
    @GET("/v1/{project_id}/concat")
    Call<ResponseBody> queryConcatTask(@Path("project_id") String projectId,
                                       @QueryMap Map<String, Object> params,
                                       @HeaderMap Map<String, String> headIn);

    /**
     * The task is chosen by the task_id query parameter, not by a path segment.
     */
    @DELETE("/v1/{project_id}/concat")
    Call<ResponseBody> deleteConcatTask(@Path("project_id") String projectId,
                                        @Query("task_id") String taskId,
                                        @HeaderMap Map<String, String> headIn);
}
