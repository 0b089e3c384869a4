/*
 * Holds one calendar event, either as received from the events endpoint or as converted from a
 * stored EventRecord. Gson fills the fields from the JSON keys named in @SerializedName. The
 * presenter parses dateStart and dateEnd as yyyy-MM-dd, and the holder joins dateStart and
 * hourStart into a yyyy-MM-dd HH:mm reminder time.
 */
package mobi.telvonia.demo.controllers.calendar.months.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;

public class CalendarEvent {

    /**
     * Copies the fields one by one from a stored record. The offline Realm path uses this so that
     * stored and fetched events look alike to the list.
     */
    public CalendarEvent(EventRecord eventRecord) {
        this.id = eventRecord.getId();
        this.title = eventRecord.getTitle();
        this.lead = eventRecord.getLead();
        this.dateStart = eventRecord.getDateStart();
        this.dateEnd = eventRecord.getDateEnd();
        this.hourStart = eventRecord.getHourStart();
        this.hourEnd = eventRecord.getHourEnd();
        eventRecord.getDate();
    }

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

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getHourEnd() {
        return hourEnd;
    }

    public String getHourStart() {
        return hourStart;
    }

    public Integer getId() {
        return id;
    }

    public String getLead() {
        return lead;
    }

    public String getTitle() {
        return title;
    }

}
