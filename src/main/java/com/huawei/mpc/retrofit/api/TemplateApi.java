/*
 * Declares Retrofit calls for transcoding and thumbnail templates, with the same four operations
 * for each kind. Create and modify send the whole template object as the body, delete names one
 * template_id, and query pages through templates. Each returns the raw ResponseBody and adds the
 * caller's headIn headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.template.ThumbnailsTemplate;
import com.huawei.mpc.model.template.TransTemplate;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TemplateApi {
    @POST("/v1/{project_id}/template/transcodings")
    Call<ResponseBody> createTransTemplate(@Path("project_id") String projectId, @Body TransTemplate transTemplate, @HeaderMap Map<String, String> headIn);

    @DELETE("/v1/{project_id}/template/transcodings")
    Call<ResponseBody> deleteTransTemplate(@Path("project_id") String projectId, @Query("template_id") String templateId, @HeaderMap Map<String, String> headIn);

    /**
     * No template_id is passed outside the body here, so the body is the only part of the request
     * that can identify the template.
     */
    @PUT("/v1/{project_id}/template/transcodings")
    Call<ResponseBody> modifyTransTemplate(@Path("project_id") String projectId, @Body TransTemplate transTemplate, @HeaderMap Map<String, String> headIn);

    /**
     * Setting Accept-Encoding by hand stops OkHttp from decompressing transparently, so the
     * ResponseBody may still be gzip or deflate encoded.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept-Encoding: gzip,deflate"
    })
    @GET("/v1/{project_id}/template/transcodings")
    Call<ResponseBody> queryAllTransTemplate(@Path("project_id") String projectId, @Query("template_id") String[] templateId, @Query("page") String pageNo, @Query("size") String pageSize, @HeaderMap Map<String, String> headIn);




    @POST("/v1/{project_id}/template/thumbnails")
    Call<ResponseBody> createThumbnailTemplate(@Path("project_id") String projectId, @Body ThumbnailsTemplate thumbnailsTemplate,  @HeaderMap Map<String, String> headIn);

    @DELETE("/v1/{project_id}/template/thumbnails")
    Call<ResponseBody> deleteThumbnailTemplate(@Path("project_id") String projectId,@Query("template_id") String templateId,  @HeaderMap Map<String, String> headIn);

    @PUT("/v1/{project_id}/template/thumbnails")
    Call<ResponseBody> modifyThumbnailTemplate(@Path("project_id") String projectId, @Body ThumbnailsTemplate thumbnailsTemplate,  @HeaderMap Map<String, String> headIn);

    /**
     * Retrofit sends one template_id parameter per array element and leaves out page, size or the
     * array when they are null; for example, ids {a, b} with page 1 give
     * template_id=a&template_id=b&page=1.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept-Encoding: gzip,deflate"
    })
    @GET("/v1/{project_id}/template/thumbnails")
    Call<ResponseBody> queryAllThumbnailTemplate(@Path("project_id") String projectId, @Query("template_id") String[] templateId,
                                                 @Query("page") String pageNo, @Query("size") String pageSize,  @HeaderMap Map<String, String> headIn);


}
