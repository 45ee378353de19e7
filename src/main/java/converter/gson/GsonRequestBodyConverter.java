package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import h7.x_2;

import okhttp3.MediaType;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import u7.g_2;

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
        JSON_MEDIA_TYPE = d3.a_2.q("application/json; charset=UTF-8");
    }

    public GsonRequestBodyConverter(final Gson gson, final TypeAdapter adapter) {
        super();
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // UTF-8 here must match the charset declared in JSON_MEDIA_TYPE, or the server would
        // decode the body wrongly.
        OutputStreamWriter writer = new OutputStreamWriter(new g_2(buffer), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer chain so every byte reaches the buffer before it is read.
        // Gson also rejects an incomplete JSON document at this point.
        jsonWriter.close();
        // Reads the entire buffer, so the body holds exactly one serialized value.
        ByteString byteString = buffer.readByteString(buffer.size);
        return new x_2(JSON_MEDIA_TYPE, byteString);
    }
}
