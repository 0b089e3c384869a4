/*
 * Starts MainActivity under Robolectric with the stub API server running. It waits for
 * asynchronous replies by draining the main looper. launch builds the activity through its whole
 * start-up, and waitFor then polls until a condition holds.
 */
package mobi.telvonia.demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import io.realm.Realm;
import mobi.telvonia.demo.activities.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a user does, against the API stand-in. */
public class TestSupport {

    public static Intent intent(String screen) {
        // Carries the screen name in the "screen" extra.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen", screen);
    }

    public static ActivityController<MainActivity> launch(String screen) {
        return launch(intent(screen));
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        try {
            // Called on every launch; an IOException is rethrown unchecked so tests need not
            // declare it.
            ApiStubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds from now; the condition is still checked once on the pass that crosses the
        // deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posted callbacks, such as replies delivered to the main thread, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Condition not met in time");
            }
            try {
                // Sleeps between passes so background work can progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void reset() {
        Realm.getDefaultInstance().deleteAll();
    }
}
