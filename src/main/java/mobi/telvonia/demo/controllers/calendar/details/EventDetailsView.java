/*
 * Adds nothing to BaseDetailsView; it types the event screen and its presenter.
 */
package mobi.telvonia.demo.controllers.calendar.details;

import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsView;

public interface EventDetailsView extends BaseDetailsView {
}
