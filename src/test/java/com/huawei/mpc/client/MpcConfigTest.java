/*
 * Checks how MpcConfig derives its auth type from the settings present, and which message
 * validation gives for each missing setting when an MpcClient is built. It also checks that
 * ClientConfig timeouts reach the HTTP client. Each validation case goes through assertRejected,
 * so it also proves that nothing was sent.
 */
package com.huawei.mpc.client;

import static org.junit.Assert.assertEquals;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class MpcConfigTest extends MpcTestBase {

    /**
     * Username, password and domain without an AK, the settings for token auth.
     */
    private MpcConfig tokenConfig() {
        MpcConfig config = config();
        config.setUsername("alice");
        config.setPassword("pw");
        config.setDomainName("corp");
        return config;
    }

    @Test
    public void authTypeFollowsAkAndSecurityToken() {
        MpcConfig config = tokenConfig();
        // Building the client validates the config, and that validation is what sets the auth
        // type.
        new MpcClient(config);
        assertEquals("token", config.getAuthType());

        config.setAk("ak");
        config.setSk("sk");
        // Calling validate again recomputes the auth type after the settings change.
        config.validate();
        assertEquals("akSk", config.getAuthType());

        config.setSecurityToken("sec");
        config.validate();
        // A security token on top of AK and SK selects temporary-credential auth.
        assertEquals("tempAkSk", config.getAuthType());
    }

    private void assertInvalid(MpcConfig config, String message) {
        assertEquals(message, assertRejected(() -> new MpcClient(config)).getErrorMsg());
    }

    @Test
    public void validationNamesTheMissingSetting() {
        assertInvalid(null, "Please configure MpcConfig");

        MpcConfig token = tokenConfig();
        token.setPassword(null);
        assertInvalid(token, "Please configure your password");

        MpcConfig akSk = config();
        akSk.setAk("ak");
        // An AK without an SK is rejected with a message naming the SK.
        assertInvalid(akSk, "Please configure your SK");

        akSk.setSecurityToken("sec");
        // Once a security token is present the same gap goes through the temporary-credential
        // check, whose message differs only in letter case.
        assertInvalid(akSk, "Please configure your sk");

        MpcConfig noProject = tokenConfig();
        // An empty project id counts as missing.
        noProject.setProjectId("");
        assertInvalid(noProject, "Please configure your projectId");

        MpcConfig noEndPoint = tokenConfig();
        noEndPoint.setEndPoint(null);
        assertInvalid(noEndPoint, "Please configure the endPoint of MTS");
    }

    @Test
    public void clientConfigTimeoutsApplyToRequests() {
        MpcConfig config = config();
        config.setAk("ak");
        config.setSk("sk");
        ClientConfig clientConfig = new ClientConfig();
        // One second, below the three-second header delay queued below.
        clientConfig.setReadTimeout(1);
        MpcClient client = new MpcClient(config, clientConfig);
        // With the default read timeout this answer would arrive in time.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(3, TimeUnit.SECONDS));
        try {
            // The timeout surfaces as an MpcException, not as a raw IO exception.
            client.queryTranscodingTask(new QueryTranscodingRequest());
            throw new AssertionError("expected a read timeout");
        } catch (MpcException expected) {
            // the one-second read timeout of clientConfig
        }
    }
}
