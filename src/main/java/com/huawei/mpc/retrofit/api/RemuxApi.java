/*
 * Declares the Retrofit endpoints for remux tasks on /v1/{project_id}/remux, with create, query
 * and delete mapped to POST, GET and DELETE. Each method returns a Call that has not been executed
 * yet. The project ID fills the path, and the header map adds the headers chosen for each request.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.remux.CreateRemuxTaskReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method also carries a fixed JSON Content-Type header, which Retrofit sends alongside the
 * entries of the headerMap argument.
 */
public interface RemuxApi {

    /**
     * Interface fields are implicitly public static final, so this header name is reachable as
     * RemuxApi.PROJECT_HEADER_KEY.
     */
    static final String PROJECT_HEADER_KEY ="X-Project-ID";

    /**
     * [description] :Create a remux task
     * [method] :POST
     */
    @POST("/v1/{project_id}/remux")
    @Headers({
            "Content-Type:application/json"
    })
    Call<ResponseBody> createRemuxTask(@Path("project_id") String projectId , @Body CreateRemuxTaskReq request, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Querying a remux task
     * [method] :GET
     */
    @GET("/v1/{project_id}/remux")
    @Headers({
            "Content-Type:application/json"
    })
    Call<ResponseBody> queryRemuxTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> param, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :delete a remux task
     * [method] :DELETE
     */
    @DELETE("/v1/{project_id}/remux")
    @Headers({
            "Content-Type:application/json"
    })
    Call<ResponseBody> deleteRemuxTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headerMap);
}
