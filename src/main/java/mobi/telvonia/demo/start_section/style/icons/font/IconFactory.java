/*
 * Wraps the SVG file of an app icon in a drawable source; the file is read only when
 * createDrawable runs.
 */
package mobi.telvonia.demo.start_section.style.icons.font;

import mobi.telvonia.demo.graphics.svg.SvgFileDrawable;
import mobi.telvonia.demo.start_section.data.model.app.AppInfo;
import mobi.telvonia.demo.start_section.style.icons.AppIcon;

public class IconFactory {

    public static SvgFileDrawable create(AppIcon icon) {
        return new SvgFileDrawable(AppInfo.getIconPath(icon));
    }
}
