package app.auth2;

import androidx.lifecycle.s0_2;

import b2.x_2;

import com.pelnelio.network.ApiClient;
import com.pelnelio.network.PelneLioApiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Factories for the API clients and view-model helpers, selected by id.
 */
public final class ServiceFactory implements Function0 {
    public final int id;

    public ServiceFactory(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Id 0 backs CompanyResolver.apiLazy.
                return PelneLioApiClient.INSTANCE.getInstance();
            case 1:
                return ApiClient.create();
            case 2:
                return PelneLioApiClient.createApi();
            case 3:
                return new s0_2();
            default: {
                // Every call builds a new result, with ResultMapper(13) as the initializer for
                // w1.b_2.
                x_2 builder = new x_2(19);
                ResultMapper initializer = new ResultMapper(13);
                builder.t(Reflection.getOrCreateKotlinClass(w1.b_2.class), initializer);
                return builder.u();
            }
        }
    }
}
