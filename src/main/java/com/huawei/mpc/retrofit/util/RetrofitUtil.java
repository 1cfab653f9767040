/*
 * Creates typed Retrofit clients for the MPC service APIs and IAM. Every getter goes through one
 * private create method, which picks the HTTP client and then attaches the Gson instance from
 * BaseService, so requests and replies follow the same JSON rules as the rest of the SDK. Each
 * call builds a new Retrofit instance; only the base OkHttpClient is kept.
 */
package com.huawei.mpc.retrofit.util;

import com.huawei.mpc.client.ClientConfig;
import com.huawei.mpc.retrofit.api.AnimatedGraphicsApi;
import com.huawei.mpc.retrofit.api.ConcatApi;
import com.huawei.mpc.retrofit.api.EncryptTaskApi;
import com.huawei.mpc.retrofit.api.ExtractApi;
import com.huawei.mpc.retrofit.api.IamApi;
import com.huawei.mpc.retrofit.api.MediaBoxApi;
import com.huawei.mpc.retrofit.api.RemuxApi;
import com.huawei.mpc.retrofit.api.TemplateApi;
import com.huawei.mpc.retrofit.api.ThumbnailApi;
import com.huawei.mpc.retrofit.api.TranscodingTaskApi;
import com.huawei.mpc.retrofit.api.WatermarkTemplateApi;
import com.huawei.mpc.service.BaseService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit interfaces for a base URL. All of them share one OkHttpClient, whose
 * connection pool and threads are reused; a non-null ClientConfig gets its own timeouts on top.
 */
public class RetrofitUtil {

    /**
     * Built once when the class loads, with OkHttp's default settings. This class never rebuilds
     * or shuts it down.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    private RetrofitUtil() {
    }

    private static <T> T create(String url, ClientConfig clientConfig, Class<T> api) {
        OkHttpClient okHttpClient = OK_HTTP_CLIENT;
        // With a null config, OkHttp's default timeouts apply. Otherwise all three values are read
        // as seconds; for example, 30 gives a 30-second connect timeout, and OkHttp treats 0 as no
        // timeout.
        if (clientConfig != null) {
            okHttpClient = OK_HTTP_CLIENT.newBuilder()
                    .connectTimeout(clientConfig.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(clientConfig.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(clientConfig.getWriteTimeout(), TimeUnit.SECONDS)
                    .build();
        }
        // Retrofit throws IllegalArgumentException here if the URL is invalid, or if it has a path
        // that does not end with a slash.
        return new Retrofit.Builder().baseUrl(url).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(BaseService.getGson()))
                .build().create(api);
    }

    /**
     * The getters differ only in the interface class they pass to create.
     */
    public static TranscodingTaskApi getTranscodingTaskApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, TranscodingTaskApi.class);
    }

    public static TemplateApi getTemplateApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, TemplateApi.class);
    }

    public static ThumbnailApi getThumbApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, ThumbnailApi.class);
    }

    public static ConcatApi getConcatApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, ConcatApi.class);
    }

    public static EncryptTaskApi getEncryptTaskApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, EncryptTaskApi.class);
    }

    public static IamApi getIamApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, IamApi.class);
    }

    public static AnimatedGraphicsApi getAnimatedApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, AnimatedGraphicsApi.class);
    }

    public static ExtractApi getExtractApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, ExtractApi.class);
    }

    public static MediaBoxApi getMediaBoxApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, MediaBoxApi.class);
    }

    public static RemuxApi getRemuxApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, RemuxApi.class);
    }

    public static WatermarkTemplateApi getWatermarkTemplateApi(String url, ClientConfig clientConfig) {
        return create(url, clientConfig, WatermarkTemplateApi.class);
    }
}
