/*
 * Handles the Retrofit result of loading the emergency numbers. A successful response whose body
 * reports success is cached as JSON with its fetch time in private preferences, then posted as the
 * area list. Any other response, or a network failure, posts a message instead.
 */
package emergency;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelio.network.EmergencyApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The numbers list from the network: cached as JSON in "EmergencyNumbersCache" (emergency_data,
 * last_fetch_time) and handed to the view model; a failure becomes its message.
 */
public final class EmergencyNumbersCallback implements Callback<EmergencyApiResponse> {
    public final EmergencyNumbersViewModel viewModel;
    public final Context context;

    public EmergencyNumbersCallback(EmergencyNumbersViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<EmergencyApiResponse> call, Response<EmergencyApiResponse> response) {
        EmergencyApiResponse body = response.body();
        // All three checks are needed: an HTTP success can still carry a null body, or a body
        // whose success flag is false, and both count as failures.
        if (response.isSuccessful() && body != null && body.getSuccess()) {
            // apply saves asynchronously; the fetch time is stored as milliseconds since the
            // epoch.
            context.getSharedPreferences("EmergencyNumbersCache", Context.MODE_PRIVATE).edit()
                    .putString("emergency_data", new Gson().toJson(body.getData()))
                    .putLong("last_fetch_time", System.currentTimeMillis())
                    .apply();
            // postValue may be called from any thread; observers get the list later on the main
            // thread.
            viewModel.mutableAreas.postValue(body.getData());
        } else {
            viewModel.messageLiveData.postValue("Failed to load emergency numbers.");
        }
    }

    @Override
    public final void onFailure(Call<EmergencyApiResponse> call, Throwable t) {
        viewModel.messageLiveData.postValue("Network error: could not load emergency numbers.");
    }
}
