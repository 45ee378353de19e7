/*
 * Checks response-body conversion: a Gson-based converter factory reading JSON into a string map,
 * its refusal of trailing content, and a CallbackAdapter of kind 5 wrapping a null result. The
 * helper builds a minimal Retrofit with a local base URL because the factory method takes one as
 * an argument.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;

import converter.gson.GsonConverterFactory;

import java.util.Map;
import java.util.Optional;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class CallbackAdapterTest {
    private static final MediaType JSON = MediaType.get("application/json");

    private Converter converter() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
        return new GsonConverterFactory(new Gson())
                .responseBodyConverter(new TypeToken<Map<String, String>>() {}.getType(), new java.lang.annotation.Annotation[0], retrofit);
    }

    @Test
    public void readsJsonBodyThroughFactory() throws Exception {
        Object value = converter().convert(ResponseBody.create("{\"name\":\"Ann\"}", JSON));
        // The converter is untyped, so the result is cast to a raw Map to read the field.
        assertEquals("Ann", ((Map) value).get("name"));
    }

    // Legacy-strict parsing (a plain Gson's own mode) refuses a second top-level value.
    @Test
    public void rejectsTrailingContent() {
        assertThrows(MalformedJsonException.class, () -> converter().convert(ResponseBody.create("{} {}", JSON)));
    }

    @Test
    public void kind5WrapsNullInEmptyOptional() throws Exception {
        // The wrapped converter always returns null, so the outcome depends only on how the
        // adapter wraps it, here as an empty Optional.
        CallbackAdapter optional = new CallbackAdapter((Converter) body -> null, 5);
        assertFalse(((Optional) optional.convert(ResponseBody.create("", JSON))).isPresent());
    }
}
