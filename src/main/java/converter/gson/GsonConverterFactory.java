package converter.gson;

import androidx.lifecycle.v0_2;

import codec.GsonResponseConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The Converter.Factory for Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

  public final Gson gson;

  public GsonConverterFactory(final Gson gson) {
    super();
    this.gson = gson;
  }

  @Override
  public final Converter a(Type type) {
    // Gson caches adapters by type token, so repeated lookups for the same type reuse one adapter.
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    // Request bodies are serialized with the same Gson instance and adapter type as responses, so
    // both directions follow one configuration.
    return new GsonRequestBodyConverter(gson, adapter);
  }

  @Override
  public final Converter b(
      Type type, Annotation[] annotations, v0_2 retrofit) {
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    // Responses use the shared adapter lookup for the declared type. Annotations and the retrofit
    // argument are ignored.
    return new GsonResponseConverter(gson, adapter);
  }
}
