/*
 * Turns an outgoing value into a UTF-8 JSON request body. The TypeAdapter chosen by the factory
 * writes through a Gson JsonWriter into an in-memory okio Buffer, and the collected bytes become
 * an OkHttp RequestBody tagged as JSON.
 */
package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * The Converter for Gson.
 */
public final class GsonRequestBodyConverter implements Converter {

    public static final MediaType JSON_MEDIA_TYPE;
    public final Gson gson;
    public final TypeAdapter adapter;

    static {
        JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    }

    public GsonRequestBodyConverter(final Gson gson, final TypeAdapter adapter) {
        super();
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the characters still held by the OutputStreamWriter into the Buffer;
        // reading the Buffer before this step could lose the end of the JSON.
        jsonWriter.close();
        // Reading size() bytes drains the whole serialized document, leaving the Buffer empty.
        ByteString byteString = buffer.readByteString(buffer.size());
        return RequestBody.create(JSON_MEDIA_TYPE, byteString);
    }
}
