/*
 * Connects EventHolder's view fields to the views of an inflated row and releases them again.
 * ButterKnife.bind in the holder's constructor creates this class, and the constructor looks up
 * each id in the row. findRequiredView throws when an id is missing, and findRequiredViewAsType
 * also throws when the view has a different type.
 */
package mobi.telvonia.demo.controllers.calendar.months.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.demo.qblib.views.SVGImageView;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class EventHolder_ViewBinding implements Unbinder {
  private EventHolder holder;

  public EventHolder_ViewBinding(EventHolder holder, View source) {
    this.holder = holder;

    holder.container = Utils.findRequiredView(source, R.id.event_item_container, "field 'container'");
    holder.mainContainer = Utils.findRequiredView(source, R.id.main_event_container, "field 'mainContainer'");
    holder.title = Utils.findRequiredViewAsType(source, R.id.event_item_type, "field 'title'", TextView.class);
    holder.date = Utils.findRequiredViewAsType(source, R.id.event_item_date, "field 'date'", TextView.class);
    holder.lead = Utils.findRequiredViewAsType(source, R.id.event_item_name, "field 'lead'", TextView.class);
    holder.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    holder.options = Utils.findRequiredView(source, R.id.event_item_options_container, "field 'options'");
    holder.calendar = Utils.findRequiredViewAsType(source, R.id.event_item_button_1, "field 'calendar'", SVGImageView.class);
    holder.notify = Utils.findRequiredViewAsType(source, R.id.event_item_button_2, "field 'notify'", SVGImageView.class);
  }

  @Override
  public void unbind() {
    EventHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind call fails the null check above with
    // IllegalStateException.
    this.holder = null;

    // From here on, the holder's text setters find null views and skip their updates.
    holder.container = null;
    holder.mainContainer = null;
    holder.title = null;
    holder.date = null;
    holder.lead = null;
    holder.divider = null;
    holder.options = null;
    holder.calendar = null;
    holder.notify = null;
  }
}
