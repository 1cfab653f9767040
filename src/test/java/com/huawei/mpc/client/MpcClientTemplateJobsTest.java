/*
 * Runs create, modify, query and delete for transcoding, thumbnail and watermark templates against
 * the mock server. It then walks through the two-request IAM exchange for temporary credentials.
 * Transcoding and thumbnail template ids are integers, while watermark ids are strings, as the
 * replies and expected bodies show. Each modify is answered with an empty 200 body and must still
 * report SUCCESS. The credential test checks both a successful exchange and a refused one.
 */
package com.huawei.mpc.client;

import static org.junit.Assert.assertEquals;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.template.QueryTemplateReq;
import com.huawei.mpc.model.template.ThumbnailsTemplate;
import com.huawei.mpc.model.template.TransTemplate;
import com.huawei.mpc.model.transcoding.VideoInfo;
import com.huawei.mpc.model.watermark.CreateWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.QueryWatermarkTemplateRequest;
import com.huawei.mpc.model.watermark.UpdateWatermarkTemplateRequest;
import com.huawei.mpc.retrofit.model.TemporaryCredential;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/**
 * One test per template job (create, modify, query, delete) and one for temporary credentials.
 */
public class MpcClientTemplateJobsTest extends MpcTestBase {

    @Test
    public void transcodingTemplates() throws Exception {
        MpcClient client = akSkClient();
        VideoInfo video = new VideoInfo();
        video.setWidth(1280);
        video.setHeight(720);
        TransTemplate template = new TransTemplate();
        template.setTemplateName("hd");
        template.setVideo(video);
        reply(200, "{\"template_id\":42}");
        // The id is parsed into an Integer, so the expected value is boxed for the comparison.
        assertEquals(Integer.valueOf(42), client.createTemplate(template).getTemplateId());
        expect("POST /v1/proj/template/transcodings",
                "{\"template_name\":\"hd\",\"video\":{\"width\":1280,\"height\":720}}");

        // The same template object is reused, so the PUT body holds all the create fields plus the
        // id now set.
        template.setTemplateId(42);
        reply(200, "");
        assertEquals("SUCCESS", client.modifyTemplate(template).getRequestStatus());
        expect("PUT /v1/proj/template/transcodings",
                "{\"template_id\":42,\"template_name\":\"hd\",\"video\":{\"width\":1280,\"height\":720}}");

        QueryTemplateReq query = new QueryTemplateReq();
        query.setTemplateIds(new Integer[] {42, 43});
        reply(200, "{\"template_array\":[{\"template_id\":42,\"video\":{\"height\":720}}]}");
        VideoInfo found = client.queryTemplate(query).getTemplateArray().get(0).getVideo();
        assertEquals(Integer.valueOf(720), found.getHeight());
        // Both ids become repeated template_id parameters, placed before the default page and
        // size.
        expect("GET /v1/proj/template/transcodings?template_id=42&template_id=43&page=0&size=10", null);

        replyNoContent();
        // Delete takes the numeric id and sends it as template_id; a 204 yields httpCode 204.
        assertEquals(204, client.deleteTemplate(42).getHttpCode());
        expect("DELETE /v1/proj/template/transcodings?template_id=42", null);
    }

    @Test
    public void thumbnailTemplates() throws Exception {
        MpcClient client = akSkClient();
        ThumbnailsTemplate template = new ThumbnailsTemplate();
        template.setTemplateName("cover");
        reply(200, "{\"template_id\":7}");
        assertEquals(Integer.valueOf(7), client.createThumbnailsTemplate(template).getTemplateId());
        expect("POST /v1/proj/template/thumbnails", "{\"template_name\":\"cover\"}");

        template.setTemplateId(7);
        template.setTemplateName("poster");
        reply(200, "");
        assertEquals("SUCCESS", client.modifyThumbnailsTemplate(template).getRequestStatus());
        expect("PUT /v1/proj/template/thumbnails", "{\"template_id\":7,\"template_name\":\"poster\"}");

        QueryTemplateReq query = new QueryTemplateReq();
        // Explicit page and size are sent as given, and no template_id appears because none was
        // set.
        query.setPage(1);
        query.setSize(5);
        reply(200, "{\"template_array\":[{\"template_id\":7,\"template_name\":\"poster\"}]}");
        assertEquals("poster", client.queryThumbnailsTemplate(query).getTemplateArray().get(0).getTemplateName());
        expect("GET /v1/proj/template/thumbnails?page=1&size=5", null);

        replyNoContent();
        assertEquals(204, client.deleteThumbnailsTemplate(7).getHttpCode());
        expect("DELETE /v1/proj/template/thumbnails?template_id=7", null);
    }

    @Test
    public void watermarkTemplates() throws Exception {
        MpcClient client = akSkClient();
        CreateWatermarkTemplateRequest create = new CreateWatermarkTemplateRequest();
        create.setTemplateName("logo");
        reply(200, "{\"template_id\":\"w1\"}");
        assertEquals("w1", client.createWatermarkTemplate(create).getTemplateId());
        expect("POST /v1/proj/template/watermark", "{\"template_name\":\"logo\"}");

        UpdateWatermarkTemplateRequest update = new UpdateWatermarkTemplateRequest();
        update.setTemplateId("w1");
        update.setTemplateName("logo2");
        reply(200, "");
        assertEquals("SUCCESS", client.updateWatermarkTemplate(update).getRequestStatus());
        expect("PUT /v1/proj/template/watermark", "{\"template_id\":\"w1\",\"template_name\":\"logo2\"}");

        QueryWatermarkTemplateRequest query = new QueryWatermarkTemplateRequest();
        query.setTemplateId(new String[] {"w1", "w2"});
        reply(200, "{\"template_array\":[{\"template_id\":\"w1\",\"template_name\":\"logo2\"}]}");
        assertEquals("logo2", client.queryWatermarkTemplate(query).getTemplateArray().get(0).getTemplateName());
        // The watermark query sends only template_id parameters, with no page or size.
        expect("GET /v1/proj/template/watermark?template_id=w1&template_id=w2", null);

        replyNoContent();
        assertEquals(204, client.deleteWatermarkTemplate("w1").getHttpCode());
        expect("DELETE /v1/proj/template/watermark?template_id=w1", null);
    }

    @Test
    public void temporaryCredential() throws Exception {
        MpcClient client = akSkClient();
        // Answers the first IAM call: the user token travels in the X-Subject-Token header and its
        // expiry in the body.
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Subject-Token", "user-token")
                .setBody("{\"token\":{\"expires_at\":\"2099-01-01T00:00:00.000000Z\"}}"));
        // Answers the second IAM call, whose credential fields are read back below.
        reply(201, "{\"credential\":{\"access\":\"tmp-ak\",\"secret\":\"tmp-sk\",\"securitytoken\":\"sec\","
                + "\"expires_at\":\"2099-01-01T00:00:00.000000Z\"}}");

        TemporaryCredential credential = client.requestTemporaryCredential("alice", "pw", "corp", 3600);
        assertEquals("SUCCESS", credential.getRequestStatus());
        assertEquals("tmp-ak", credential.getCredential().getAccess());
        assertEquals("tmp-sk", credential.getCredential().getSecret());
        assertEquals("sec", credential.getCredential().getSecuritytoken());

        // Password login for the given user and domain, scoped to the project id from the config
        // rather than from the call's arguments.
        expect("POST /v3/auth/tokens", "{\"auth\":{\"identity\":{\"methods\":[\"password\"],\"password\":{\"user\":"
                + "{\"name\":\"alice\",\"password\":\"pw\",\"domain\":{\"name\":\"corp\"}}}},"
                + "\"scope\":{\"project\":{\"id\":\"proj\"}}}}");
        // The exchange sends the user token from the first reply as X-Auth-Token, and the duration
        // of 3600 goes in the body as a string.
        assertEquals("user-token", expect("POST /v3.0/OS-CREDENTIAL/securitytokens",
                "{\"auth\":{\"identity\":{\"methods\":[\"token\"],"
                        + "\"token\":{\"id\":\"user-token\",\"duration-seconds\":\"3600\"}}}}")
                .getHeader("X-Auth-Token"));

        // IAM refuses the user: the failure is reported and no credential request goes out
        reply(401, "{\"error\":{\"code\":401,\"message\":\"wrong password\"}}");
        // This reply stays queued, since the refused login ends the exchange.
        reply(401, "{\"error\":{\"code\":401,\"message\":\"no token\"}}");
        TemporaryCredential refused = client.requestTemporaryCredential("alice", "wrong", "corp", 3600);
        // Failure is returned as a FAILED response rather than thrown.
        assertEquals("FAILED", refused.getRequestStatus());
        assertEquals(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), refused.getErrorCode());
        // Three requests in all: the token and credential requests from the first exchange plus
        // the one refused login.
        assertEquals(3, server.getRequestCount());
    }
}
