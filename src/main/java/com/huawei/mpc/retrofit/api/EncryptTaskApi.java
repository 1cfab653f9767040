/*
 * Declares Retrofit calls to delete, query and create encryption tasks, all on
 * /v1/{project_id}/encryptions and told apart by HTTP method. Each returns the unparsed
 * ResponseBody and sends headIn as extra headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.encrypt.CreateEncryptRequest;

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

public interface EncryptTaskApi {

     /**
      * task_id picks the task, and the path holds only the project.
      */
     @DELETE("/v1/{project_id}/encryptions")
     Call<ResponseBody> deleteEncryptTask(@Path("project_id") String projectId, @Query("task_id") String taskId, @HeaderMap Map<String, String> headIn);

     /**
      * Every entry in query is sent as a separate query parameter.
      */
     @GET("/v1/{project_id}/encryptions")
     Call<ResponseBody> queryEncryptTask(@Path("project_id") String projectId, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headIn);

     @POST("/v1/{project_id}/encryptions")
     Call<ResponseBody> createEncryptTask(@Path("project_id") String projectId, @Body CreateEncryptRequest encryptRequest, @HeaderMap Map<String, String> headIn);
}
