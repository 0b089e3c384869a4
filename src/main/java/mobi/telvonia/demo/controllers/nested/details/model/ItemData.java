/*
 * Holds one exhibit with its images, audio and video links and location. It is filled either from
 * the item reply or from its stored offline copy.
 */
package mobi.telvonia.demo.controllers.nested.details.model;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.demo.controllers.offline.model.OfflineItemData;

/**
 * An exhibit as the item call returns it.
 */
public class ItemData {
    private Integer id;
    private Integer number;
    private String title;
    private String content;
    /**
     * Starts empty so the offline constructor can add to it.
     */
    private List<Image> images = new ArrayList<>();
    private String audio_url;
    private String youtube_url;
    private String location;

    public ItemData() {
    }

    /**
     * The exhibit from its stored offline copy, whose one image becomes the only image.
     */
    public ItemData(OfflineItemData data, Integer id) {
        // number is not set here and stays null; id comes from the caller, not from the offline
        // data.
        this.id = id;
        title = data.getTitle();
        content = data.getContent();
        Image image = new Image();
        // Image.url is private but reachable here, since an outer class may touch a nested class's
        // private fields.
        image.url = data.getImage();
        images.add(image);
        audio_url = data.getAudioUrl();
        youtube_url = data.getYoutubeUrl();
        location = data.getLocation();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<Image> getImages() {
        return images;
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

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
