/*
 * Row operations the presenter drives without knowing the holder's views: it either clears a row
 * or fills it through showEvent, setDate, setLead, setTitle and openDetails.
 */
package mobi.telvonia.demo.controllers.calendar.months.recyclerview;

import android.content.Context;

import mobi.telvonia.demo.controllers.calendar.months.model.CalendarEvent;

public interface EventHolderView {

    void clear();

    void openDetails(Long id, Context context);

    void setDate(String date);

    void setLead(String lead);

    void showEvent(int position, CalendarEvent event);

    void setTitle(String title);
}
