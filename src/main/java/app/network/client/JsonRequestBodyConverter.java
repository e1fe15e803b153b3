package app.network.client;

import e.b.a.i.a0;

import f.i.b.f_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class JsonRequestBodyConverter<T> implements h.d_2<T, RequestBody> {

    public static final MediaType MEDIA_TYPE;

    static {
        new Companion(null);
        // Built once here and shared by every request body.
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public RequestBody a(T value) throws IOException {
        // value is serialized to JSON with an empty option array and sent with MEDIA_TYPE.
        RequestBody body = RequestBody.create(
                MEDIA_TYPE,
                e.b.a.a.a(value, new a0[0])
        );
        f_2.a(body, "RequestBody.create(\n    \u2026ONBytes(value)\n\n        )" );
        return body;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(f.i.b.d_2 marker) {
            this();
        }
    }
}
