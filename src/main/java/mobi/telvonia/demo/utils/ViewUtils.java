/*
 * Static helpers for styling text and icons and for starting device actions. Colours come from
 * resources through ColorKey, and text sizes are multiples of BASE_TEXT_SIZE. SVG icons are read
 * through SvgFileDrawable and can be tinted. The calendar, alarm and network helpers work through
 * system services. The alarm helper pairs with NotificationReceiver through the title and id
 * extras.
 */
package mobi.telvonia.demo.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.telvonia.demo.controllers.calendar.months.model.CalendarEvent;
import mobi.telvonia.demo.graphics.svg.SvgFileDrawable;
import mobi.telvonia.demo.qblib.views.SVGImageView;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * The app's fonts, colours, text sizes and icons, and the device actions the screens start.
 */
public class ViewUtils {

    /**
     * bold maps to the default bold face, light to sans-serif-light and regular to sans-serif.
     */
    public enum FontStyle { light, bold, regular }

    public enum ColorKey {
        primaryColor(R.color.primaryColor),
        alternativeColor(R.color.alternativeColor),
        kolor2(R.color.kolor2);

        private final int colorRes;

        ColorKey(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /** Text sizes are given as multiples of this size, in sp. */
    private static final float BASE_TEXT_SIZE = 14f;
    /**
     * Written only by setAudioPlaying.
     */
    private static boolean audioPlaying;

    public static int getColor(Context context, ColorKey key) {
        // ContextCompat resolves the colour resource through the given context.
        return ContextCompat.getColor(context, key.colorRes);
    }

    public static void setFont(FontStyle style, TextView... views) {
        // One typeface per call, shared by all the given views.
        Typeface typeface = style == FontStyle.bold ? Typeface.DEFAULT_BOLD
                : Typeface.create(style == FontStyle.light ? "sans-serif-light" : "sans-serif", Typeface.NORMAL);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }

    /** Sets the app's font family, keeping each view's style. */
    public static void applyTypeface(Context context, TextView... views) {
        for (TextView view : views) {
            // A view with no typeface yet gets NORMAL; otherwise its bold or italic style carries
            // over to sans-serif.
            view.setTypeface(Typeface.SANS_SERIF, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle());
        }
    }

    public static void scaleTextSize(Context context, float scale, TextView... views) {
        // A scale of 1.5 with a font scale of 1.0 gives 14 × 1.5 = 21 sp for every view.
        float size = BASE_TEXT_SIZE * scale * context.getResources().getConfiguration().fontScale;
        for (TextView view : views) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public static void applyTextColors(Context context, TextView... views) {
        for (TextView view : views) {
            // Every view gets the same alternativeColor.
            view.setTextColor(getColor(context, ColorKey.alternativeColor));
        }
    }

    public static void loadSvgIcon(Context context, SVGImageView view, String path) {
        // A file that cannot be read yields null, which clears the view's image.
        view.setImageDrawable(new SvgFileDrawable(path).createDrawable(context));
    }

    public static void loadSvgIcon(Context context, SVGImageView view, String path, int tint) {
        Drawable drawable = new SvgFileDrawable(path).createDrawable(context);
        if (drawable != null) {
            // SRC_IN keeps the icon's shape and fills it with the tint colour.
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
        view.setImageDrawable(drawable);
    }

    public static void setIcon(Context context, ImageView view, SvgFileDrawable icon) {
        view.setImageDrawable(icon.createDrawable(context));
    }

    /** Opens the device calendar's new event with the event's title, lead and times. */
    public static void addToCalendar(Context context, CalendarEvent event) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.getTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION, event.getLead());
        // The date and hour parts, joined by a space, must match this pattern; they are read in
        // the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, format.parse(event.getDateStart() + " " + event.getHourStart()).getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, format.parse(event.getDateEnd() + " " + event.getHourEnd()).getTime());
        } catch (ParseException e) {
            // On a parse failure, any time already set stays and the rest is left out; the insert
            // screen still opens.
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /** Sets an alarm that posts a notification with the title at the given time. */
    public static void scheduleNotification(Context context, Date date, String title, Integer id) {
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra(NotificationReceiver.EXTRA_TITLE, title)
                .putExtra(NotificationReceiver.EXTRA_ID, id);
        // id is the request code, so alarms for different ids stay apart. The same id reuses one
        // PendingIntent with the new extras, and setting it again replaces the earlier alarm. A
        // null id fails on unboxing.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock millis and wakes the device; the system may deliver alarms
        // made with set late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pending);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The volume keys control the music stream while audio plays. */
    public static void prepareAudio(String audioUrl, Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static void setAudioPlaying(boolean playing) {
        audioPlaying = playing;
    }
}
