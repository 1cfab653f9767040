/*
 * Declares Retrofit calls for transcoding tasks, all sharing /v1/{project_id}/transcodings: delete
 * by task_id, query by a map of filters, and create from a CreateTranscodingRequest body. Every
 * call returns the unparsed ResponseBody with headIn added as headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.transcoding.CreateTranscodingRequest;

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

public interface TranscodingTaskApi {

     @DELETE("/v1/{project_id}/transcodings")
     Call<ResponseBody> deleteTranscodingTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headIn);

     /**
      * Each query entry is sent as its own URL parameter.
      */
     @GET("/v1/{project_id}/transcodings")
     Call<ResponseBody> queryTranscodingTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headIn);

     /**
      * The request object goes out as the body through the Retrofit instance's converter.
      */
     @POST("/v1/{project_id}/transcodings")
     Call<ResponseBody> createTranscodingTask(@Path("project_id") String projectId, @Body CreateTranscodingRequest videoTaskInfo, @HeaderMap Map<String, String> headIn);
}
