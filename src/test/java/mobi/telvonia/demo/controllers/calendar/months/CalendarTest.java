package mobi.telvonia.demo.controllers.calendar.months;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.google.gson.Gson;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import mobi.telvonia.demo.TestSupport;
import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.demo.controllers.calendar.months.model.EventsViewState;
import mobi.telvonia.muzeumziemikozielskiej.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// tall enough to list every row under the calendar
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static final List<String> DECEMBER = asList("Noc Muzeów", "Wystawa zimowa", "Warsztaty dla dzieci");
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    @Before
    public void reset() {
        TestSupport.reset();
    }

    // launches the calendar (its month loaded) and shows December 2026
    private CalendarMonthsController showDecember() {
        app = TestSupport.launch("calendar");
        activity = app.get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
        CalendarMonthsController controller = calendar();
        controller.showMonth(new GregorianCalendar(2026, Calendar.DECEMBER, 1));
        TestSupport.waitFor(() -> titles().equals(DECEMBER));
        return controller;
    }

    private CalendarMonthsController calendar() {
        return (CalendarMonthsController) Conductor.attachRouter(activity, activity.findViewById(R.id.controller_container), null)
                .getControllerWithTag("calendar");
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.calendar_events_list);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.event_item_type)).getText().toString();
            if (!title.isBlank()) titles.add(title);
        }
        return titles;
    }

    @Test
    public void monthListsEventsDayNarrowsAndRowOpensDetails() throws Exception {
        CalendarMonthsController controller = showDecember();
        controller.pickDay(2026, Calendar.DECEMBER, 19);
        TestSupport.waitFor(() -> titles().equals(asList("Wystawa zimowa", "Warsztaty dla dzieci")));
        controller.pickDay(2027, Calendar.JANUARY, 6);
        TestSupport.waitFor(() -> titles().equals(asList("Wystawa zimowa", "Koncert noworoczny")));
        // both months are cached now
        controller.showMonth(new GregorianCalendar(2026, Calendar.DECEMBER, 1));
        TestSupport.waitFor(() -> titles().equals(DECEMBER));
        controller.pickDay(2027, Calendar.JANUARY, 6);
        TestSupport.waitFor(() -> titles().equals(asList("Wystawa zimowa", "Koncert noworoczny")));

        list().getChildAt(1).findViewById(R.id.main_event_container).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.detail_title) != null
                && ((TextView) activity.findViewById(R.id.detail_title)).getText().toString().equals("Koncert noworoczny"));
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-01-06 19:00").getTime() / 1000;
        assertEquals(1, Realm.getDefaultInstance().where(EventRecord.class).between("timestamp", start, start).findAll().size());
    }

    @Test
    public void rowButtonsAddToCalendarAndSetReminder() throws Exception {
        showDecember();
        View row = list().getChildAt(0);
        row.findViewById(R.id.event_item_button_1).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Noc Muzeów", insert.getStringExtra(CalendarContract.Events.TITLE));

        row.findViewById(R.id.event_item_button_2).performClick();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-05 17:00").getTime(),
                shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(activity.getString(R.string.you_will_be_notified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listKeptOverRecreationAndStoredEventsWhenOffline() throws Exception {
        // stored without its hour
        EventRecord stored = new Gson().fromJson("{\"id\":4,\"title\":\"Koncert noworoczny\",\"date_start\":\"2027-01-06\","
                + "\"date_end\":\"2027-01-06\"}", EventRecord.class);
        stored.setTimestamp(new SimpleDateFormat("yyyy-MM-dd").parse("2027-01-06").getTime() / 1000);
        Realm.getDefaultInstance().copyToRealm(stored);
        showDecember();

        // the app restarted from its saved state, and every request fails from now on
        Bundle saved = new Bundle();
        app.saveInstanceState(saved).pause().stop().destroy();
        ReflectionHelpers.setField(ThisApplication.getInstance().getSettings(), "apiUrl", "http://localhost:1/api/");
        activity = Robolectric.buildActivity(MainActivity.class, TestSupport.intent("calendar")).setup(saved).get();
        TestSupport.waitFor(() -> titles().equals(DECEMBER));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());

        calendar().pickDay(2027, Calendar.JANUARY, 6);
        TestSupport.waitFor(() -> titles().equals(asList("Koncert noworoczny")));
        // a day picked within the stored month
        calendar().pickDay(2027, Calendar.JANUARY, 6);
        TestSupport.waitFor(() -> titles().equals(asList("Koncert noworoczny")));

        // a reminder without a start hour is not set
        list().getChildAt(0).findViewById(R.id.event_item_button_2).performClick();
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void viewStateSavedBeforeEventsLoadedRestoresEmpty() {
        Bundle bundle = new Bundle();
        new EventsViewState().saveInstanceState(bundle);
        EventsViewState restored = (EventsViewState) new EventsViewState().restoreInstanceState(bundle);
        assertTrue(restored.getEvents().isEmpty());
        assertTrue(restored.getEventsMap().isEmpty());
    }

    @Test
    public void dateRules() throws Exception {
        CalendarMonthsPresenter presenter = new CalendarMonthsPresenter(new HashMap<>(), null);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertTrue(presenter.isDateInRange(format.parse("2026-12-10"), format.parse("2027-01-20"), format.parse("2026-12-10")));
        assertTrue(presenter.isDateInRange(format.parse("2026-12-10"), format.parse("2027-01-20"), format.parse("2027-01-20")));
        assertFalse(presenter.isDateInRange(format.parse("2026-12-10"), format.parse("2027-01-20"), format.parse("2027-01-21")));
        assertTrue(presenter.hasMonthBetween(format.parse("2026-12-15"), format.parse("2027-02-15"), 1, 2027));
        assertFalse(presenter.hasMonthBetween(format.parse("2026-12-15"), format.parse("2027-02-15"), 1, 2026));
        assertTrue(presenter.hasMonthBetween(format.parse("2027-01-25"), format.parse("2027-02-14"), 2, 2027));
    }
}
