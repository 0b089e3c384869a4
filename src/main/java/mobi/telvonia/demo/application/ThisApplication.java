/*
 * Loads the app's configuration once at process start: onCreate stores itself as the global
 * instance, parses app.json into AppData, then copies every asset under icons into the directory
 * AppInfo names. Any read or copy failure stops the start with an IllegalStateException, so the
 * getters assume onCreate finished.
 */
package mobi.telvonia.demo.application;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mobi.telvonia.demo.start_section.data.model.app.AppInfo;

/**
 * Reads the settings and the app info from assets/app.json and puts the icon files where
 * AppInfo finds them.
 */
public class ThisApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static ThisApplication instance;
    private AppData data;

    /**
     * Mirrors the top level of app.json: a settings object and an app_info object.
     */
    private static class AppData {
        @SerializedName("settings")
        Settings settings;
        @SerializedName("app_info")
        AppInfo appInfo;
    }

    public static ThisApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("app.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, AppData.class);
            File iconDir = AppInfo.getIconDir();
            iconDir.mkdirs();
            for (String name : getAssets().list("icons")) {
                try (InputStream in = getAssets().open("icons/" + name)) {
                    // REPLACE_EXISTING overwrites copies left by an earlier start, which would
                    // otherwise make Files.copy throw.
                    Files.copy(in, new File(iconDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable app data", e);
        }
    }

    public AppInfo getAppInfo() {
        return data.appInfo;
    }

    public Settings getSettings() {
        return data.settings;
    }

    /**
     * Returns the same Settings object as getSettings.
     */
    public Settings getLocaleSettings() {
        return data.settings;
    }
}
