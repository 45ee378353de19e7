package app.auth2;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.pelnelio.network.ApiClient;
import com.pelnelio.network.PelneLioApiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Factories for the API clients and view-model helpers, selected by id.
 */
public final class ServiceFactory implements Function0 {
    public final int id;

    public ServiceFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Id 0 backs CompanyResolver.apiLazy.
                return PelneLioApiClient.INSTANCE.getInstance();
            case 1:
                return ApiClient.getService();
            case 2:
                return PelneLioApiClient.getApi();
            case 3:
                return new SavedStateHandlesVM();
            default: {
                // Every call builds a new result, with ResultMapper(13) as the initializer for
                // the view model it makes.
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                ResultMapper initializer = new ResultMapper(13);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(ViewModel.class), initializer);
                return builder.build();
            }
        }
    }
}
