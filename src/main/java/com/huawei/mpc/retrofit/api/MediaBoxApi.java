package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.mergechannel.CreateMergeChannelsReq;
import com.huawei.mpc.model.resettrack.CreateResetTracksReq;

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
 * Retrofit endpoints for the audio merge-channels and reset-tracks tasks. Each task type has its
 * own path, and create, delete and query differ only by HTTP method. Delete takes a single task_id
 * query parameter, while query takes a free-form parameter map. Every method also takes a header
 * map so callers can rebuild the call with the headers returned by authorization.
 */
public interface MediaBoxApi {

    /**
     * [description] :Create a merge-channels audio transcoding task
     * [method] :POST
     */
    @POST("/v1/{project_id}/audio/services/merge_channels/task")
    Call<ResponseBody> createMergeChannelsTask(@Path("project_id") String projectId , @Body CreateMergeChannelsReq request, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Delete a merge-channels audio transcoding task
     * [method] :DELETE
     */
    @DELETE("/v1/{project_id}/audio/services/merge_channels/task")
    Call<ResponseBody> deleteMergeChannelsTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Obtain the status of a merge-channels audio transcoding task
     * [method] :GET
     */
    @GET("/v1/{project_id}/audio/services/merge_channels/task")
    Call<ResponseBody> queryMergeChannelsTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> param, @HeaderMap Map<String, String> headerMap);


    /**
     * [description] :Create a reset-tracks task
     * [method] :POST
     */
    @POST("/v1/{project_id}/audio/services/reset_tracks/task")
    Call<ResponseBody> createResetTracksTask(@Path("project_id") String projectId , @Body CreateResetTracksReq request, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Delete a reset-tracks task
     * [method] :DELETE
     */
    @DELETE("/v1/{project_id}/audio/services/reset_tracks/task")
    Call<ResponseBody> deleteResetTracksTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headerMap);

    /**
     * [description] :Obtain the status of a reset-tracks task
     * [method] :GET
     */
    @GET("/v1/{project_id}/audio/services/reset_tracks/task")
    Call<ResponseBody> queryResetTracksTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> param, @HeaderMap Map<String, String> headerMap);

}
