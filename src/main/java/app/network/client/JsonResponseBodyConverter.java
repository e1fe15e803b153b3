package app.network.client;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.UserBean;

import app.ad.UserManager;

import app.ads.Aes;

import e.b.a.e_2;

import f.i.b.f_2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class JsonResponseBodyConverter<T> implements h.d_2<ResponseBody, T> {

    public final Type type;

    public JsonResponseBodyConverter(Type type) {
        f_2.b(type, "type");
        this.type = type;
    }

    @Override
    public T a(ResponseBody value) throws IOException {
        f_2.b(value, "value");
        // The whole body is read as UTF-8 and closed before decrypting, so it cannot be read
        // again.
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String responseText = bufferedSource.readUtf8();
        bufferedSource.close();
        // The same ConfigBean.key is used by EncryptInterceptor to encrypt request values.
        String result = Aes.decrypt(responseText.toString(), ConfigBean.key);
        // result must be a JSON object. The user sync below runs only when its data field is also
        // an object.
        e_2 obj = e.b.a.a.c(result);
        // keep the cached user's money and point in sync with every response
        if (obj.get("data") instanceof e_2) {
            e_2 data = obj.f("data");
            if (data != null) {
                // With no cached user, nothing is updated, even if data has money or point.
                if ((UserManager.INSTANCE.getUser() != null)) {
                    if (data.containsKey("money")) {
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            // money and point are read with different getters, so keep each one
                            // matching its UserBean field type.
                            user.money = data.d("money");
                            UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getUser());
                        } else {
                            f_2.a();
                            throw null;
                        }
                    }

                    if (data.containsKey("point")) {
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            user.point = data.e("point");
                            UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getUser());
                        } else {
                            f_2.a();
                            throw null;
                        }
                    }
                }
            }
        }
        // The same decrypted text is parsed again, this time into the caller's declared type.
        T data = e.b.a.a.a(result, type, new e.b.a.h.d_2[0]);
        return data;
    }
}
