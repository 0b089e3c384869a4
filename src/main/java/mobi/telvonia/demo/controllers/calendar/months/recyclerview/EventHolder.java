/*
 * Draws one event row and wires its buttons. The adapter, through the presenter, calls the
 * EventHolderView methods, and most of them post their view work to the UI thread of the
 * MainActivity passed in as context. The constructor binds the views with ButterKnife and applies
 * colours, fonts and text scaling once per holder. showEvent, the setters and openDetails run
 * again on every bind. The calendar button adds the event to the device calendar, and the notify
 * button schedules a reminder before the start.
 */
package mobi.telvonia.demo.controllers.calendar.months.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.demo.controllers.calendar.details.EventController;
import mobi.telvonia.demo.controllers.calendar.details.EventDetailsPresenter;
import mobi.telvonia.demo.controllers.calendar.details.EventDetailsView;
import mobi.telvonia.demo.controllers.calendar.details.model.EventDetailsViewState;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.demo.controllers.calendar.months.CalendarMonthsPresenter;
import mobi.telvonia.demo.controllers.calendar.months.model.CalendarEvent;
import mobi.telvonia.demo.navigation.ControllerRoute;
import mobi.telvonia.demo.qblib.views.SVGImageView;
import mobi.telvonia.demo.start_section.data.model.app.AppInfo;
import mobi.telvonia.demo.start_section.style.icons.AppIcon;
import mobi.telvonia.demo.utils.ViewUtils;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class EventHolder extends RecyclerView.ViewHolder implements EventHolderView {

    @BindView(R.id.event_item_container)
    protected View container;

    @BindView(R.id.main_event_container)
    protected View mainContainer;

    @BindView(R.id.event_item_type)
    protected TextView title;

    @BindView(R.id.event_item_date)
    protected TextView date;

    @BindView(R.id.event_item_name)
    protected TextView lead;

    @BindView(R.id.divider)
    protected View divider;

    @BindView(R.id.event_item_options_container)
    protected View options;

    @BindView(R.id.event_item_button_1)
    protected SVGImageView calendar;

    @BindView(R.id.event_item_button_2)
    protected SVGImageView notify;

    static {
        new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    private Context context;

    public EventHolder(View view, Context context, CalendarMonthsPresenter presenter) {
        // ButterKnife.bind must run before the styling below, since every styling call uses the
        // bound views.
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;

        divider.setBackgroundColor(
                ViewUtils.getColor(
                        itemView.getContext(),
                        ViewUtils.ColorKey.alternativeColor
                )
        );

        options.setBackgroundColor(
                ViewUtils.getColor(
                        options.getContext(),
                        ViewUtils.ColorKey.alternativeColor
                )
        );

        ViewUtils.scaleTextSize(
                itemView.getContext(),
                1.0F,
                date,
                title,
                lead
        );

        ViewUtils.setFont(
                ViewUtils.FontStyle.light,
                lead
        );

        ViewUtils.setFont(
                ViewUtils.FontStyle.bold,
                title
        );

        ViewUtils.setFont(
                ViewUtils.FontStyle.regular,
                date
        );

        ViewUtils.applyTextColors(
                itemView.getContext(),
                date,
                title,
                lead
        );
    }

    /**
     * Shows the option buttons that resetViews hides and reloads both icons in the app's icon
     * colour. The click listeners are replaced on each bind, so a recycled row acts on the event
     * it now shows.
     */
    private void showEventButtons(int position, final CalendarEvent event) {

        options.setVisibility(View.VISIBLE);
        notify.setVisibility(View.VISIBLE);
        calendar.setVisibility(View.VISIBLE);

        // odd rows get the alternate background
        if (position % 2 == 1) {
            container.setBackgroundColor(
                    ViewUtils.getColor(
                            itemView.getContext(),
                            ViewUtils.ColorKey.kolor2
                    )
            );
        } else {
            // The background is reset to transparent, so a recycled odd row does not keep kolor2.
            container.setBackgroundColor(Color.TRANSPARENT);
        }

        AppInfo appInfo = ThisApplication.getInstance().getAppInfo();

        ViewUtils.loadSvgIcon(
                itemView.getContext(),
                calendar,
                AppInfo.getIcon(AppIcon.i_add_to_calendar),
                appInfo.getIconColor()
        );

        ViewUtils.loadSvgIcon(
                itemView.getContext(),
                notify,
                AppInfo.getIcon(AppIcon.i_notification),
                appInfo.getIconColor()
        );

        calendar.setOnClickListener(v -> {
            onCalendarClick(event, v);
        });

        notify.setOnClickListener(v -> {
            onNotifyClick(event, v);
        });
    }

    private void onCalendarClick(CalendarEvent event, View v) {

        if (event == null) return;

        ViewUtils.addToCalendar(itemView.getContext(), event);
    }

    private void onNotifyClick(CalendarEvent event, View v) {
        if (event == null)
            return;
        // The start date and hour are joined to match this pattern. For example, a start of 18:30
        // gives a reminder at 17:30 the same day, and a start of 00:30 gives one at 23:30 on the
        // day before.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(event.getDateStart() + " " + event.getHourStart());
            // remind one hour before the start
            date.setTime(date.getTime() - (1000*60*60));
        } catch (ParseException e) {
            // without a readable start no reminder is set
            e.printStackTrace();
            return;
        }

        ViewUtils.scheduleNotification(itemView.getContext(), date, event.getTitle(), event.getId());
        Toast.makeText(itemView.getContext(), R.string.you_will_be_notified, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips the update when the field is null, as it is after the view binding's unbind.
     */
    private void setDateText(String date) {
        if (this.date != null) {
            this.date.setText(date);
        }
    }

    private void setLeadText(String lead) {
        if (this.lead != null) {
            this.lead.setText(lead);
        }
    }

    private void setTitleText(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    /**
     * Blanks the row that follows the last event. The texts become line breaks, the background
     * turns transparent, and the click is removed so the row opens nothing. The buttons are made
     * invisible rather than gone, so they keep their space in the layout.
     */
    private void resetViews() {
        lead.setText("\n\n");
        title.setText("\n\n");
        date.setText("\n\n");

        container.setBackgroundColor(Color.TRANSPARENT);
        mainContainer.setOnClickListener(null);

        options.setVisibility(View.INVISIBLE);
        notify.setVisibility(View.INVISIBLE);
        calendar.setVisibility(View.INVISIBLE);
    }

    /**
     * context must be a MainActivity, since any other Context fails the cast with
     * ClassCastException. The same holds for every setter below.
     */
    @Override
    public void clear() {
        ((MainActivity) context).runOnUiThread(() ->
                resetViews()
    );
    }

    /**
     * When the row is clicked, the listener casts the context argument rather than the field. It
     * builds a new EventController for the id, narrowed to int, and navigates to it. Unlike the
     * other interface methods, it is not posted to the UI thread.
     */
    @Override
    public void openDetails(Long eventId, Context context) {
        mainContainer.setOnClickListener(v -> {

            MainActivity activity = (MainActivity) context;

            BaseDetailsController<EventDetailsViewState, EventDetailsView, EventDetailsPresenter, EventRecord> controller
                    = new EventController();
            controller.setItemId(
                    eventId.intValue()
            );

            activity.navigateTo(
                    new ControllerRoute(
                            controller,
                            "EventController",
                            true,
                            false
                    )
            );
        });
    }

    @Override
    public void setDate(String date) {
        ((MainActivity) context).runOnUiThread(() ->
                setDateText(date)
        );
    }

    @Override
    public void setLead(String lead) {
        ((MainActivity) context).runOnUiThread(() ->
                setLeadText(lead)
        );
    }

    @Override
    public void showEvent(int position, CalendarEvent event) {
        ((MainActivity) context).runOnUiThread(() ->
                showEventButtons(position, event)
        );
    }

    @Override
    public void setTitle(String title) {
        ((MainActivity) context).runOnUiThread(() ->
                setTitleText(title));
    }
}
