/*
 * Turns each encrypted response into the declared Java type. It reads the whole text, AES-decrypts
 * it with ConfigBean.key, and parses it once as a JSONObject to update the cached user. It then
 * parses it again into the target type. Because ApiConverterFactory returns it for every type, the
 * user update happens on any reply whose data object has a money or point key.
 */
package app.network.client;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.UserBean;

import app.ad.UserManager;

import app.ads.Aes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * The service method's declared return type, such as BaseDataBean<GetGoldBean>; only the final
     * parse uses it.
     */
    public final Type type;

    public JsonResponseBodyConverter(Type type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Decryption needs the full text, so the body is read completely and closed before
        // anything is parsed.
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String responseText = bufferedSource.readUtf8();
        bufferedSource.close();
        String result = Aes.decrypt(responseText, ConfigBean.key);
        JSONObject obj = JSON.parseObject(result);
        // keep the cached user's money and point in sync with every response
        if (obj.get("data") instanceof JSONObject) {
            JSONObject data = obj.getJSONObject("data");
            if (data != null) {
                // With no cached user there is nothing to update, so both keys are ignored.
                if ((UserManager.INSTANCE.getUser() != null)) {
                    if (data.containsKey("money")) {
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            // getFloatValue maps a null money to 0. For example, data {money: 1.5,
                            // point: 20} sets both fields and saves the user twice.
                            user.money = data.getFloatValue("money");
                            UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getUser());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }

                    if (data.containsKey("point")) {
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            user.point = data.getIntValue("point");
                            UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getUser());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
        }
        // Parses the decrypted text a second time, into the declared type; the earlier JSONObject
        // served only the user update.
        return JSON.parseObject(result, type, new Feature[0]);
    }
}
