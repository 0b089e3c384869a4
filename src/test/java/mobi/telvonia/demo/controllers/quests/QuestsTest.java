package mobi.telvonia.demo.controllers.quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;

import java.time.Duration;

import mobi.telvonia.demo.TestSupport;
import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.controllers.quests.details.QuestDetailsController;
import mobi.telvonia.demo.controllers.quests.list.adapter.QuestViewHolder;
import mobi.telvonia.muzeumziemikozielskiej.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestsTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void launch() {
        activity = TestSupport.launch("quests").get();
        list = activity.findViewById(R.id.quest_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the list lay out its rows
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsQuestsAndTapOpensThatQuest() {
        View row = list.getChildAt(0);
        assertEquals("Szlakiem zamku", text(row, R.id.quest_item_title));
        assertEquals("1 H 35 MIN", text(row, R.id.quest_item_time));
        assertEquals("3.46 KM", text(row, R.id.quest_item_length));
        assertEquals("2/5", text(row, R.id.quest_item_reached));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.quest_item_reached).getVisibility());

        list.getChildAt(1).findViewById(R.id.quest_item_container).performClick();
        ViewGroup container = activity.findViewById(R.id.controller_container);
        Router router = Conductor.attachRouter(activity, container, null);
        assertTrue(router.getBackstack().get(1).controller() instanceof QuestDetailsController);
        View details = container.getChildAt(container.getChildCount() - 1);
        assertEquals("Spacer po rynku", text(details, R.id.quest_item_title));
        assertEquals("45 MIN", text(details, R.id.quest_item_time));
        assertEquals("1.20 KM", text(details, R.id.quest_item_length));
    }

    @Test
    public void rowFormatsTimeLengthAndBadge() {
        View row = list.getChildAt(0);
        QuestViewHolder holder = (QuestViewHolder) list.getChildViewHolder(row);
        holder.setTime("45");
        assertEquals("45 MIN", text(row, R.id.quest_item_time));
        holder.setTime("61");
        assertEquals("1 H 1 MIN", text(row, R.id.quest_item_time));
        holder.setLength("0.8");
        assertEquals("0.80 KM", text(row, R.id.quest_item_length));
        holder.hideReached(0);
        assertEquals(View.GONE, row.findViewById(R.id.quest_item_reached).getVisibility());
        holder.setProgress(3, 7);
        assertEquals(View.VISIBLE, row.findViewById(R.id.quest_item_reached).getVisibility());
        assertEquals("3/7", text(row, R.id.quest_item_reached));
    }
}
