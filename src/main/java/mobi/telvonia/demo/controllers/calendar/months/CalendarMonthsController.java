/*
 * Shows a month's events under a calendar and narrows them to a picked day. Each attach loads the
 * month held in month: showMonth turns it into a millisecond range and asks the presenter, which
 * reports back through the view methods. A day of another month waits in pendingDay while its
 * month loads and is applied once the events arrive. The month is kept across recreation in the
 * instance state Bundle. The shown events and the presenter's by-date map go into the view state,
 * which is copied back into a fresh presenter.
 */
package mobi.telvonia.demo.controllers.calendar.months;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.api.Injector;
import mobi.telvonia.demo.controllers.calendar.months.model.EventsViewState;
import mobi.telvonia.demo.controllers.calendar.months.recyclerview.EventAdapter;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Month calendar over the list of the shown month's events; a picked day narrows the list, and a
 * day of another month loads that month first.
 */
public class CalendarMonthsController
        extends MvpViewStateController<CalendarMonthsView, CalendarMonthsPresenter, EventsViewState>
        implements CalendarMonthsView {

    private CalendarView calendarView;
    private RecyclerView list;
    // a day of the shown month
    private Calendar month = Calendar.getInstance();
    // the picked day to filter by once its month is loaded
    private Long pendingDay;

    /**
     * Binds the calendar and the list that showMonth and the view state callbacks use.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_calendar_months, container, false);
        calendarView = view.findViewById(R.id.calendar_view);
        list = view.findViewById(R.id.calendar_events_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The month from CalendarView counts from 0, as Calendar.MONTH does, so pickDay compares
        // it directly.
        calendarView.setOnDateChangeListener((v, year, m, day) -> pickDay(year, m, day));
        return view;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        ((MainActivity) getActivity()).setNavigationVisible(true);
        // Loads the held month on every attach, so coming back to the screen fetches its events
        // again.
        showMonth(month);
    }

    /**
     * Builds the range from the first millisecond of the day's month to its last. For a day in
     * month M, start is day 1 of M at 00:00 and end is day 1 of M+1, minus 1 ms. Adding one month
     * to the last month of a year rolls end into the next year.
     */
    void showMonth(Calendar day) {
        month = day;
        calendarView.setDate(day.getTimeInMillis());
        Calendar start = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        ((MainActivity) getActivity()).setLoaderVisible(true);
        getPresenter().loadEvents(start.getTimeInMillis(), end.getTimeInMillis() - 1, start);
    }

    /**
     * Example: picking the 12th of the shown month filters at once, while picking a day of the
     * next month stores that day and loads the whole next month first.
     */
    void pickDay(int year, int m, int day) {
        Calendar picked = new GregorianCalendar(year, m, day);
        if (year == month.get(Calendar.YEAR) && m == month.get(Calendar.MONTH)) {
            getPresenter().filterByDate(picked.getTimeInMillis());
        } else {
            // Set before the load starts so showEvents can narrow the fresh month to this day.
            pendingDay = picked.getTimeInMillis();
            showMonth(picked);
        }
    }

    @Override
    public CalendarMonthsPresenter createPresenter() {
        return new CalendarMonthsPresenter(new HashMap<>(), Injector.createService(ApiService.class));
    }

    @Override
    public EventsViewState createViewState() {
        return new EventsViewState();
    }

    // binds the list once the presenter exists, for every new view (restored ones too)
    @Override
    public void onNewViewStateInstance() {
        list.setAdapter(new EventAdapter(getPresenter(), getActivity()));
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // The view is new, so its list needs an adapter whether or not the presenter was kept.
        onNewViewStateInstance();
        if (!instanceStateRetained) {
            // A fresh presenter has no data: it gets the saved map and events back and is narrowed
            // to the held month.
            getPresenter().setEventsByDate(getViewState().getEventsMap());
            getPresenter().setEvents(getViewState().getEvents());
            getPresenter().filterByMonth(month);
        }
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);
        // Only the currently filtered events are saved, and an empty list when the filter holds
        // none.
        getViewState().setEvents(getPresenter().getFilteredCount() > 0 ? getPresenter().getFilteredEvents() : new ArrayList<>());
        getViewState().setEventsMap(getPresenter().getEventsByDate());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("month", month.getTimeInMillis());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Writes into the existing month object rather than replacing it.
        month.setTimeInMillis(savedInstanceState.getLong("month"));
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    // only a failed request calls this: the stored events of the month are shown unnarrowed
    @Override
    public void hideLoading() {
        // Clearing the pending day keeps a later successful load from narrowing to it.
        pendingDay = null;
        ((MainActivity) getActivity()).setLoaderVisible(false);
    }

    @Override
    public void showNoEvents() {
        showEvents();
    }

    @Override
    public void showEvents() {
        ((MainActivity) getActivity()).setLoaderVisible(false);
        if (pendingDay != null) {
            // Cleared before filtering so the picked day is applied once per load.
            long day = pendingDay;
            pendingDay = null;
            getPresenter().filterByDate(day);
        }
        refreshList();
    }

    @Override
    public void refreshList() {
        list.getAdapter().notifyDataSetChanged();
    }
}
