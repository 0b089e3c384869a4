/*
 * Gson fills the fields from the settings object; an absent key leaves a string null and
 * planner_enabled false. Injector reads the API address, the presenters the language code.
 */
package mobi.telvonia.demo.application;

import com.google.gson.annotations.SerializedName;

/**
 * The app's settings from assets/app.json.
 */
public class Settings {

    @SerializedName("api_url")
    private String apiUrl;
    @SerializedName("planner_enabled")
    private boolean plannerEnabled;
    @SerializedName("language")
    private String languageCode;

    public String getApiUrl() {
        return apiUrl;
    }

    public boolean isPlannerEnabled() {
        return plannerEnabled;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
