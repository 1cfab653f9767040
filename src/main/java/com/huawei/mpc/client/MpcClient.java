/*
 * Gives callers one entry point to the media-processing operations: each public method hands its
 * request, together with this client, to a shared service obtained through getInstance() and
 * returns that service's response unchanged. The client holds two pieces of state. The first is an
 * MpcConfig, which must be present and pass its own checks. The second is an optional
 * ClientConfig. Both constructors and setMpcConfig enforce the MpcConfig rule before any operation
 * can run. Create and query calls pass the request first and the client second. Delete calls pass
 * the client first and an identifier string second.
 */
package com.huawei.mpc.client;

import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.CommonCreateTaskRsp;
import com.huawei.mpc.model.animated.CreateAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.animated.QueryAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.animated.QueryAnimatedGraphicsTaskRsp;
import com.huawei.mpc.model.concat.CreateConcatRequest;
import com.huawei.mpc.model.concat.CreateConcatResponse;
import com.huawei.mpc.model.concat.QueryConcatRequest;
import com.huawei.mpc.model.concat.QueryConcatResponse;
import com.huawei.mpc.model.encrypt.CreateEncryptRequest;
import com.huawei.mpc.model.encrypt.CreateEncryptResponse;
import com.huawei.mpc.model.encrypt.QueryEncryptRequest;
import com.huawei.mpc.model.encrypt.QueryEncryptResponse;
import com.huawei.mpc.model.extract.CreateExtractTaskReq;
import com.huawei.mpc.model.extract.CreateExtractTaskRsp;
import com.huawei.mpc.model.extract.QueryExtractTaskReq;
import com.huawei.mpc.model.extract.QueryExtractTaskRsp;
import com.huawei.mpc.model.mergechannel.CreateMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsRsp;
import com.huawei.mpc.model.remux.CreateRemuxTaskReq;
import com.huawei.mpc.model.remux.CreateRemuxTaskResponse;
import com.huawei.mpc.model.remux.QueryRemuxTaskRequest;
import com.huawei.mpc.model.remux.QueryRemuxTaskResponse;
import com.huawei.mpc.model.resettrack.CreateResetTracksReq;
import com.huawei.mpc.model.resettrack.QueryResetTracksReq;
import com.huawei.mpc.model.resettrack.QueryResetTracksRsp;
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
import com.huawei.mpc.service.AnimatedGraphicsService;
import com.huawei.mpc.service.ConcatService;
import com.huawei.mpc.service.EncryptTaskService;
import com.huawei.mpc.service.ExtractService;
import com.huawei.mpc.service.IamService;
import com.huawei.mpc.service.MergeChannelsService;
import com.huawei.mpc.service.RemuxTaskService;
import com.huawei.mpc.service.ResetTracksService;
import com.huawei.mpc.service.TemplateService;
import com.huawei.mpc.service.ThumbnailService;
import com.huawei.mpc.service.TranscodingTaskService;
import com.huawei.mpc.service.WatermarkTemplateService;

public class MpcClient {

    /**
     * Required configuration. Every constructor and setMpcConfig rejects null here and then runs
     * MpcConfig.validate, which also computes its auth type as a side effect.
     */
    private MpcConfig mpcConfig;

    /**
     * Optional. The single-argument constructor leaves it null and setClientConfig accepts null,
     * so anything reading it must allow for a missing value.
     */
    private ClientConfig clientConfig;

    /**
     * The null check in validate runs before mpcConfig.validate, so a missing config surfaces as
     * an MpcException with PARAMETER_ILLEGAL rather than a NullPointerException.
     */
    public MpcClient(MpcConfig mpcConfig) {
        this.mpcConfig = mpcConfig;
        validate();
        mpcConfig.validate();
    }

    /**
     * Both configs are stored first and then checked in this order: presence of mpcConfig,
     * mpcConfig fields, clientConfig fields. clientConfig must be non-null here because its
     * validate is called directly.
     */
    public MpcClient(MpcConfig mpcConfig, ClientConfig clientConfig) {
        this.mpcConfig = mpcConfig;
        this.clientConfig = clientConfig;
        validate();
        mpcConfig.validate();
        clientConfig.validate();
    }

    public MpcConfig getMpcConfig() {
        return mpcConfig;
    }

    /**
     * Runs the same checks as the constructors, so swapping the config at runtime re-derives the
     * auth type of the new config.
     */
    public void setMpcConfig(MpcConfig mpcConfig) {
        this.mpcConfig = mpcConfig;
        validate();
        mpcConfig.validate();
    }

    /**
     * Checks only that an MpcConfig is present. Field-level rules live in MpcConfig.validate,
     * which every caller in this class runs right after this check.
     */
    public void validate() throws MpcException {

        if (this.mpcConfig == null) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),
                    "Please configure MpcConfig");
        }
    }

    /**
     * MpcConfig.validate throws MpcException without declaring it, so MpcException is unchecked.
     * The throws clause here documents the failure, but callers are not forced to catch it.
     */
    public CreateTranscodingResponse createTranscodingTask(CreateTranscodingRequest createTranscodingRequest) throws MpcException {
        return TranscodingTaskService.getInstance()
                .createTranscodingTask(createTranscodingRequest, this);
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * Unlike setMpcConfig, nothing is validated here. Null or an unchecked ClientConfig is stored
     * as given.
     */
    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * Like every operation in this class, it fetches the shared service instance on each call and
     * keeps no per-call state in the client itself.
     */
    public QueryTranscodingResponse queryTranscodingTask(QueryTranscodingRequest queryTranscodingRequest) throws MpcException {
        return TranscodingTaskService.getInstance()
                .queryTranscodingTask(queryTranscodingRequest, this);
    }

    /**
     * taskIds is forwarded as a single string without being split or checked here.
     */
    public BaseResponse deleteTranscodingTask(String taskIds) {
        return TranscodingTaskService.getInstance()
                .deleteTranscodingTask(this, taskIds);
    }

    /**
     * TemplateService serves both transcoding templates and thumbnail templates. This group of
     * four methods covers the transcoding kind, using TransTemplate for both create and modify.
     */
    public CreateTemplateResponse createTemplate(TransTemplate transTemplateReq) {
        return TemplateService.getInstance()
                .createTemplate(transTemplateReq, this);
    }

    /**
     * Transcoding and thumbnail templates are deleted by Integer ID, whereas watermark templates
     * are deleted by a String ID.
     */
    public BaseResponse deleteTemplate(Integer templateId) {
        return TemplateService.getInstance()
                .deleteTemplate(templateId, this);
    }

    public BaseResponse modifyTemplate(TransTemplate transTemplate) {
        return TemplateService.getInstance()
                .modifyTemplate(transTemplate, this);
    }

    public QueryTemplateResponse queryTemplate(QueryTemplateReq queryTemplateReq) {
        return TemplateService.getInstance()
                .queryTemplate(queryTemplateReq, this);
    }

    public CreateThumbnailResponse createThumbnailsTask(CreateThumbnailRequest createThumbReq) throws MpcException {
        return ThumbnailService.getInstance()
                .createThumbnailTask(createThumbReq, this);
    }

    public QueryThumbTaskResponse queryThumbnailsTask(QueryThumbTaskRequest queryThumbTaskRequest) throws MpcException {
        return ThumbnailService.getInstance()
                .queryThumbnailTask(queryThumbTaskRequest, this);
    }

    public BaseResponse deleteThumbnailTask(String taskId) {
        return ThumbnailService.getInstance()
                .deleteThumbnailTask(this, taskId);
    }

    /**
     * Thumbnail templates share CreateTemplateResponse with transcoding templates and reuse
     * QueryTemplateReq for queries, but queries return the thumbnail-specific
     * QueryThumbnailsTemplateRsp.
     */
    public CreateTemplateResponse createThumbnailsTemplate(ThumbnailsTemplate thumbnailsTemplateReq) {
        return TemplateService.getInstance()
                .createThumbnailsTemplate(thumbnailsTemplateReq, this);
    }

    public BaseResponse deleteThumbnailsTemplate(Integer templateId) {
        return TemplateService.getInstance()
                .deleteThumbnailsTemplate(templateId, this);
    }

    public BaseResponse modifyThumbnailsTemplate(ThumbnailsTemplate thumbnailsTemplate) {
        return TemplateService.getInstance()
                .modifyThumbnailsTemplate(thumbnailsTemplate, this);
    }

    public QueryThumbnailsTemplateRsp queryThumbnailsTemplate(QueryTemplateReq queryTemplateReq) {
        return TemplateService.getInstance()
                .queryThumbnailsTemplate(queryTemplateReq, this);
    }

    public CreateConcatResponse createConcatTask(CreateConcatRequest createconcatReq) throws MpcException {
        return ConcatService.getInstance()
                .createConcatTask(createconcatReq, this);
    }

    public QueryConcatResponse queryConcatTask(QueryConcatRequest queryConcatRequest) throws MpcException {
        return ConcatService.getInstance()
                .queryConcatTask(queryConcatRequest, this);
    }

    public BaseResponse deleteConcatTask(String concatId) {
        return ConcatService.getInstance()
                .deleteConcatTask(this, concatId);
    }

    /**
     * Watermark templates go through their own service. Unlike the other template groups, they
     * offer update in place of modify, each operation has its own request type, and IDs are
     * Strings.
     */
    public CreateWatermarkTemplateRespons createWatermarkTemplate(CreateWatermarkTemplateRequest createWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance()
                .createWatermarkTemplate(createWatermarkTemplateRequest, this);
    }

    public BaseResponse updateWatermarkTemplate(UpdateWatermarkTemplateRequest updateWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance()
                .updateWatermarkTemplate(updateWatermarkTemplateRequest, this);
    }

    public QueryWatermarkTemplateResponse queryWatermarkTemplate(QueryWatermarkTemplateRequest queryWatermarkTemplateRequest) {
        return WatermarkTemplateService.getInstance()
                .queryWatermarkTemplate(queryWatermarkTemplateRequest, this);
    }
    
    public BaseResponse deleteWatermarkTemplate(String templateId) {
        return WatermarkTemplateService.getInstance()
                .deleteWatermarkTemplate(templateId, this);
    }

    /**
     * The credentials are passed in explicitly rather than read from the stored MpcConfig, so they
     * may differ from the username, password and domainName configured there. duration is not
     * checked here.
     */
    public TemporaryCredential requestTemporaryCredential(String username, String password, String domainName, int duration) {
        return IamService.getInstance()
                .requestTemporaryCredential(username, password, domainName, duration, this);
    }

    public CreateEncryptResponse createEncryptTask(CreateEncryptRequest createEncryptRequest) throws MpcException {
        return EncryptTaskService.getInstance()
                .createEncryptTask(createEncryptRequest, this);
    }

    public QueryEncryptResponse queryEncryptTask(QueryEncryptRequest queryEncryptTaskRequest) throws MpcException {
        return EncryptTaskService.getInstance()
                .queryEncryptTask(queryEncryptTaskRequest, this);
    }

    public BaseResponse deleteEncryptTask(String taskId) {
        return EncryptTaskService.getInstance()
                .deleteEncryptTask(this, taskId);
    }

    /**
     * Returns the generic CommonCreateTaskRsp, as the merge-channel and reset-track create calls
     * also do, rather than a type specific to the task.
     */
    public CommonCreateTaskRsp createAnimatedGraphicsTask(CreateAnimatedGraphicsTaskReq createAnimatedGraphicsTaskReq) throws MpcException {
        return AnimatedGraphicsService.getInstance().createAnimatedGraphicsTask(createAnimatedGraphicsTaskReq, this);
    }

    public QueryAnimatedGraphicsTaskRsp queryAnimatedGraphicsTask(QueryAnimatedGraphicsTaskReq queryAnimatedGraphicsTaskReq) throws MpcException {
        return AnimatedGraphicsService.getInstance().queryAnimatedGraphicsTask(queryAnimatedGraphicsTaskReq, this);
    }

    public BaseResponse deleteAnimatedGraphicsTask(String taskId) {
        return AnimatedGraphicsService.getInstance().deleteAnimatedGraphicsTask(this, taskId);
    }


    public CreateRemuxTaskResponse creatRemuxTask(CreateRemuxTaskReq createRemuxTaskReq) throws MpcException {
        return RemuxTaskService.getInstance().createRemuxTask(createRemuxTaskReq, this);
    }

    public QueryRemuxTaskResponse queryRemuxTask(QueryRemuxTaskRequest queryRemuxTaskRequest) throws MpcException {
        return RemuxTaskService.getInstance().queryRemuxTask(queryRemuxTaskRequest, this);
    }

    /**
     * The public name says cancel, but the call goes to the service's deleteRemuxTask, matching
     * the delete methods of the other task groups.
     */
    public BaseResponse cancelRemuxTask(String taskId) {
        return RemuxTaskService.getInstance().deleteRemuxTask(this, taskId);
    }

    /**
     * Extract tasks follow the same create, query and delete pattern, with their own request and
     * response types for create and query.
     */
    public CreateExtractTaskRsp createExtractTask(CreateExtractTaskReq createExtractTaskReq) throws MpcException {
        return ExtractService.getInstance().createExtractTask(createExtractTaskReq, this);
    }

    public QueryExtractTaskRsp queryExtractTask(QueryExtractTaskReq queryExtractTaskReq) throws MpcException {
        return ExtractService.getInstance().queryExtractTask(queryExtractTaskReq, this);
    }

    public BaseResponse deleteExtractTask(String taskId) {
        return ExtractService.getInstance().deleteExtractTask(this, taskId);
    }
    /**
     * Merge-channel and reset-track tasks below follow the same three-call pattern, each with its
     * own service and a single request object per call.
     */
    public CommonCreateTaskRsp createMergeChannelsTask(CreateMergeChannelsReq createMergeChannelsReq) throws MpcException {
        return MergeChannelsService.getInstance().createMergeChannelsTask(createMergeChannelsReq, this);
    }

    public QueryMergeChannelsRsp queryMergeChannelsTask(QueryMergeChannelsReq queryTaskReq) throws MpcException {
        return MergeChannelsService.getInstance().queryMergeChannelsTask(queryTaskReq, this);
    }

    public BaseResponse deleteMergeChannelsTask(String taskId) {
        return MergeChannelsService.getInstance().deleteMergeChannelsTask(this, taskId);
    }

    public CommonCreateTaskRsp createResetTracksTask(CreateResetTracksReq createResetTracksReq) throws MpcException {
        return ResetTracksService.getInstance().createResetTracksTask(createResetTracksReq, this);
    }

    public QueryResetTracksRsp queryResetTracksTask(QueryResetTracksReq queryTaskReq) throws MpcException {
        return ResetTracksService.getInstance().queryResetTracksTask(queryTaskReq, this);
    }

    public BaseResponse deleteResetTracksTask(String taskId) {
        return ResetTracksService.getInstance().deleteResetTracksTask(this, taskId);
    }
}
