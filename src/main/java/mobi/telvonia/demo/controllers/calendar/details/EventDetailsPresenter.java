/*
 * Builds the event detail request from the token, language and id; a 2xx reply becomes item, is
 * written to Realm and rendered as a title plus HTML of lead, date and hour ranges and content.
 * Error replies show the server message or a fixed string, failed requests the connection error.
 */
package mobi.telvonia.demo.controllers.calendar.details;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.api.response.ErrorResponse;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsPresenter;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.demo.utils.SessionUtils;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Loads one event by id, stores it as an EventRecord (read by the month list when offline) and
 * shows it.
 */
public class EventDetailsPresenter extends BaseDetailsPresenter<EventDetailsView, EventRecord> {

    public EventDetailsPresenter(ApiService apiService, Integer id) {
        super(apiService, id);
    }

    @Override
    public void loadItem() {
        ifViewAttached(this::sendEventRequest);
    }

    private void sendEventRequest(EventDetailsView view) {
        JsonObject params = new JsonObject();
        // toJsonTree turns a null token or id into JSON null rather than dropping the key.
        params.add("token", new Gson().toJsonTree(SessionUtils.getInstance(view.getContext()).getToken()));
        params.add("lang", new Gson().toJsonTree(ThisApplication.getInstance().getLocaleSettings().getLanguageCode()));
        params.add("id", new Gson().toJsonTree(itemId));

        apiService.getEventDetails(params).enqueue(new Callback<EventRecord>() {
            @Override
            public void onResponse(Call<EventRecord> call, Response<EventRecord> response) {
                if (response.isSuccessful()) {
                    // Set before storing and rendering; a view attached later is rendered from
                    // this without a new request.
                    item = response.body();
                    storeItem();
                    renderItem();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<EventRecord> call, Throwable t) {
                ifViewAttached(v -> v.showMessage(v.getContext().getString(R.string.connection_error)));
            }
        });
    }

    private void showError(Response<EventRecord> response) {
        ifViewAttached(view -> {
            String message = null;
            try {
                message = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class).getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When reading the error body throws or the reply has no message field, the
            // api_teapot_response string is shown instead.
            view.showMessage(message != null ? message : view.getContext().getString(R.string.api_teapot_response));
        });
    }

    // Replaces the stored copy of this event.
    private void storeItem() {
        // getTime is milliseconds, so dividing by 1000 gives seconds: a start 90500 ms after the
        // epoch stores 90.
        item.setTimestamp(item.getDate().getTime() / 1000);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Delete and insert share one transaction, so readers see the old copy or the new one,
        // never both.
        realm.where(EventRecord.class).equalTo("id", item.getId()).findAll().deleteAllFromRealm();
        // copyToRealm stores a managed copy and leaves item unmanaged, so renderItem can still
        // read it after close.
        realm.copyToRealm(item);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void renderItem() {
        ifViewAttached(view -> {
            view.setTitle(item.getTitle());
            // Lead in bold, then dateStart – dateEnd, hourStart – hourEnd in one paragraph, then
            // the content HTML as sent.
            view.showContent("<p><b>" + item.getLead() + "</b></p><p>"
                    + item.getDateStart() + " – " + item.getDateEnd() + ", "
                    + item.getHourStart() + " – " + item.getHourEnd() + "</p>"
                    + item.getContent());
        });
    }
}
