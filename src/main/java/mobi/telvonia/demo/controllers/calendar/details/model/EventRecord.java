/*
 * Serves both as Gson reply model and Realm row: the annotated fields come from the JSON keys,
 * while timestamp has no JSON key and is filled by the presenter before storing. getDate joins
 * date_start and hour_start and parses them in the device's default locale.
 */
package mobi.telvonia.demo.controllers.calendar.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event details from the API, stored in Realm; timestamp is the start in seconds.
 */
public class EventRecord extends RealmObject {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("lead")
    private String lead;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("date_start")
    private String dateStart;
    @Expose
    @SerializedName("date_end")
    private String dateEnd;
    @Expose
    @SerializedName("hour_start")
    private String hourStart;
    @Expose
    @SerializedName("hour_end")
    private String hourEnd;
    /**
     * Not in the reply, so Gson leaves it 0 until setTimestamp.
     */
    private long timestamp;

    /**
     * Realm and Gson both use this no-argument constructor.
     */
    public EventRecord() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLead() {
        return lead;
    }

    public String getContent() {
        return content;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getHourStart() {
        return hourStart;
    }

    public String getHourEnd() {
        return hourEnd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The start as a Date, or null when date_start / hour_start do not parse.
     */
    public Date getDate() {
        try {
            // The pattern wants a year-month-day date, a space and a 24-hour hour:minute time; a
            // null field becomes the text null and fails to parse.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(dateStart + " " + hourStart);
        } catch (ParseException e) {
            return null;
        }
    }
}
