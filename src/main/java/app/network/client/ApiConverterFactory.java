/*
 * Plugs the JSON converters into Retrofit. Every response body, whatever its declared type, goes
 * to a JsonResponseBodyConverter built for that type, and every request body goes to a
 * JsonRequestBodyConverter. Instances come from companion.create(), which RetrofitClient calls
 * while building its Retrofit.
 */
package app.network.client;

import app.network.client.JsonRequestBodyConverter;
import app.network.client.JsonResponseBodyConverter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ApiConverterFactory extends Converter.Factory {

    public static final Companion companion = new Companion(null);

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter (
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // These checks match Kotlin's non-null parameter contract and throw before any converter
        // is created.
        Intrinsics.checkParameterIsNotNull( type, "type" );
        Intrinsics.checkParameterIsNotNull( annotations, "annotations" );
        Intrinsics.checkParameterIsNotNull( retrofit, "retrofit" );

        // This never returns null, so Retrofit never falls through to a later factory; this one
        // claims every response type.
        return new JsonResponseBodyConverter(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter (
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        Intrinsics.checkParameterIsNotNull( type, "type" );
        Intrinsics.checkParameterIsNotNull( parameterAnnotations, "parameterAnnotations" );
        Intrinsics.checkParameterIsNotNull( methodAnnotations, "methodAnnotations" );
        Intrinsics.checkParameterIsNotNull( retrofit, "retrofit" );

        // Retrofit asks for this only for @Body and @Part-style parameters, not @FieldMap, so the
        // form calls declared here do not use it. The annotations are ignored.
        return new JsonRequestBodyConverter();
    }

    /**
     * Holds the factory method. The DefaultConstructorMarker overload just delegates to the
     * no-argument constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public final ApiConverterFactory create() {
            return new ApiConverterFactory();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
