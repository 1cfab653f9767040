/*
 * Declares the Retrofit endpoints for animated graphics tasks: creating one from a JSON request
 * body, deleting one by its task_id query parameter, and listing tasks with whatever query
 * parameters the map holds. Each method returns an unexecuted Call; the project ID fills the path
 * and the caller supplies the extra headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.animated.CreateAnimatedGraphicsTaskReq;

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
 * All three operations share one path and differ only by HTTP verb. The headerMap argument carries
 * the headers the caller picks for each request.
 */
public interface AnimatedGraphicsApi {
    /**
     * [description] :Create an animated graphics task
     * [method] :POST
     */
    @POST("/v1/{project_id}/animated-graphics")
    Call<ResponseBody> createAnimatedGraphicsTask(@Path("project_id") String projectId, @Body CreateAnimatedGraphicsTaskReq request, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Deletes an animated graphics task
     * [method] :DELETE
     */
    @DELETE("/v1/{project_id}/animated-graphics")
    Call<ResponseBody> deleteAnimatedGraphicsTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :querying video dynamic image tasks
     * [method] :GET
     */
    @GET("/v1/{project_id}/animated-graphics")
    Call<ResponseBody> queryAnimatedGraphicsTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> param, @HeaderMap Map<String, String> headerMap);
}
