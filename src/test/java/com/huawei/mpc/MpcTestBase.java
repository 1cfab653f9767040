/*
 * Base class for client tests, giving each test a fresh MockWebServer through the JUnit rule and
 * an empty IAM token cache. The service endpoint and the IAM endpoint both point at that one
 * server. Requests to either service therefore share a single reply queue and a single record of
 * what was sent. Tests queue canned answers with reply, make a call, and then check the sent
 * requests in order with expect.
 */
package com.huawei.mpc;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.client.MpcConfig;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.ObsObjInfo;
import com.huawei.mpc.service.IamService;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;

/**
 * Test helpers: a MockWebServer standing for MPC and IAM, and a client configured for it.
 */
public abstract class MpcTestBase {

    /**
     * Held in a static field so the level set below is not lost; java.util.logging keeps loggers
     * only weakly referenced.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void resetTokenCache() {
        // Clears the cached IAM service so a token fetched by one test is never reused in the
        // next, where tests count token requests.
        IamService.instance = null;
    }

    protected MpcConfig config() {
        MpcConfig config = new MpcConfig();
        config.setProjectId("proj");
        config.setEndPoint(server.url("/").toString());
        config.setIamEndPoint(server.url("/").toString());
        return config;
    }

    protected MpcClient akSkClient() {
        MpcConfig config = config();
        config.setAk("test-ak");
        config.setSk("test-sk");
        return new MpcClient(config);
    }

    /**
     * Replies are served in the order queued, one per incoming request.
     */
    protected void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    protected void replyNoContent() {
        server.enqueue(new MockResponse().setResponseCode(204));
    }

    /**
     * Takes the next request and checks its method and path (with query), and its JSON body when
     * json is not null.
     */
    protected RecordedRequest expect(String methodAndPath, String json) throws InterruptedException {
        // Waits at most five seconds; on timeout takeRequest returns null and the next line fails
        // the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(methodAndPath, request.getMethod() + " " + request.getPath());
        if (json != null) {
            // Both sides are parsed before comparing, so key order and whitespace do not matter,
            // but any extra or missing field does.
            assertEquals(JsonParser.parseString(json), JsonParser.parseString(request.getBody().readUtf8()));
        }
        return request;
    }

    protected static ObsObjInfo obs(String object) {
        ObsObjInfo info = new ObsObjInfo();
        info.setBucket("bkt");
        info.setLocation("region-1");
        info.setObject(object);
        return info;
    }

    /**
     * The JSON form of obs(object), used to build expected request and reply bodies.
     */
    protected static String obsJson(String object) {
        return "{\"bucket\":\"bkt\",\"location\":\"region-1\",\"object\":\"" + object + "\"}";
    }

    /**
     * Checks that the action fails with MpcException before anything is sent, and returns it.
     */
    protected MpcException assertRejected(Runnable action) {
        // Exceptions other than MpcException propagate and fail the test.
        try {
            action.run();
        } catch (MpcException e) {
            // Zero recorded requests shows the failure came from a local check, before anything
            // was sent.
            assertEquals(0, server.getRequestCount());
            return e;
        }
        // Reached only when the action returns normally.
        throw new AssertionError("expected MpcException");
    }

    protected void assertParameterIllegal(Runnable action) {
        assertEquals(ErrorEnum.PARAMETER_ILLEGAL.getCode(), assertRejected(action).getErrorCode());
    }
}
