/*
 * Declares Retrofit calls for thumbnail tasks in a project, all on /v1/{project_id}/thumbnails.
 * Create posts a CreateThumbnailRequest, query sends arbitrary filters, and delete names one task.
 * Each call returns the raw ResponseBody and adds the headIn headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.thumbnail.CreateThumbnailRequest;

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

public interface ThumbnailApi {

    @POST("/v1/{project_id}/thumbnails")
    Call<ResponseBody> createThumbTask(@Path("project_id") String projectId,
                                       @Body CreateThumbnailRequest createThumbnailRequest,
                                       @HeaderMap Map<String, String> headIn);

    /**
     * Each params entry becomes one query parameter, with its value sent in string form.
     */
    @GET("/v1/{project_id}/thumbnails")
    Call<ResponseBody> queryThumbTask(@Path("project_id") String projectId,
                                        @QueryMap Map<String, Object> params,
                                        @HeaderMap Map<String, String> headIn);

    /**
     * Only task_id selects what is deleted; the path carries just the project.
     */
    @DELETE("/v1/{project_id}/thumbnails")
    Call<ResponseBody> deleteThumbTask(@Path("project_id") String projectId,
                                         @Query("task_id") String taskId,
                                         @HeaderMap Map<String, String> headIn);

}
