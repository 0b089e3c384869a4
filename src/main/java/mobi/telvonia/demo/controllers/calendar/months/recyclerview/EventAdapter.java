/*
 * Feeds the presenter's filtered events into a RecyclerView, with both the row count and the row
 * content coming from the presenter. Each new holder is inflated from event_item and receives the
 * adapter's context and presenter.
 */
package mobi.telvonia.demo.controllers.calendar.months.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.demo.controllers.calendar.months.CalendarMonthsPresenter;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class EventAdapter extends RecyclerView.Adapter<EventHolder> {

    private final CalendarMonthsPresenter presenter;
    private Context context;

    public EventAdapter(CalendarMonthsPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // Rows past the events, which means only the extra last row, are blanked so that a
        // recycled holder shows no old event. For example, with 3 events, positions 0 to 2 are
        // bound and position 3 is cleared.
        if (position < presenter.getFilteredCount()) {
           presenter.bindEventToHolder(position, holder, context);
        } else {
            presenter.clearHolder(holder);
        }
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item, parent, false);
        return new EventHolder(view, context, presenter);
    }

    // one extra empty row is always shown after the events
    @Override
    public int getItemCount() {
        return presenter.getFilteredCount() + 1;
    }
}
