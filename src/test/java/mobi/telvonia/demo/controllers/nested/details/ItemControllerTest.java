package mobi.telvonia.demo.controllers.nested.details;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import io.realm.Realm;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mobi.telvonia.demo.TestSupport;
import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.application.Settings;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.offline.model.OfflineItem;
import mobi.telvonia.demo.controllers.planner.model.PlannerItem;
import mobi.telvonia.demo.geo.LocationParser;
import mobi.telvonia.muzeumziemikozielskiej.R;

@RunWith(RobolectricTestRunner.class)
public class ItemControllerTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private MainActivity open(int id, boolean numberLookup) {
        return TestSupport.launch(TestSupport.intent("item").putExtra("item_id", id)
                .putExtra("number_lookup", numberLookup)).get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View shown(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        TestSupport.waitFor(() -> view.getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void showsItemFoundByNumberAndItsButtonsWork() {
        MainActivity activity = open(7, true);
        TestSupport.waitFor(() -> text(activity, R.id.detail_title).equals("Miecz z XIII wieku"));
        assertTrue(text(activity, R.id.detail_content).startsWith("Miecz"));
        shown(activity, R.id.icon1);
        shown(activity, R.id.audio_floating_button);

        shown(activity, R.id.youtube_floating_button).performClick();
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        shown(activity, R.id.icon_planner_add).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Miecz z XIII wieku", text(activity, R.id.map_title));
    }

    @Test
    public void plannerButtonAddsThenRemovesTheItem() {
        MainActivity activity = open(101, false);
        View planner = shown(activity, R.id.icon1);
        planner.performClick();
        assertEquals(1, Realm.getDefaultInstance().where(PlannerItem.class).equalTo("id", 101).findAll().size());
        assertEquals(activity.getString(R.string.add_planner_text), ShadowToast.getTextOfLatestToast());
        planner.performClick();
        assertTrue(Realm.getDefaultInstance().where(PlannerItem.class).findAll().isEmpty());
        assertEquals(activity.getString(R.string.remove_planner_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestShowsOfflineCopyElseDialogAndErrorReplyItsMessage() throws Exception {
        Realm.getDefaultInstance().copyToRealm(new Gson().fromJson(
                "{\"items\":[{\"id\":101,\"title\":\"Miecz (offline)\",\"content\":\"<p>Zapisany</p>\"}]}", OfflineItem.class));
        Settings settings = ThisApplication.getInstance().getSettings();
        String apiUrl = settings.getApiUrl();
        Field url = Settings.class.getDeclaredField("apiUrl");
        url.setAccessible(true);
        url.set(settings, "http://127.0.0.1:1/api/"); // nothing listens there
        MainActivity activity = open(101, false);
        TestSupport.waitFor(() -> text(activity, R.id.detail_title).equals("Miecz (offline)"));
        assertNull(ShadowDialog.getLatestDialog());
        open(7, false); // not stored
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        url.set(settings, apiUrl);
        open(999, false);
        TestSupport.waitFor(() -> activity.getString(R.string.api_authorization_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void audioButtonPlaysThenStops() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8089/audio/miecz.mp3"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity activity = open(101, false);
        View audio = shown(activity, R.id.audio_floating_button);
        audio.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getAudioPlayer().isPlaying());
        audio.performClick();
        assertFalse(activity.getAudioPlayer().isPlaying());
    }

    @Test
    public void locationParserReadsLatLngText() {
        Location location = LocationParser.parse("50.3203,18.1453");
        assertEquals(50.3203, location.getLatitude(), 1e-9);
        assertEquals(18.1453, location.getLongitude(), 1e-9);
        assertNull(LocationParser.parse("50.3203"));
        assertNull(LocationParser.parse("lat,lng"));
        assertNull(LocationParser.parse(null));
    }
}
