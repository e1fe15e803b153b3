package app.network.client;

import f.i.b.f_2;

import h.l;
import h.o.a.e_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class RetrofitClient {

    public static l retrofit;
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    static {
        // INSTANCE is assigned before this block runs because its initializer comes first, so
        // buildHttpClient can be called on it.
        l.b_2 builder = new l.b_2();
        builder.a("https://api.stepcoin.example/");
        builder.a(e_2.a());

        // Request and response bodies all go through this factory's JSON converters.
        builder.a(ApiConverterFactory.companion.create());

        builder.a(INSTANCE.buildHttpClient());
        retrofit = builder.a();
    }

    public final OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Each of connect, write and read has a 20-second limit, and failed connections are
        // retried.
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
    public final <T> T createService(Class<T> clazz) {
        f_2.b(clazz, "clazz");
        T service = ((l)retrofit).a(clazz);
        return service;
    }
}
