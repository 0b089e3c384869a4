package mobi.telvonia.demo.api;

import android.os.Handler;
import android.os.Looper;

import mobi.telvonia.demo.application.ThisApplication;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services against the API address of the settings; replies reach their callbacks
 * on the main thread.
 */
public class Injector {

    /**
     * Builds a new Retrofit on each call from the current API URL. Retrofit rejects a base URL
     * that does not end in "/".
     */
    public static <T> T createService(Class<T> service) {
        // Callbacks are posted to the main thread, so they may update views directly.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(ThisApplication.getInstance().getSettings().getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(service);
    }
}
