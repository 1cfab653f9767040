/*
 * Rebuilds the expected Authorization header for AK/SK and temporary AK/SK requests from what was
 * actually recorded, then compares it with the header sent. It also checks token mode, where IAM
 * tokens are fetched on demand and reused. A cached token is kept per account and per project
 * until fewer than ten minutes of it remain. Each test queues IAM and service replies in the exact
 * order the client will consume them.
 */
package com.huawei.mpc.common.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.client.MpcConfig;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.transcoding.CreateTranscodingRequest;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.junit.Test;

/**
 * The headers of each auth mode. Signatures are recomputed here from the canonical request that
 * the signing scheme gives for the request sent.
 */
public class AuthServiceTest extends MpcTestBase {

    private static String authorization(String ak, String sk, String signedHeaders, String canonical, String date) {
        // The string to sign is three newline-joined lines: the algorithm name, the X-Sdk-Date
        // value and the SHA-256 hex of the canonical request. The signature is that string's
        // HMAC-SHA256 keyed with the SK, in hex.
        String stringToSign = "SDK-HMAC-SHA256\n" + date + "\n" + ByteString.encodeUtf8(canonical).sha256().hex();
        return "SDK-HMAC-SHA256 Access=" + ak + ", SignedHeaders=" + signedHeaders + ", Signature="
                + ByteString.encodeUtf8(stringToSign).hmacSha256(ByteString.encodeUtf8(sk)).hex();
    }

    private String host() {
        // The host header includes the port, because the mock server does not listen on a default
        // port.
        return server.getHostName() + ":" + server.getPort();
    }

    @Test
    public void akSkSignsMethodPathSortedQueryHostAndDate() throws Exception {
        QueryTranscodingRequest query = new QueryTranscodingRequest();
        // A space in an id and two unsorted ids test encoding and ordering: the canonical query
        // sorts by name and then value and encodes the space as %20, so task_id=a%20b comes before
        // task_id=b.
        query.setTaskIdArray(new String[] {"b", "a b"});
        query.setStatus("RUNNING");
        query.setPage(1);
        reply(200, "{}");
        akSkClient().queryTranscodingTask(query);

        RecordedRequest request = server.takeRequest();
        String date = request.getHeader("X-Sdk-Date");
        // Compact UTC timestamp format, with digits only around T and Z.
        assertTrue(date.matches("\\d{8}T\\d{6}Z"));
        // The canonical path ends with a slash that the sent path lacks. Header names are
        // lowercased and followed by a blank line, and a GET hashes an empty body.
        String canonical = "GET\n/v1/proj/transcodings/\npage=1&size=10&status=RUNNING&task_id=a%20b&task_id=b\n"
                + "host:" + host() + "\nx-sdk-date:" + date + "\n\nhost;x-sdk-date\n" + ByteString.EMPTY.sha256().hex();
        assertEquals(authorization("test-ak", "test-sk", "host;x-sdk-date", canonical, date),
                request.getHeader("Authorization"));
        // Plain AK/SK mode sends no security token header.
        assertNull(request.getHeader("X-Security-Token"));
        // zh-cn is the language sent when none is configured.
        assertEquals("zh-cn", request.getHeader("X-Language"));
    }

    @Test
    public void tempAkSkSignsSecurityTokenAndBody() throws Exception {
        MpcConfig config = config();
        config.setAk("tmp-ak");
        config.setSk("tmp-sk");
        config.setSecurityToken("sec-token");
        config.setLanguage(MpcConfig.LanguageEnum.EN_US.getName());
        CreateTranscodingRequest create = new CreateTranscodingRequest();
        create.setInput(obs("in put.mp4"));
        reply(200, "{\"task_id\":\"t1\"}");
        new MpcClient(config).createTranscodingTask(create);

        RecordedRequest request = server.takeRequest();
        String date = request.getHeader("X-Sdk-Date");
        // The security token header is signed too, sorted after x-sdk-date.
        String signed = "host;x-sdk-date;x-security-token";
        // The query line is empty for this POST, and the body hash covers the exact bytes sent,
        // space in the object name included.
        String canonical = "POST\n/v1/proj/transcodings/\n\nhost:" + host() + "\nx-sdk-date:" + date
                + "\nx-security-token:sec-token\n\n" + signed + "\n" + request.getBody().sha256().hex();
        assertEquals(authorization("tmp-ak", "tmp-sk", signed, canonical, date), request.getHeader("Authorization"));
        assertEquals("sec-token", request.getHeader("X-Security-Token"));
        assertEquals("en-us", request.getHeader("X-Language"));
    }

    private MpcClient tokenClient() {
        MpcConfig config = config();
        config.setUsername("alice");
        config.setPassword("pw");
        config.setDomainName("corp");
        return new MpcClient(config);
    }

    private void replyToken(String token, Instant expiresAt) {
        // Instant.toString gives the ISO-8601 form that the expiry field is parsed from.
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Subject-Token", token)
                .setBody("{\"token\":{\"expires_at\":\"" + expiresAt + "\"}}"));
    }

    @Test
    public void tokenIsFetchedOnceAndAgainWhenFewerThanTenMinutesRemain() throws Exception {
        MpcClient client = tokenClient();
        // Nine minutes is inside the ten-minute margin, so tok-1 serves this call and the next
        // call must fetch again.
        replyToken("tok-1", Instant.now().plus(9, ChronoUnit.MINUTES));
        reply(200, "{}");
        client.deleteTranscodingTask("t1");
        // A 24-hour token is fetched for the second call and then reused by the third without
        // another IAM request.
        replyToken("tok-2", Instant.now().plus(24, ChronoUnit.HOURS));
        reply(200, "{}");
        client.deleteTranscodingTask("t1");
        reply(200, "{}");
        client.deleteTranscodingTask("t1");

        expect("POST /v3/auth/tokens", null);
        // Bare takeRequest skips the path check but still keeps the order: token request, delete,
        // token request, delete, delete.
        assertEquals("tok-1", server.takeRequest().getHeader("X-Auth-Token"));
        expect("POST /v3/auth/tokens", null);
        assertEquals("tok-2", server.takeRequest().getHeader("X-Auth-Token"));
        RecordedRequest reused = expect("DELETE /v1/proj/transcodings?task_id=t1", null);
        assertEquals("tok-2", reused.getHeader("X-Auth-Token"));
        // Token-mode requests carry the language header too.
        assertEquals("zh-cn", reused.getHeader("X-Language"));
    }

    @Test
    public void tokenIsKeptPerAccountAndProject() throws Exception {
        MpcClient client = tokenClient();
        replyToken("alice-token", Instant.now().plus(24, ChronoUnit.HOURS));
        reply(200, "{}");
        client.deleteTranscodingTask("t1");
        replyToken("bob-token", Instant.now().plus(24, ChronoUnit.HOURS));
        reply(201, "{\"credential\":{}}");
        // A different account gets its own token instead of reusing alice's.
        client.requestTemporaryCredential("bob", "pw-2", "corp", 3600);
        MpcClient otherProject = tokenClient();
        // The project id is changed after the client is built and is still used, both for the
        // token scope and for the request path.
        otherProject.getMpcConfig().setProjectId("proj-2");
        replyToken("proj-2-token", Instant.now().plus(24, ChronoUnit.HOURS));
        reply(200, "{}");
        otherProject.deleteTranscodingTask("t1");
        reply(200, "{}");
        client.deleteTranscodingTask("t1");

        expect("POST /v3/auth/tokens", null);
        assertEquals("alice-token", server.takeRequest().getHeader("X-Auth-Token"));
        expect("POST /v3/auth/tokens", null);
        assertEquals("bob-token", server.takeRequest().getHeader("X-Auth-Token"));
        expect("POST /v3/auth/tokens", null);
        assertEquals("proj-2-token",
                expect("DELETE /v1/proj-2/transcodings?task_id=t1", null).getHeader("X-Auth-Token"));
        // No fourth token request: the last call reuses the first token, cached for alice and
        // proj.
        assertEquals("alice-token", expect("DELETE /v1/proj/transcodings?task_id=t1", null).getHeader("X-Auth-Token"));
    }

    @Test
    public void tokenModeFailsWithoutAToken() {
        MpcClient client = tokenClient();
        // Only the IAM reply is queued, so any service request after a failed login would go
        // unanswered.
        reply(401, "{\"error\":{\"code\":401,\"message\":\"wrong password\"}}");
        try {
            client.deleteTranscodingTask("t1");
            throw new AssertionError("expected MpcException");
        } catch (MpcException e) {
            // The IAM 401 surfaces as SERVER_INTERNAL_ERROR and is thrown here, unlike
            // requestTemporaryCredential, which returns a FAILED response.
            assertEquals(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), e.getErrorCode());
        }
        assertEquals(1, server.getRequestCount());
    }
}
