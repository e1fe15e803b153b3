/*
 * Runs as the OkHttp interceptor that RetrofitClient installs, so it sees every call made through
 * that client. Only a POST carrying a FormBody is rewritten: its fields become a map, the common
 * parameters are added, and the map replaces the body as JSON. All other requests reach
 * chain.proceed unchanged.
 */
package app.network.client;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.Aes;

import com.alibaba.fastjson.JSON;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns POST form bodies into an encrypted JSON body with the common client parameters.
 */
public final class EncryptInterceptor implements Interceptor {

    /**
     * Keeps no per-request state, so one shared instance is enough for RetrofitClient to add.
     */
    public static final EncryptInterceptor INSTANCE = new EncryptInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Intrinsics.checkExpressionValueIsNotNull( request, "it.request()" );
        // A GET, or a POST with a JSON or multipart body, skips the rewrite and goes out as is.
        if (Intrinsics.areEqual(request.method(), "POST") && (request.body() instanceof FormBody)) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                FormBody formBody = (FormBody)requestBody;
                // Keys are the encoded names, so a name with reserved characters keeps its
                // percent-escapes, while values are decoded. Because this is a HashMap, a repeated
                // field name keeps only its last value, and the JSON key order does not follow the
                // form order.
                Map params = new HashMap();

                int i=0,count=formBody.size();
                while (i< count) {
                    // these two fields are sent unencrypted
                    if (!Intrinsics.areEqual(formBody.encodedName(i), "doublePointSecret") && !Intrinsics.areEqual(formBody.encodedName(i), "stepData")) {
                        String name = formBody.encodedName(i);
                        Intrinsics.checkExpressionValueIsNotNull( name, "formBody.encodedName(i)" );
                        String plainValue = formBody.value(i);
                        // Every value except the two exempt fields is encrypted. For example, a
                        // form with fields a and stepData yields a map holding a's ciphertext and
                        // stepData's plain value.
                        String encryptedValue = Aes.encrypt(plainValue, ConfigBean.key);
                        Intrinsics.checkExpressionValueIsNotNull( encryptedValue, "AESUtil.encrypt(formBody.value(i), ConfigBean.key)" );
                        params.put(name, encryptedValue);
                    }else{
                        String name = formBody.encodedName(i);
                        Intrinsics.checkExpressionValueIsNotNull( name, "formBody.encodedName(i)" );
                        String rawValue = formBody.value(i);
                        Intrinsics.checkExpressionValueIsNotNull( rawValue, "formBody.value(i)" );
                        params.put(name, rawValue);
                    }
                    formBodyBuilder.add(formBody.name(i), formBody.value(i));
                    i++;
                }

                // The common parameters are added after the loop, so they overwrite any form field
                // of the same name, and they are not encrypted. fastjson skips null map values by
                // default, so a null token is left out of the JSON.
                params.put("token", AppInfo.token);
                params.put("channel", AppInfo.channel);
                params.put("version", AppInfo.version);
                params.put("appClient", "100001");
                String json = JSON.toJSONString(params);
                // The rebuilt request keeps its URL and headers; only the body is replaced with
                // the JSON one.
                RequestBody jsonBody= RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                request = request.newBuilder().post(jsonBody).build();
                Intrinsics.checkExpressionValueIsNotNull( request, "request.newBuilder().post(requestBody).build()" );
            } else {
                // This branch cannot be reached, because a null body already fails the instanceof
                // FormBody test above.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return chain.proceed(request);
    }
}
