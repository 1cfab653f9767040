/*
 * Builds the headers that authenticate one MPC call and returns them in an AuthorizationObj.
 * chooseAuthorization picks the mode from the config's auth type. "token" puts an IAM token in
 * X-Auth-Token, and any other type signs the call's request with the AK and SK. Only "tempAkSk"
 * also adds its security token. sign hashes a canonical request built from the method, path,
 * sorted query, host and date headers and body. It hashes that again into a string to sign and
 * HMACs the result with the SK. encode percent-encodes each path segment and query name and value.
 * X-Language is added in both modes.
 */
package com.huawei.mpc.common.auth;

import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.client.MpcConfig;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.DateUtil;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.service.IamService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Chooses the authorization headers of a request by the config's auth type: an IAM token, or an
 * SDK-HMAC-SHA256 signature of the request with the (temporary) AK/SK.
 */
public class AuthService {

    private static final String TOKEN = "token";

    private static final String TEMPAKSK = "tempAkSk";

    private static final String ALGORITHM = "SDK-HMAC-SHA256";

    /**
     * A compact UTC timestamp with no separators. It is sent as X-Sdk-Date and also goes into the
     * string to sign.
     */
    private static final DateTimeFormatter SDK_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");

    private AuthService() {
    }

    /**
     * Reads the request that the unsent call would make and returns the headers the rebuilt call
     * sends. The signature covers the body bytes that the call carries, so body itself is not
     * read.
     */
    public static AuthorizationObj chooseAuthorization(MpcClient client, Call<ResponseBody> call, Object body) {
        MpcConfig config = client.getMpcConfig();
        AuthorizationObj authorizationObj = new AuthorizationObj();
        Map<String, String> headers = authorizationObj.getHeaderMap();
        // Only the exact string "token" selects IAM. A null or differently cased auth type falls
        // through to signing.
        if (StringUtils.equals(config.getAuthType(), TOKEN)) {
            String token = IamService.getInstance().getTokenStr(client);
            // A null or empty token stops the request here, before any header is set.
            if (StringUtils.isEmpty(token)) {
                throw new MpcException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), "Failed to get a token from IAM");
            }
            headers.put("X-Auth-Token", token);
        } else {
            // Plain AK/SK, meaning any type other than token and tempAkSk, signs without a
            // security token.
            String securityToken =
                    StringUtils.equals(config.getAuthType(), TEMPAKSK) ? config.getSecurityToken() : null;
            sign(call.request(), config.getAk(), config.getSk(), securityToken, headers);
        }
        // This is put after signing, so X-Language is never among the signed headers.
        headers.put("X-Language", config.getLanguage());
        return authorizationObj;
    }

    private static void sign(Request request, String ak, String sk, String securityToken, Map<String, String> headers) {
        // The timestamp is taken once, so the X-Sdk-Date header and the signed text carry the same
        // value.
        String sdkDate = DateUtil.getUtcTime().format(SDK_DATE);
        HttpUrl url = request.url();
        // An IPv6 host contains colons and is bracketed, as in a Host header.
        String host = url.host().contains(":") ? "[" + url.host() + "]" : url.host();
        // Only a non-default port is appended. For example, https on 8443 gives host:8443, while
        // https on 443 gives just the host.
        if (url.port() != HttpUrl.defaultPort(url.scheme())) {
            host = host + ":" + url.port();
        }
        // Header names are lowercase and in alphabetical order, each line ending in a newline.
        // signedHeaders lists the same names in the same order.
        String canonicalHeaders = "host:" + host + "\n" + "x-sdk-date:" + sdkDate + "\n";
        String signedHeaders = "host;x-sdk-date";
        if (securityToken != null) {
            // The token is trimmed in the signed text but sent in the header untrimmed.
            canonicalHeaders += "x-security-token:" + securityToken.trim() + "\n";
            signedHeaders += ";x-security-token";
            headers.put("X-Security-Token", securityToken);
        }

        StringBuilder path = new StringBuilder();
        for (String segment : url.pathSegments()) {
            path.append('/').append(encode(segment));
        }
        // The path always ends in a slash. For example, /v1/tasks becomes /v1/tasks/, and a bare /
        // stays /.
        if (path.length() == 0 || path.charAt(path.length() - 1) != '/') {
            path.append('/');
        }

        List<String[]> params = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            // A parameter with no value signs as name= with an empty value.
            params.add(new String[] {encode(url.queryParameterName(i)),
                encode(StringUtils.defaultString(url.queryParameterValue(i)))});
        }
        // Pairs are sorted by encoded name, then encoded value, so two task_id values always sign
        // in the same order.
        params.sort(Comparator.comparing((String[] param) -> param[0]).thenComparing(param -> param[1]));
        List<String> query = new ArrayList<>();
        for (String[] param : params) {
            query.add(param[0] + "=" + param[1]);
        }

        // With no body, the hash is that of zero bytes.
        ByteString bodyBytes = ByteString.EMPTY;
        if (request.body() != null) {
            try (Buffer buffer = new Buffer()) {
                request.body().writeTo(buffer);
                bodyBytes = buffer.readByteString();
            } catch (IOException e) {
                throw new MpcException("Failed to read the request body", e);
            }
        }

        // The lines are the method, path, query, header block, signed names and the body hash in
        // lowercase hex. The header block ends in its own newline, which leaves a blank line
        // before the signed names.
        String canonicalRequest = request.method().toUpperCase(Locale.ROOT) + "\n" + path + "\n"
                + String.join("&", query) + "\n" + canonicalHeaders + "\n" + signedHeaders + "\n"
                + bodyBytes.sha256().hex();
        String stringToSign = ALGORITHM + "\n" + sdkDate + "\n"
                + ByteString.encodeUtf8(canonicalRequest).sha256().hex();
        // The HMAC-SHA256 key is the SK's UTF-8 bytes, and the signature is written as lowercase
        // hex.
        String signature = ByteString.encodeUtf8(stringToSign).hmacSha256(ByteString.encodeUtf8(sk)).hex();
        headers.put("X-Sdk-Date", sdkDate);
        headers.put("Authorization",
                ALGORITHM + " Access=" + ak + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
    }

    /**
     * UTF-8 bytes; A-Z a-z 0-9 - _ . ~ stay, every other byte becomes %XX.
     */
    private static String encode(String value) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            // Each UTF-8 byte is tested on its own. A space becomes %20, and é, whose bytes are C3
            // A9, becomes %C3%A9.
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append(String.format("%%%02X", b & 0xff));
            }
        }
        return encoded.toString();
    }

    /**
     * The headers that a request sends.
     */
    public static class AuthorizationObj {
        /**
         * The map is created once and returned itself, so the caller's puts and reads all reach
         * this one instance.
         */
        private final Map<String, String> headerMap = new HashMap<>();

        public Map<String, String> getHeaderMap() {
            return headerMap;
        }
    }
}
