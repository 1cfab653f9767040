/*
 * Declares the Retrofit endpoints for metadata extraction tasks under
 * /v1/{project_id}/extract-metadata. POST creates a task from a JSON body, DELETE removes the task
 * named by the task_id query parameter, and GET queries tasks with whatever parameters the map
 * holds.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.extract.CreateExtractTaskReq;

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

/**
 * The methods only build Call objects, so nothing is sent until the caller executes one. Each
 * request's extra headers come from the headerMap argument.
 */
public interface ExtractApi {
    /**
     * [description] :Obtains metadata.
     * [method] :POST
     */
    @POST("/v1/{project_id}/extract-metadata")
    Call<ResponseBody> createExtractTask(@Path("project_id") String projectId , @Body CreateExtractTaskReq request, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Delete metadata
     * [method] :DELETE
     */
    @DELETE("/v1/{project_id}/extract-metadata")
    Call<ResponseBody> deleteExtractTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :querying metadata
     * [method] :GET
     */
    @GET("/v1/{project_id}/extract-metadata")
    Call<ResponseBody> queryExtractTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> param, @HeaderMap Map<String, String> headerMap);
}
