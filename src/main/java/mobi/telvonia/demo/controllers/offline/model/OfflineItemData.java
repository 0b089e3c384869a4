/*
 * One exhibit as Realm stores it for offline use; it only exposes its fields. ItemData's offline
 * constructor copies all of them except id.
 */
package mobi.telvonia.demo.controllers.offline.model;

import io.realm.RealmObject;

/**
 * One stored exhibit; image is the url of its picture and location is "lat,lng".
 */
public class OfflineItemData extends RealmObject {
    /**
     * The one field ItemData's offline constructor leaves out; the caller passes the id there
     * instead.
     */
    private Integer id;
    private String title;
    private String content;
    private String image;
    private String audio_url;
    private String youtube_url;
    private String location;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getAudioUrl() {
        return audio_url;
    }

    public String getYoutubeUrl() {
        return youtube_url;
    }

    public String getLocation() {
        return location;
    }
}
