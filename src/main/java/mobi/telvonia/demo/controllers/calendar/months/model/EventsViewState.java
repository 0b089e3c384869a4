/*
 * Carries the month screen's event list and cache map across saved instance state. Both are
 * written into a Bundle as JSON strings and read back from it. saveInstanceState stores them under
 * EVENTS_LIST and EVENTS_MAP. restoreInstanceState rebuilds them through Gson with TypeTokens that
 * keep the CalendarEvent element type.
 */
package mobi.telvonia.demo.controllers.calendar.months.model;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.telvonia.demo.controllers.calendar.months.CalendarMonthsView;

public class EventsViewState implements RestorableViewState<CalendarMonthsView> {

    private List<CalendarEvent> events;
    private Map<String, List<CalendarEvent>> eventsMap;

    public List<CalendarEvent> getEvents() {
        return events;
    }

    public Map<String, List<CalendarEvent>> getEventsMap() {
        return eventsMap;
    }

    public void setEvents(List<CalendarEvent> events) {
        this.events = events;
    }

    public void setEventsMap(Map<String, List<CalendarEvent>> eventsMap) {
        this.eventsMap = eventsMap;
    }

    @Override
    public RestorableViewState<CalendarMonthsView> restoreInstanceState(Bundle bundle) {
        // The token carries the element type; with a raw collection class Gson would build maps
        // instead of CalendarEvent objects.
        Type listType = new TypeToken<Collection<CalendarEvent>>() {}.getType();
        Collection<CalendarEvent> restoredEvents = new Gson().fromJson(
                bundle.getString("EVENTS_LIST"),
                listType
        );
        // getString returns null for a missing key and Gson then returns null too, so an empty
        // list takes its place instead of null.
        events = restoredEvents == null ? new ArrayList<>() : new ArrayList<>(restoredEvents);

        Type mapType = new TypeToken<Map<String, List<CalendarEvent>>>() {}.getType();
        eventsMap = new Gson().fromJson(
                bundle.getString("EVENTS_MAP"),
                mapType
        );
        if (eventsMap == null) {
            eventsMap = new HashMap<>();
        }

        return this;
    }

    @Override
    public void apply(CalendarMonthsView calendarMonthsView, boolean b) {

    }

    @Override
    public void saveInstanceState(Bundle bundle) {
        // A null list or map is written as the JSON text null, which restoreInstanceState turns
        // back into an empty one.
        bundle.putString("EVENTS_LIST", new Gson().toJson(events));
        bundle.putString("EVENTS_MAP", new Gson().toJson(eventsMap));
    }
}
