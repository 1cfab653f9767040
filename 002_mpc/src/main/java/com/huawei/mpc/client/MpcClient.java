package com.huawei.mpc.client;

import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.concat.CreateConcatRequest;
import com.huawei.mpc.model.concat.CreateConcatResponse;
import com.huawei.mpc.model.concat.QueryConcatRequest;
import com.huawei.mpc.model.concat.QueryConcatResponse;
import com.huawei.mpc.model.encrypt.CreateEncryptRequest;
import com.huawei.mpc.model.encrypt.CreateEncryptResponse;
import com.huawei.mpc.model.encrypt.QueryEncryptRequest;
import com.huawei.mpc.model.encrypt.QueryEncryptResponse;
import com.huawei.mpc.model.template.CreateTemplateResponse;
import com.huawei.mpc.model.template.QueryTemplateReq;
import com.huawei.mpc.model.template.QueryTemplateResponse;
import com.huawei.mpc.model.template.QueryThumbnailsTemplateRsp;
import com.huawei.mpc.model.template.ThumbnailsTemplate;
import com.huawei.mpc.model.template.TransTemplate;
import com.huawei.mpc.model.thumbnail.CreateThumbnailRequest;
import com.huawei.mpc.model.thumbnail.CreateThumbnailResponse;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskRequest;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskResponse;
import com.huawei.mpc.model.transcoding.CreateTranscodingRequest;
import com.huawei.mpc.model.transcoding.CreateTranscodingResponse;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;
import com.huawei.mpc.model.transcoding.QueryTranscodingResponse;
import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRespons;
import com.huawei.mpc.model.watermark.QueryWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.QueryWatermarkTemplateResponse;
import com.huawei.mpc.model.watermark.UpdateWatermarkTemplateRequest;
import com.huawei.mpc.retrofit.model.TemporaryCredential;
import com.huawei.mpc.service.ConcatService;
import com.huawei.mpc.service.EncryptTaskService;
import com.huawei.mpc.service.IamService;
import com.huawei.mpc.service.TemplateService;
import com.huawei.mpc.service.ThumbnailService;
import com.huawei.mpc.service.TranscodingTaskService;
import com.huawei.mpc.service.WatermarkTemplateService;

/**
 * Entry point for the media processing operations. Each method hands the request to a singleton
 * service and passes this client along, so the service works from whatever mpcConfig and
 * clientConfig this client holds at call time. Replacing a config through a setter therefore
 * affects every later call.
 */
public class MpcClient {

    /**
     * Required. validate() rejects a null value with PARAMETER_ILLEGAL.
     */
    private MpcConfig mpcConfig;

    /**
     * Optional. The one-argument constructor leaves it null, and setClientConfig does not validate
     * it, so it can be null here.
     */
    private ClientConfig clientConfig;

    /**
     * this.validate() runs before mpcConfig.validate() so that a null config raises MpcException
     * instead of NullPointerException. mpcConfig.validate() also derives the config's authType
     * from the credential fields, so those fields must be filled in before the client is built.
     */
    public MpcClient(MpcConfig mpcConfig) {
        this.mpcConfig = mpcConfig;
        this.validate();
        mpcConfig.validate();
    }

    /**
     * Same checks as the one-argument form plus clientConfig.validate(). Here a null clientConfig
     * ends in NullPointerException instead of MpcException.
     */
    public MpcClient(MpcConfig mpcConfig, ClientConfig clientConfig) {
        this.mpcConfig = mpcConfig;
        this.clientConfig = clientConfig;
        this.validate();
        mpcConfig.validate();
        clientConfig.validate();
    }

    public MpcConfig getMpcConfig() {
        return mpcConfig;
    }

    /**
     * The field is assigned before the checks because validate() reads it. Validating the new
     * config also re-derives its authType.
     */
    public void setMpcConfig(MpcConfig mpcConfig) {
        this.mpcConfig = mpcConfig;
        this.validate();
        mpcConfig.validate();
    }

    /**
     * Checks only that mpcConfig is present; its fields are checked by MpcConfig.validate().
     * MpcException is unchecked, since MpcConfig.validate() throws it without declaring it.
     */
    public void validate() throws MpcException {
        if (mpcConfig == null) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), "Please configure MpcConfig");
        }
    }

    /**
     * CreateTranscodingTask : Create a media transcoding task,Media transcoding Interface
     */
    public CreateTranscodingResponse createTranscodingTask(CreateTranscodingRequest createTranscodingRequest)
        throws MpcException {
        return TranscodingTaskService.getInstance().createTranscodingTask(createTranscodingRequest, this);
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * Unlike setMpcConfig, the new value is not validated, and null is accepted.
     */
    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * QueryTranscodingTask  Query a media transcoding task,Media transcoding Interface
     *
     */
    public QueryTranscodingResponse queryTranscodingTask(QueryTranscodingRequest queryTranscodingRequest)
        throws MpcException {
        return TranscodingTaskService.getInstance().queryTranscodingTask(queryTranscodingRequest, this);
    }

    public BaseResponse deleteTranscodingTask(String taskId) {
        // Task delete methods pass the client first and the id second, the reverse of the template
        // delete methods.
        return TranscodingTaskService.getInstance().deleteTranscodingTask(this, taskId);
    }

    /**
     * Transcode a template to be used to create, Media transcoding Interface
     *
     */
    public CreateTemplateResponse createTemplate(TransTemplate transTemplate) {
        return TemplateService.getInstance().createTemplate(transTemplate, this);
    }

    /**
     * Delete a transcoding template based on the template Id, Media transcoding Interface
     *
     */
    public BaseResponse deleteTemplate(Integer templateId) {
        // Transcoding and thumbnail templates use Integer ids, while watermark templates use
        // String ids.
        return TemplateService.getInstance().deleteTemplate(templateId, this);
    }

    /**
     * modify a transcoding template based on the template Id, Media transcoding Interface
     *
     */
    public BaseResponse modifyTemplate(TransTemplate transTemplate) {
        return TemplateService.getInstance().modifyTemplate(transTemplate, this);
    }

    /**
     * query a transcoding template based on the template Id, Media transcoding Interface
     *
     */
    public QueryTemplateResponse queryTemplate(QueryTemplateReq queryTemplateReq) {
        return TemplateService.getInstance().queryTemplate(queryTemplateReq, this);
    }

    /****************** thumbnail task *******************/
    /**
     * Create thumbnail task based on input information, Media transcoding Interface
     *
     */
    public CreateThumbnailResponse createThumbnailsTask(CreateThumbnailRequest createThumbReq) throws MpcException {
        return ThumbnailService.getInstance().createThumbnailTask(createThumbReq, this);
    }

    /**
     * Query thumbnail task based on task id, Media transcoding Interface
     *
     */
    public QueryThumbTaskResponse queryThumbnailsTask(QueryThumbTaskRequest queryThumbTaskRequest) throws MpcException {
        return ThumbnailService.getInstance().queryThumbnailTask(queryThumbTaskRequest, this);
    }

    /**
     * Delete thumbnail task based on task id, Media transcoding Interface
     *
     */
    public BaseResponse deleteThumbnailTask(String taskId) {
        return ThumbnailService.getInstance().deleteThumbnailTask(this, taskId);
    }

    /****************** thumbnail template *******************/
    public CreateTemplateResponse createThumbnailsTemplate(ThumbnailsTemplate thumbnailsTemplate) {
        return TemplateService.getInstance().createThumbnailsTemplate(thumbnailsTemplate, this);
    }

    public BaseResponse deleteThumbnailsTemplate(Integer templateId) {
        return TemplateService.getInstance().deleteThumbnailsTemplate(templateId, this);
    }

    public BaseResponse modifyThumbnailsTemplate(ThumbnailsTemplate thumbnailsTemplate) {
        return TemplateService.getInstance().modifyThumbnailsTemplate(thumbnailsTemplate, this);
    }

    public QueryThumbnailsTemplateRsp queryThumbnailsTemplate(QueryTemplateReq queryTemplateReq) {
        return TemplateService.getInstance().queryThumbnailsTemplate(queryTemplateReq, this);
    }

    /************* concat task *****************/
    /**
     * Create a concat task, Media transcoding Interface
     *
     */
    public CreateConcatResponse createConcatTask(CreateConcatRequest createconcatReq) throws MpcException {
        return ConcatService.getInstance().createConcatTask(createconcatReq, this);
    }

    /**
     * Query concat task, Media transcoding Interface
     *
     */
    public QueryConcatResponse queryConcatTask(QueryConcatRequest queryConcatRequest) throws MpcException {
        return ConcatService.getInstance().queryConcatTask(queryConcatRequest, this);
    }

    /**
     * Delete concat task based on task id, Media transcoding Interface
     *
     */
    public BaseResponse deleteConcatTask(String taskId) {
        return ConcatService.getInstance().deleteConcatTask(this, taskId);
    }

    /**
     * CreateWatermarkTemplate : Create a media watermark template,Media transcoding Interface
     */
    public CreateWatermarkTemplateRespons createWatermarkTemplate(
        CreateWatermarkTemplateRequest createWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance().createWatermarkTemplate(createWatermarkTemplateRequest, this);
    }

    /**
     * UpdateWatermarkTemplate : Update a new watermark template based on the watermark template ID, Media transcoding
     * Interface
     */
    public BaseResponse updateWatermarkTemplate(UpdateWatermarkTemplateRequest updateWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance().updateWatermarkTemplate(updateWatermarkTemplateRequest, this);
    }

    /**
     * QueryWatermarkTemplate  Query a watermark template based on the template Id, Media transcoding Interface
     *
     */
    public QueryWatermarkTemplateResponse queryWatermarkTemplate(
        QueryWatermarkTemplateRequest queryWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance().queryWatermarkTemplate(queryWatermarkTemplateRequest, this);
    }

    /**
     * DeleteWatermarkTemplate  Delete a watermark template based on the template Id, Media transcoding Interface
     *
     */
    public BaseResponse deleteWatermarkTemplate(String templateId) {
        return WatermarkTemplateService.getInstance().deleteWatermarkTemplate(templateId, this);
    }

    /**
     * get temporary credential from iam
     */
    public TemporaryCredential requestTemporaryCredential(String username, String password, String domainName,
        int duration) {
        // The credentials come from the arguments, not from mpcConfig; the client is still passed
        // to the service. duration is not checked here.
        return IamService.getInstance().requestTemporaryCredential(username, password, domainName, duration, this);
    }

    /**************encrypt Task  ****************/

    /**
     * Create a encrypt task Input information for creating a video encryption or decryption task.
     */
    public CreateEncryptResponse createEncryptTask(
        CreateEncryptRequest createEncryptRequest) throws MpcException {
        return EncryptTaskService.getInstance().createEncryptTask(createEncryptRequest, this);
    }

    /**
     * Query the encryption or decryption task.
     */
    public QueryEncryptResponse queryEncryptTask(
        QueryEncryptRequest queryEncryptRequest) throws MpcException {
        return EncryptTaskService.getInstance().queryEncryptTask(queryEncryptRequest, this);
    }

    /**
     * Deleting an encryption or decryption task.
     */
    public BaseResponse deleteEncryptTask(String taskId) {
        return EncryptTaskService.getInstance().deleteEncryptTask(this, taskId);
    }
}
