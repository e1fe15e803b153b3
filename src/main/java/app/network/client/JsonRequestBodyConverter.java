/*
 * Serializes any value to UTF-8 JSON bytes with fastjson and wraps them in a request body tagged
 * application/json. ApiConverterFactory returns a new instance for every request-body conversion
 * Retrofit asks for.
 */
package app.network.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * The media type is parsed once when the class loads and shared by every body this class
     * creates.
     */
    public static final MediaType MEDIA_TYPE;

    static {
        new Companion(null);
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // No serializer features are passed, so fastjson's defaults apply; for example, null
        // fields are left out of the output.
        RequestBody body = RequestBody.create(
                MEDIA_TYPE,
                JSON.toJSONBytes(value, new SerializerFeature[0])
        );
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestBody.create(\n    \u2026ONBytes(value)\n\n        )" );
        return body;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
