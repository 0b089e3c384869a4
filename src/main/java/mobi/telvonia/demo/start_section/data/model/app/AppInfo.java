/*
 * Gson model of the app's modules and icon colour. It also has helpers that map icon names to SVG
 * files in the icons folder of the app's files directory.
 */
package mobi.telvonia.demo.start_section.data.model.app;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.start_section.style.icons.AppIcon;

/**
 * The app's modules and icon colour from assets/app.json; icons are SVG files named after them in
 * the app's files.
 */
public class AppInfo {

    @SerializedName("icon_color")
    private String iconColor;
    @SerializedName("modules")
    private List<Module> modules;

    public static class Module {
        @SerializedName("type")
        private int type;
        @SerializedName("icon")
        private String icon;

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static File getIconDir() {
        return new File(ThisApplication.getInstance().getFilesDir(), "icons");
    }

    /**
     * Unlike getSVGFile, this checks the disk: a name with no .svg file there gives null.
     */
    public static File findIconFile(String name) {
        File file = new File(getIconDir(), name + ".svg");
        return file.exists() ? file : null;
    }

    public static File getSVGFile(AppIcon icon) {
        // The enum constant's name is the file name; for example, i_route_time maps to
        // icons/i_route_time.svg.
        return new File(getIconDir(), icon.name() + ".svg");
    }

    public static String getIconPath(AppIcon icon) {
        return getSVGFile(icon).getAbsolutePath();
    }

    public static String getIcon(AppIcon icon) {
        // Gives the same path as getIconPath.
        return getIconPath(icon);
    }

    public List<Module> getModules() {
        return modules;
    }

    public int getIconColor() {
        // Parsed on each call; Color.parseColor throws IllegalArgumentException for text it cannot
        // read.
        return Color.parseColor(iconColor);
    }
}
