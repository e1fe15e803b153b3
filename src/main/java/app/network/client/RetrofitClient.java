/*
 * Builds one process-wide Retrofit when the class loads. It is wired with the RxJava call adapter,
 * the JSON converter factory and an OkHttp client that encrypts form posts. createService hands
 * out service implementations from this shared instance.
 */
package app.network.client;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class RetrofitClient {

    public static Retrofit retrofit;
    /**
     * INSTANCE must be declared above the static block, because static initializers run in source
     * order and the block calls INSTANCE.buildHttpClient().
     */
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The api.base setting points the client at another server; the default stays.
        builder.baseUrl(System.getProperty("api.base", "https://api.stepcoin.example/"));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        builder.addConverterFactory(ApiConverterFactory.companion.create());

        builder.client(INSTANCE.buildHttpClient());
        retrofit = builder.build();
    }

    /**
     * Each call builds a fresh client with 20-second connect, write and read timeouts, retrying
     * when a connection fails.
     */
    public final OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(EncryptInterceptor.INSTANCE);
        return httpClient.build();
    }


    /**
     * @param clazz 请求API的Service
     */
    public static <T> T createService(Class<T> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        // Every service shares this one Retrofit, so all of them use the same base URL, converters
        // and interceptor.
        return retrofit.create(clazz);
    }
}
