/*
 * Loads the events for a date range, keeps them in memory, and narrows them to a month or a single
 * day for the calendar list. A load first looks in the eventsByDate map, which is keyed by the
 * range's start date. On a miss it posts a JSON request with the session token, the language and
 * the range, and caches a copy of the answer. If the network call fails, it reads stored records
 * from Realm instead. The fields events (the loaded range) and filteredEvents (what the list
 * shows) are shared by every method, and the adapter reads filteredEvents through getFilteredCount
 * and bindEventToHolder. The entry points loadEvents, filterByDate, filterByMonth and refreshView
 * go through ifViewAttached, so they do nothing while no view is attached.
 */
package mobi.telvonia.demo.controllers.calendar.months;

import android.content.Context;
import android.util.Log;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.demo.controllers.calendar.months.model.CalendarEvent;
import mobi.telvonia.demo.controllers.calendar.months.recyclerview.EventHolderView;
import mobi.telvonia.demo.utils.SessionUtils;
import mobi.telvonia.muzeumziemikozielskiej.R;

import org.joda.time.LocalDate;

public class CalendarMonthsPresenter extends MvpBasePresenter<CalendarMonthsView> {

    /**
     * Shared formatter for the yyyy-MM-dd strings used both as cache keys and in event dates.
     * DateFormat.format also accepts the long millisecond values passed in here, not only Date
     * objects.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Full event list for the last loaded range. A fetch, a cache hit, a Realm read or setEvents
     * replaces it, and every filter reads from it.
     */
    private List<CalendarEvent> events;
    /**
     * Rows the list currently shows. It is null until the first filter or Realm read, and
     * getFilteredCount and showState treat null as empty.
     */
    private List<CalendarEvent> filteredEvents;
    private ApiService service;
    /**
     * Cache of fetched lists, keyed by the formatted start date of their range. The map passed in
     * is held rather than copied, so the caller sees every entry added here.
     */
    private Map<String, List<CalendarEvent>> eventsByDate;
    /**
     * Start-date key of the most recently requested range; filterByDay uses it to look up the
     * cached list.
     */
    private String selectedDate;

    public CalendarMonthsPresenter(Map<String, List<CalendarEvent>> eventsByDate, ApiService service) {
        this.eventsByDate = eventsByDate;
        this.service = service;
    }

    /**
     * Serves a range from the cache when its start date is a key and requests it otherwise; both
     * ways end by filtering to the calendar's month and refreshing the view state. Only the start
     * date picks the cache entry, so two ranges with the same start date share one entry.
     */
    private void fetchEvents(long start, long end, Calendar calendar, CalendarMonthsView view) {
        String dateStart = DATE_FORMAT.format(start);
        String dateEnd = DATE_FORMAT.format(end);

        // Set before the cache check so that filterByDay uses this range's key whether or not a
        // request follows.
        selectedDate = dateStart;
        // cached events for this range are reused without a request
        if (eventsByDate.containsKey(dateStart)) {
            // A copy is taken so that later changes to the events list leave the cached list as it
            // was.
            events = new ArrayList<>(eventsByDate.get(dateStart));
            filterByMonth(calendar);
            refreshView();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("token", new Gson().toJsonTree(
            SessionUtils.getInstance(view.getContext() )
                .getToken()
        ));
        jsonObject.add("lang", new Gson().toJsonTree(
            ThisApplication.getInstance()
                .getLocaleSettings()
                .getLanguageCode()

        ));
        jsonObject.add("date_start", new Gson().toJsonTree(dateStart));
        jsonObject.add("date_end", new Gson().toJsonTree(dateEnd));

        service.getEvents(jsonObject)
            .enqueue(
                new Callback<List<CalendarEvent>>() {
                    @Override
                    public void onResponse(Call<List<CalendarEvent>> call, Response<List<CalendarEvent>> response) {
                        // The status must be exactly 200 and SessionUtils must also accept the
                        // code. Any other answer leaves events as it was and only refreshes the
                        // state before showing the error.
                        if (response.code() == 200 &&
                            SessionUtils.isResponseValid(
                                response.code(),
                                view.getContext()
                            )) {
                            events = response.body();
                            filterByMonth(calendar);
                            refreshView();
                            // Stored after filtering, and as a copy, so the entry keeps the full
                            // range even if events is replaced later.
                            eventsByDate.put(dateStart, new ArrayList<>(events));
                        } else {
                            refreshView();
                            view.showError(
                                view.getContext().getString(R.string.api_teapot_response)
                            );
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CalendarEvent>> call, Throwable t) {

                        Log.e("Error","failure");
                        view.hideLoading();
                        // fall back to the locally stored events
                        loadFromDatabase(start, end);
                    }
                });
    }

    /**
     * Keeps only the events whose start-to-end span covers the given day, then asks the view to
     * redraw. It starts from the cached list for selectedDate, or from events, and removes each
     * entry of events that misses the day. Removal matches by equals, which CalendarEvent does not
     * override, so it finds entries by identity. This works because the cache and events hold the
     * same objects after a fetch or a cache hit.
     */
    private void filterByDay(long date, CalendarMonthsView view) {
        String dateStart = DATE_FORMAT.format(date);

        if (filteredEvents == null) {
            filteredEvents = new ArrayList<>();
        }
        // The same list object is cleared and reused here, whereas buildMonthEvents assigns a new
        // one.
        filteredEvents.clear();

        // Without a cache entry (a failed fetch) the loaded events, if any, are used.
        if (events == null) {
            events = new ArrayList<>();
        }
        filteredEvents.addAll(eventsByDate.getOrDefault(selectedDate, events));

        for (CalendarEvent event : events) {
            try {

                Date eventDateStart = DATE_FORMAT.parse(event.getDateStart());
                Date eventDateEnd = DATE_FORMAT.parse(event.getDateEnd());
                Date dateToCheck = DATE_FORMAT.parse(dateStart);



                boolean isInRange = isDateInRange(eventDateStart, eventDateEnd, dateToCheck);

                if (!isInRange) {
                    filteredEvents.remove(event);
                }
            } catch (ParseException e) {
                // A parse failure skips the range test, so that event stays in the result.
                e.printStackTrace();
            }
        }

        view.refreshList();
    }

    /**
     * Collects the events that touch the calendar's month and makes that list the new
     * filteredEvents. An event matches through hasMonthBetween on month and year, or by its
     * start's month number alone. For example, with the calendar in month 5, an event from day 28
     * of month 4 to day 2 of month 5 matches through hasMonthBetween.
     */
    private void buildMonthEvents(Calendar calendar, CalendarMonthsView view) {
        List<CalendarEvent> monthEvents = new ArrayList<>();

        // The try wraps the whole loop, so one unreadable date ends the scan and keeps only the
        // events collected before it.
        try {

            for (CalendarEvent event : events) {
                Date eventDateStart = DATE_FORMAT.parse(event.getDateStart());
                Date eventDateEnd = DATE_FORMAT.parse(event.getDateEnd());
                // The month-number test ignores the year; an event already listed is never added again.
                if (!monthEvents.contains(event)
                    && (hasMonthBetween(eventDateStart, eventDateEnd, LocalDate.fromCalendarFields(calendar).getMonthOfYear(), LocalDate.fromCalendarFields(calendar).getYear())
                    || LocalDate.fromDateFields(eventDateStart).getMonthOfYear() == LocalDate.fromCalendarFields(calendar).getMonthOfYear())
                    ) {
                    monthEvents.add(event);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        filteredEvents = monthEvents;
        view.refreshList();
    }

    /**
     * Chooses between the empty and the populated layout from filteredEvents alone; loading
     * indicators are not touched here.
     */
    private void showState(CalendarMonthsView view) {
        if (filteredEvents == null || filteredEvents.size() <= 0) {
            view.showNoEvents();
        } else {
            view.showEvents();
        }
    }

    /**
     * Offline path that reads stored records whose timestamp lies in the range and converts each
     * one to a CalendarEvent. The result becomes both events and filteredEvents with no month
     * filter, and then loading ends and the state is shown. Realm's between includes both ends.
     */
    private void queryRealm(Long dateFrom, Long dateTo, CalendarMonthsView view) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmQuery<EventRecord> query = realm.where(EventRecord.class);
        // timestamps are stored in seconds
        query.between(
                "timestamp",
                dateFrom / 1000,
                dateTo / 1000
        );
        RealmResults<EventRecord> recordRealmResults = query.findAll();

        // copyFromRealm makes unmanaged copies, which stay readable after realm.close() below.
        List<EventRecord> unmanaged = new ArrayList<>(realm.copyFromRealm(recordRealmResults));
        filteredEvents = new ArrayList<>();

        for (EventRecord record : unmanaged) {
            filteredEvents.add(
                    new CalendarEvent(record)
            );
        }
        // A separate list, so that filterByDay clearing filteredEvents cannot also empty events.
        events = new ArrayList<>(filteredEvents);

        // Each Realm.getDefaultInstance call has to be paired with close, or the instance stays
        // open.
        realm.commitTransaction();
        realm.close();

        view.hideLoading();
        showState(view);
    }

    /**
     * Called from the network failure callback; it runs only if a view is attached at that moment.
     */
    private void loadFromDatabase(Long dateFrom, Long dateTo) {
        ifViewAttached(view -> queryRealm(dateFrom, dateTo, view));
    }

    /**
     * Blanks a row that has no event, such as the extra last row the adapter adds.
     */
    public void clearHolder(EventHolderView view) {
        view.clear();
    }

    /**
     * Replaces the loaded list without filtering or caching it; filteredEvents keeps its old
     * contents until a filter runs.
     */
    public void setEvents(List<CalendarEvent> events) {
        this.events = events;
    }

    /**
     * Replaces the cache map, so entries in the previous map are no longer consulted.
     */
    public void setEventsByDate(Map<String, List<CalendarEvent>> eventsByDate) {
        this.eventsByDate = eventsByDate;
    }

    /**
     * Returns true when any loaded event's span covers the calendar's day. Formatting and then
     * parsing the calendar time drops the time of day. For example, 15:40 on an event's last day
     * then equals the midnight parsed from date_end instead of falling after it.
     */
    public boolean hasEventOn(Calendar calendar) {

        if (events == null) {
            return false;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date calendarDate = sdf.parse(sdf.format(calendar.getTime()));

            for (CalendarEvent event : events) {
                Date dateStart = sdf.parse(event.getDateStart());
                Date dateEnd = sdf.parse(event.getDateEnd());

                if (calendarDate != null && isDateInRange(dateStart, dateEnd, calendarDate)) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * start and end are epoch milliseconds; they are formatted to yyyy-MM-dd for the request and
     * the cache key, and divided by 1000 on the Realm path.
     */
    public void loadEvents(long start, long end, Calendar calendar) {
        ifViewAttached(view -> fetchEvents(start, end, calendar, view));
    }

    /**
     * date is epoch milliseconds, and only its yyyy-MM-dd day is used.
     */
    public void filterByDate(long date) {
        ifViewAttached(view -> filterByDay(date, view ));
    }

    public void filterByMonth(Calendar calendar) {
        ifViewAttached(view -> buildMonthEvents(calendar, view));
    }

    /**
     * Returns the live list rather than a copy, and it may be null before any filter runs.
     */
    public List<CalendarEvent> getFilteredEvents() {
        return filteredEvents;
    }

    public int getFilteredCount() {
        if (filteredEvents == null) {
            return 0;
        } else {
            return filteredEvents.size();
        }
    }

    public Map<String, List<CalendarEvent>> getEventsByDate() {
        return eventsByDate;
    }

    public void refreshView() {
        ifViewAttached(this::showState);
    }

    /**
     * Both ends are included: a check date equal to the start or the end counts as inside.
     */
    boolean isDateInRange(Date dateStart, Date dateEnd, Date dateToCheck) {
        return !(dateToCheck.before(dateStart) || dateToCheck.after(dateEnd));
    }

    /**
     * Steps from the first day of the start date's month one month at a time up to the end date,
     * and compares each month from the start's to the end's, both included, with the given month
     * and year.
     */
    boolean hasMonthBetween(Date dateStart, Date dateEnd, int month, int year) {
        // Moving the start to day 1 keeps the end's month in the loop. For example, for a start on
        // day 20 of month 3 and an end on day 5 of month 4, stepping from day 20 would reach day
        // 20 of month 4, which is after the end, and month 4 would be skipped; from day 1, months
        // 3 and 4 are both checked.
        LocalDate start = LocalDate.fromDateFields(dateStart).withDayOfMonth(1);
        LocalDate end = LocalDate.fromDateFields(dateEnd);

        while (!start.isAfter(end)) {
            Log.d("calendar", "month " + start.getMonthOfYear() + " year " + start.getYear() + " " + month + " " + year);
            if (start.getMonthOfYear() == month && start.getYear() == year) {
                return true;
            }
            start = start.plusMonths(1);
        }
        return false;
    }

    /**
     * position must be below getFilteredCount, and the adapter checks this before calling. The
     * date cell shows the start date and the start hour on two lines, and a click on the row opens
     * the event's details by its id.
     */
    public void bindEventToHolder(int position, EventHolderView holder, Context context) {
        CalendarEvent event = filteredEvents.get(position);
        holder.showEvent(position, event);
        holder.setDate(event.getDateStart() + "\n" + event.getHourStart());
        holder.setLead(event.getLead());
        holder.setTitle(event.getTitle());
        holder.openDetails(event.getId().longValue(), context);
    }
}
