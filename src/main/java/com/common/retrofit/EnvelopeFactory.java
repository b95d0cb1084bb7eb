package com.common.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply as the {code, msg, data[, num]} envelope: a code other than
 * {@link HttpResult#SUCCESS} fails the call with an {@link ApiException}, else Gson maps the reply.
 */
public class EnvelopeFactory extends Converter.Factory {

    public static EnvelopeFactory create() {
        return new EnvelopeFactory();
    }

    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            try {
                JsonElement json = JsonParser.parseString(body.string());
                // Replies that are not JSON objects skip the code check and go straight to Gson.
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    // A missing or null code becomes -1, which is never SUCCESS, so such a reply
                    // fails.
                    int code = object.has("code") && !object.get("code").isJsonNull() ? object.get("code").getAsInt() : -1;
                    if (code != HttpResult.SUCCESS) {
                        String msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "";
                        throw new ApiException(code, msg);
                    }
                }
                // Gson maps the whole reply into the declared return type, for example HttpResult
                // or HttpResultArray.
                return gson.fromJson(json, type);
            } catch (RuntimeException e) {
                // ApiException passes through so callers keep the code and msg. Any other runtime
                // failure, such as bad JSON or a field type mismatch, becomes an IOException.
                if (e instanceof ApiException) {
                    throw e;
                }
                throw new IOException(e.getMessage(), e);
            } finally {
                // The body is closed on every path, including a thrown ApiException.
                body.close();
            }
        };
    }
}
