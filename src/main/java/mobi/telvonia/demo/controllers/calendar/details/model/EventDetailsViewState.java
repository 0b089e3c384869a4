/*
 * Keeps no state: apply does nothing, and the presenter re-renders its loaded event when the view
 * attaches again.
 */
package mobi.telvonia.demo.controllers.calendar.details.model;

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

import mobi.telvonia.demo.controllers.calendar.details.EventDetailsView;

public class EventDetailsViewState implements ViewState<EventDetailsView> {

    @Override
    public void apply(EventDetailsView view, boolean retained) {
    }
}
