/*
 * Declares Retrofit calls for watermark templates on /v1/{project_id}/template/watermark. Create
 * posts a request body and update puts one, delete names one template_id, and query has two
 * overloads. Each returns the raw ResponseBody and adds the headIn headers.
 */
package com.huawei.mpc.retrofit.api;

import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.UpdateWatermarkTemplateRequest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WatermarkTemplateApi {

    @POST("/v1/{project_id}/template/watermark")
    Call<ResponseBody> createWatermarkTemplate(@Path("project_id") String projectId,
                                            @Body CreateWatermarkTemplateRequest createWatermarkTemplateRequest,
                                               @HeaderMap Map<String, String> headIn);

    /**
     * Update sends no template_id outside the body, so the body is the only part that can name the
     * template.
     */
    @PUT("/v1/{project_id}/template/watermark")
    Call<ResponseBody> updateWatermarkTemplate(@Path("project_id") String projectId,
                                               @Body UpdateWatermarkTemplateRequest updateWatermarkTemplateRequest,
                                               @HeaderMap Map<String, String> headIn);

    /**
     * This overload forwards any filters, one query parameter per map entry.
     */
    @GET("/v1/{project_id}/template/watermark")
    Call<ResponseBody> queryWatermarkTemplate(@Path("project_id") String projectId,
                                     @QueryMap Map<String, Object> params,
                                     @HeaderMap Map<String, String> headIn);

    /**
     * This overload filters only by id: each array element becomes its own template_id parameter,
     * so ids {a, b} give template_id=a&template_id=b, and a null array sends none.
     */
    @GET("/v1/{project_id}/template/watermark")
    Call<ResponseBody> queryWatermarkTemplate(@Path("project_id") String projectId,
                                              @Query("template_id") String[] templateID,
                                   @HeaderMap Map<String, String> headIn);

    @DELETE("/v1/{project_id}/template/watermark")
    Call<ResponseBody> deleteWatermarkTemplate(@Path("project_id") String projectId,
                                      @Query("template_id") String templateId,
                                      @HeaderMap Map<String, String> headIn);



}
