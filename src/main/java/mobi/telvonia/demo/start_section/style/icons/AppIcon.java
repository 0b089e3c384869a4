package mobi.telvonia.demo.start_section.style.icons;

/**
 * The app's icons; each is the SVG file of the same name (see AppInfo).
 */
public enum AppIcon {
    /**
     * Constant names are file names, so renaming a constant means renaming its SVG file too.
     */
    i_arrow_left,
    i_add_to_calendar,
    i_notification,
    i_audio_play,
    i_planner_add,
    i_planner_remove,
    i_google_localization,
    i_fab_youtube,
    i_route_time,
    i_route_distance
}
