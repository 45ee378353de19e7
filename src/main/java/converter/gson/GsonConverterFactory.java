/*
 * Supplies Retrofit with converters backed by one shared Gson instance: for each requested type it
 * resolves a Gson TypeAdapter and wraps it, handing request bodies to GsonRequestBodyConverter and
 * response bodies to the object built in responseBodyConverter.
 */
package converter.gson;

import com.google.android.material.behavior.CallbackAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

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
  public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // TypeToken.get keeps the full reflected type, including generic arguments, so Gson looks up
    // or builds the adapter for exactly that type.
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    return new GsonRequestBodyConverter(gson, adapter);
  }

  @Override
  public final Converter responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    return new CallbackAdapter(gson, adapter);
  }
}
