/*
 * Concrete event detail screen: it inflates fragment_event_detail, binds the shared detail views
 * into it, and supplies the empty view state and an EventDetailsPresenter holding a new API
 * service and itemId.
 */
package mobi.telvonia.demo.controllers.calendar.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.api.Injector;
import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.demo.controllers.calendar.details.model.EventDetailsViewState;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Detail screen for one calendar event; setItemId must be called before it is shown.
 */
public class EventController
        extends BaseDetailsController<EventDetailsViewState, EventDetailsView, EventDetailsPresenter, EventRecord>
        implements EventDetailsView {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_event_detail, container, false);
        // Binding must happen before the view is returned, as the presenter's rendering writes
        // into title and content.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public EventDetailsViewState createViewState() {
        return new EventDetailsViewState();
    }

    @Override
    public EventDetailsPresenter createPresenter() {
        // Reads itemId when the presenter is created, so a later setItemId has no effect on it.
        return new EventDetailsPresenter(Injector.createService(ApiService.class), itemId);
    }
}
