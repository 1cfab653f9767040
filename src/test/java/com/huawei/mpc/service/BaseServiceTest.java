/*
 * Tests how the client turns error and empty HTTP answers from a MockWebServer into response
 * objects. A JSON error body keeps its error_code and error_msg. A non-JSON or empty error body
 * gets the client's generic MPC code. An empty 200 body counts as success with nothing filled in.
 * Each answer is queued on the shared server before the client call that consumes it, so the order
 * of enqueue calls must match the order of requests.
 */
package com.huawei.mpc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;
import com.huawei.mpc.model.transcoding.QueryTranscodingResponse;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/**
 * How requestToMpc maps an answer onto the response object.
 */
public class BaseServiceTest extends MpcTestBase {

    @Test
    public void jsonErrorKeepsTheServersCodeAndMessage() {
        // MockWebServer serves its queue in order, so the first answer goes to the query call and
        // the second to the delete call; the x-mpc-request-id header is expected back through
        // getxRequestId.
        server.enqueue(new MockResponse().setResponseCode(400).setHeader("x-mpc-request-id", "req-1")
                .setBody("{\"error_code\":\"MPC.100\",\"error_msg\":\"bad task\"}"));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"error_code\":\"MPC.101\"}"));

        QueryTranscodingResponse response = akSkClient().queryTranscodingTask(new QueryTranscodingRequest());
        // The status is FAILED and the 400 is kept as the HTTP code, even though the body parsed
        // as JSON.
        assertEquals("FAILED", response.getRequestStatus());
        assertEquals(400, response.getHttpCode());
        assertEquals("MPC.100", response.getErrorCode());
        assertEquals("bad task", response.getErrorMsg());
        assertEquals("req-1", response.getxRequestId());

        // without a message the raw body stands in for it
        BaseResponse noMessage = akSkClient().deleteTranscodingTask("t1");
        assertEquals("MPC.101", noMessage.getErrorCode());
        assertEquals("{\"error_code\":\"MPC.101\"}", noMessage.getErrorMsg());
    }

    @Test
    public void nonJsonOrEmptyErrorBodyIsAFailure() {
        // "Bad Gateway" is not JSON, so the test expects the client's own ErrorEnum.MPC code, with
        // the body text kept as the message.
        reply(502, "Bad Gateway");
        BaseResponse response = akSkClient().deleteTranscodingTask("t1");
        assertEquals("FAILED", response.getRequestStatus());
        assertEquals(502, response.getHttpCode());
        assertEquals(ErrorEnum.MPC.getCode(), response.getErrorCode());
        assertEquals("Bad Gateway", response.getErrorMsg());

        // A 503 with no body at all still has its request id header copied onto the response.
        server.enqueue(new MockResponse().setResponseCode(503).setHeader("x-mpc-request-id", "req-2"));
        BaseResponse empty = akSkClient().deleteTranscodingTask("t1");
        assertEquals("FAILED", empty.getRequestStatus());
        assertEquals(503, empty.getHttpCode());
        assertEquals(ErrorEnum.MPC.getCode(), empty.getErrorCode());
        assertEquals("req-2", empty.getxRequestId());
    }

    @Test
    public void emptySuccessBodyIsSuccess() {
        // An empty 200 body must not count as a parse failure: the status is SUCCESS, while the
        // error code and task array both stay null.
        reply(200, "");
        QueryTranscodingResponse response = akSkClient().queryTranscodingTask(new QueryTranscodingRequest());
        assertEquals("SUCCESS", response.getRequestStatus());
        assertEquals(200, response.getHttpCode());
        assertNull(response.getErrorCode());
        assertNull(response.getTaskArray());
    }
}
