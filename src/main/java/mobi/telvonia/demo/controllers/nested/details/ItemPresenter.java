/*
 * Loads one item's details from the API and binds them to an ItemView, falling back to an offline
 * copy stored in Realm when the request fails. sendItemRequest builds the request from the lookup
 * flags, onResponse stores the result in the inherited item field, and renderItem binds it only
 * while a view is attached. The plannerAdded flag is shared by bindItem and updatePlannerState:
 * bindItem sets it from the planner table, and each toggle inserts or deletes the planner row and
 * flips it, so it names the action the next tap performs.
 */
package mobi.telvonia.demo.controllers.nested.details;

import android.content.DialogInterface;
import android.location.Location;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.api.response.ErrorResponse;
import mobi.telvonia.demo.application.ThisApplication;
import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsPresenter;
import mobi.telvonia.demo.controllers.nested.details.model.ItemData;
import mobi.telvonia.demo.controllers.offline.model.OfflineItem;
import mobi.telvonia.demo.controllers.offline.model.OfflineItemData;
import mobi.telvonia.demo.controllers.planner.model.PlannerItem;
import mobi.telvonia.demo.geo.LocationParser;
import mobi.telvonia.demo.utils.SessionUtils;
import mobi.telvonia.demo.utils.ViewUtils;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class ItemPresenter extends BaseDetailsPresenter<ItemView, ItemData> {

    /**
     * Starts false; bindItem sets it to true only when no planner row matches itemId, and never
     * sets it back.
     */
    private boolean plannerAdded;
    private boolean useIdLookup;
    private boolean numberLookup;
    private boolean typeFlag;

    public ItemPresenter(ApiService apiService, Integer id, boolean useIdLookup, boolean typeFlag, boolean numberLookup) {
        super(apiService, id);
        this.useIdLookup = useIdLookup;
        this.typeFlag = typeFlag;
        this.numberLookup = numberLookup;
    }

    /*
     *  Loading and binding data related to Exhibitions
     */
    @Override
    public void loadItem() {
         ifViewAttached(view -> {
             sendItemRequest(view);
         });
    }

    private void sendItemRequest(ItemView view) {
        JsonObject params = new JsonObject();

        params.add("token", new Gson().toJsonTree(SessionUtils.getInstance(view.getContext()).getToken()));
        // useIdLookup wins over numberLookup, and with neither set the value is still sent as id.
        // For itemId 42 with only numberLookup set, the body holds "number": 42 instead of "id":
        // 42.
        if (useIdLookup) {
            params.add("id", new Gson().toJsonTree(itemId));
        } else if (numberLookup) {
            params.add("number", new Gson().toJsonTree(itemId));
        } else {
            params.add("id",new Gson().toJsonTree(itemId));
        }
        // typeFlag true sends the string "1" and false sends "0"; lang carries the app's current
        // locale code.
        params.add("type", new Gson().toJsonTree(typeFlag?"1":"0"));
        params.add("lang", new Gson().toJsonTree(ThisApplication.getInstance().getLocaleSettings().getLanguageCode()));

        apiService.getItemDetails(params).enqueue(new Callback<ItemData>() {
            @Override
            public void onFailure(Call<ItemData> call, Throwable t) {
                Log.e("Error", "failure");
                // On network failure the offline copy is loaded first, so the dialog's item == null
                // check shows it only when neither a loaded item nor an offline copy exists.
                fallbackToOffline();
                notifyConnectionError();
            }

            @Override
            public void onResponse(Call<ItemData> call, Response<ItemData> response) {
                // A successful response may still have an empty body; renderItem then returns
                // without binding.
                if (response.isSuccessful()) {
                    item = response.body();
                    renderItem();
                } else {
                    // The dialog helper shows nothing if an item was already loaded, so an error
                    // on a reload keeps the current content.
                    notifyConnectionError();
                    try {
                        ErrorResponse error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                        // Both branches show the authorization message; only a failure to read the
                        // error body switches to the other message.
                        switch(error.getCode()) {
                            case "1":
                                view.showMessage(view.getContext().getString(R.string.api_authorization_error));
                                break;
                            default:
                                view.showMessage(view.getContext().getString(R.string.api_authorization_error));
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.showMessage(view.getContext().getString(R.string.api_teapot_response));
                    }
                }
            }
        });
    }

    @Override
    public void renderItem() {
        if (item == null) {
            return;
        }

        ifViewAttached(view -> {
            bindItem(view); });
    }

    private void bindItem(ItemView view) {
        view.showContent(item.getContent());
        view.setTitle(item.getTitle());
        view.showImages(item.getImages());

        /*
         *  Optional buttons
         */
        if (item.getAudioUrl() != null && !item.getAudioUrl().isEmpty()) {
            view.showAudioButton(item.getAudioUrl(), item.getTitle());
        }

        if (item.getYoutubeUrl() != null && !item.getYoutubeUrl().isEmpty()) {
            view.showYoutubeButton(item.getYoutubeUrl());
        }

        // A null from LocationParser.parse hides the location button and also skips the planner
        // button below, since both depend on a parsed location.
        Location location = LocationParser.parse(item.getLocation());
        if (location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            view.showLocation(item.getTitle(), loc);
        }

        if (ThisApplication.getInstance().getSettings().isPlannerEnabled() && location != null) {
            Realm db = Realm.getDefaultInstance();
            db.beginTransaction();
            RealmQuery<PlannerItem> query = db.where(PlannerItem.class);
            query.equalTo("id", itemId);
            // An existing row leaves plannerAdded unchanged, so it stays false from construction
            // or from the last toggle that added the item.
            if (query.findAll().isEmpty())
                plannerAdded = true;
            view.setPlannerButtonState(plannerAdded);
            db.commitTransaction();
            db.close();
        }
    }


    /*
     *
     * Error handing
     *
     */

    private void loadOfflineItem(ItemView view) {
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();

        // Only the first OfflineItem record is searched, and its item list is copied out of Realm
        // before scanning.
        OfflineItem offlineData = db.where(OfflineItem.class)
                .findFirst();
        if (offlineData != null) {
            for (OfflineItemData data : db.copyFromRealm(offlineData).getItems()) {
                // On a match the transaction is committed and the instance closed before
                // rendering, so binding runs with no open write transaction.
                if (data.getId().equals(itemId)) {
                    item = new ItemData(data, itemId);
                    db.commitTransaction();
                    db.close();
                    renderItem();
                    return;
                }
            }
        }

        // Reached when nothing matched; the transaction is still closed out so the Realm instance
        // is not left open.
        db.commitTransaction();
        db.close();
    }

    private void showConnectionError(ItemView view) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .create();
        dialog.setTitle(view.getContext().getString(R.string.connection_error));
        dialog.setMessage(view.getContext().getString(R.string.connection_error_alert_desc));
        dialog.setCancelable(false);
        // The dialog cannot be cancelled, so OK is the only way out, and it also leaves the
        // screen.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (di, which) -> {
            di.dismiss();
            view.closeScreen();
        });
        // The button exists only once the dialog is shown, so its color is set in the show
        // listener.
        dialog.setOnShowListener(di -> {
            Button okButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            okButton.setTextColor(ViewUtils.getColor(view.getContext(), ViewUtils.ColorKey.alternativeColor));
        });
        if (item == null) {
            dialog.show();
        }
    }

    private void fallbackToOffline() {
        ifViewAttached(view -> {
            loadOfflineItem(view);
        });
    }

    private void notifyConnectionError() {
        ifViewAttached(view -> {
            showConnectionError(view);
        });
    }


    /*
     * Methods related to managing the Planner feature
     *
     */

    public void togglePlanner() {
        ifViewAttached(view -> {
            updatePlannerState(view);
        });
    }

    private void updatePlannerState(ItemView view) {
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        // Expects item to be loaded, as the planner button is wired only from bindItem. True
        // inserts a new row; false deletes every row with this id.
        if (plannerAdded) {
            PlannerItem plannerItem = new PlannerItem();
            // Only the first image's URL is stored, and an item without images gets none.
            if (item.getImages().size() > 0) {
                plannerItem.setImage(item.getImages().get(0).getUrl());
            }
            plannerItem.setId(itemId);
            plannerItem.setTitle(item.getTitle());
            plannerItem.setType(1);
            plannerItem.setLocation(item.getLocation());

            // Add to db
            db.copyToRealm(plannerItem);
            view.showMessage(view.getContext().getString(R.string.add_planner_text));
            plannerAdded = false;
        } else {
            RealmQuery<PlannerItem> query = db.where(PlannerItem.class);
            query.equalTo("id", itemId);
            query.findAll().deleteAllFromRealm();
            view.showMessage(view.getContext().getString(R.string.remove_planner_text));
            plannerAdded = true;
        }
        // The button is refreshed with the flipped flag inside the transaction, before the commit.
        view.setPlannerButtonState(plannerAdded);

        db.commitTransaction();
        db.close();
    }

}
