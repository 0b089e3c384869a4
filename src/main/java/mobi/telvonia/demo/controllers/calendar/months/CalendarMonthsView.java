/*
 * What the months presenter may call on its controller: loading end, errors, the outcome and list
 * refreshes.
 */
package mobi.telvonia.demo.controllers.calendar.months;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CalendarMonthsView extends MvpView {

    Context getContext();

    void showError(String message);

    void hideLoading();

    void showNoEvents();

    void showEvents();

    void refreshList();
}
