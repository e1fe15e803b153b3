/*
 * Shares one Gson instance, built with HTML escaping off so characters such as < and = stay
 * literal in the output, behind a lazily created singleton.
 */
package app.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile GsonHelper instance;
    public Gson gson;

    public GsonHelper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();

        gson = gsonBuilder.create();
    }

    public static GsonHelper getInstance() {
        if(instance == null) {
            synchronized(GsonHelper.class) {
                if(instance == null) {
                    instance = new GsonHelper();
                }
            }
        }

        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }


}
