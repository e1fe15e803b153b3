package app.network.client;

import app.network.client.JsonRequestBodyConverter;
import app.network.client.JsonResponseBodyConverter;

import f.i.b.f_2;

import h.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ApiConverterFactory extends h.d_2.a {

    public static final Companion companion = new Companion(null);

    /**
     * Every response type is decrypted and parsed by JsonResponseBodyConverter, whatever its
     * annotations are.
     */
    @Override
    public h.d_2<ResponseBody, ?> a (
            Type type,
            Annotation[] annotations,
            l retrofit
    ) {
        f_2.b( type, "type" );
        f_2.b( annotations, "annotations" );
        f_2.b( retrofit, "retrofit" );

        return new JsonResponseBodyConverter(type);
    }

    /**
     * Every request-body parameter is serialized to JSON. Annotations play no part in the choice.
     */
    @Override
    public h.d_2<?, RequestBody> a (
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            l retrofit
    ) {
        f_2.b( type, "type" );
        f_2.b( parameterAnnotations, "parameterAnnotations" );
        f_2.b( methodAnnotations, "methodAnnotations" );
        f_2.b( retrofit, "retrofit" );

        return new JsonRequestBodyConverter();
    }

    /**
     * The companion only offers create(). The marker constructor ignores its argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public final ApiConverterFactory create() {
            return new ApiConverterFactory();
        }

        public Companion(f.i.b.d_2 marker) {
            this();
        }
    }
}
