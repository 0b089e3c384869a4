/*
 * Turns "lat,lng" text into a Location; for example, " 50.3, 18.2" gives 50.3 and 18.2 after
 * trimming.
 */
package mobi.telvonia.demo.geo;

import android.location.Location;

public class LocationParser {

    /**
     * Reads "lat,lng" text; null when it is missing or not two numbers.
     */
    public static Location parse(String text) {
        try {
            String[] parts = text.split(",");
            if (parts.length != 2) {
                return null;
            }
            Location location = new Location("");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }
}
