/*
 * Routes screens through one Conductor router: onCreate wires the three bar buttons and, on a
 * fresh start, the intent's screen into showScreen, which builds a controller and hands navigateTo
 * a route. Public methods let controllers change screens, toggle the bar and loader, and share the
 * audio player.
 */
package mobi.telvonia.demo.activities.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import mobi.telvonia.demo.controllers.affiliation.AffiliationController;
import mobi.telvonia.demo.controllers.calendar.months.CalendarMonthsController;
import mobi.telvonia.demo.controllers.nested.details.ItemController;
import mobi.telvonia.demo.controllers.quests.list.QuestListController;
import mobi.telvonia.demo.navigation.ControllerRoute;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Hosts the controllers in a Conductor router, with the navigation bar of the top screens, the
 * loader and the shared audio player. The launch intent's "screen" extra names the first screen
 * (calendar, quests, affiliation or item with "item_id", "number_lookup" and "type_flag").
 */
public class MainActivity extends AppCompatActivity {

    /**
     * One instance per activity; getAudioPlayer hands out this same object each time.
     */
    private final AudioPlayer audioPlayer = new AudioPlayer();
    private Router router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The router is bound to controller_container and restores its back stack from
        // savedInstanceState when the activity is recreated.
        router = Conductor.attachRouter(this, findViewById(R.id.controller_container), savedInstanceState);
        findViewById(R.id.nav_calendar).setOnClickListener(v -> showScreen("calendar"));
        findViewById(R.id.nav_quests).setOnClickListener(v -> showScreen("quests"));
        findViewById(R.id.nav_affiliation).setOnClickListener(v -> showScreen("affiliation"));
        // A restored router already holds its stack, so the intent's screen is applied only on a
        // fresh start and rotation keeps the user's place.
        if (!router.hasRootController()) {
            showScreen(getIntent().getStringExtra("screen"));
        }
    }

    /**
     * Maps a screen name to a new controller; a null or unrecognised name, such as an absent
     * extra, gives the calendar months screen.
     */
    private void showScreen(String screen) {
        Controller controller;
        if ("quests".equals(screen)) {
            controller = new QuestListController();
        } else if ("affiliation".equals(screen)) {
            controller = new AffiliationController();
        } else if ("item".equals(screen)) {
            // Absent extras give id 0 and false flags.
            ItemController item = new ItemController();
            item.setItemId(getIntent().getIntExtra("item_id", 0));
            item.setNumberLookup(getIntent().getBooleanExtra("number_lookup", false))
                    .setTypeFlag(getIntent().getBooleanExtra("type_flag", false));
            controller = item;
        } else {
            controller = new CalendarMonthsController();
        }
        navigateTo(new ControllerRoute(controller, screen, false, true));
    }

    /**
     * Chooses the router operation from the route: asRoot wins over addToBackStack, and a route
     * with neither replaces the top controller, so back goes to the one beneath it.
     */
    public void navigateTo(ControllerRoute route) {
        RouterTransaction transaction = RouterTransaction.with(route.getController()).tag(route.getTag());
        if (route.isAsRoot()) {
            router.setRoot(transaction);
        } else if (route.isAddToBackStack()) {
            router.pushController(transaction);
        } else {
            router.replaceTopController(transaction);
        }
    }

    public void setNavigationVisible(boolean visible) {
        findViewById(R.id.navigation).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoaderVisible(boolean visible) {
        findViewById(R.id.loader).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * The router pops its own stack first; only when it has nothing left to pop does the
     * activity's default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }
}
