/*
 * Declares the Retrofit endpoints the screens call: each is a POST to a path under the configured
 * base URL, whose JSON body and reply Gson converts, the reply to the named model or to a list for
 * events and quests. The code submission reply stays raw JSON, from which the affiliation
 * presenter reads code.
 */
package mobi.telvonia.demo.api;

import com.google.gson.JsonObject;

import java.util.List;

import mobi.telvonia.demo.controllers.affiliation.model.AffiliationCoupon;
import mobi.telvonia.demo.controllers.calendar.details.model.EventRecord;
import mobi.telvonia.demo.controllers.calendar.months.model.CalendarEvent;
import mobi.telvonia.demo.controllers.nested.details.model.ItemData;
import mobi.telvonia.demo.controllers.quests.list.model.Quest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API; every call posts a JSON object that carries the session token and the language.
 */
public interface ApiService {

    @POST("events")
    Call<List<CalendarEvent>> getEvents(@Body JsonObject body);

    @POST("event")
    Call<EventRecord> getEventDetails(@Body JsonObject body);

    @POST("item")
    Call<ItemData> getItemDetails(@Body JsonObject body);

    @POST("affiliation/coupon")
    Call<AffiliationCoupon> getAffiliationCoupon(@Body JsonObject body);

    @POST("affiliation/code")
    Call<JsonObject> submitAffiliationCode(@Body JsonObject body);

    @POST("quests")
    Call<List<Quest>> getQuests(@Body JsonObject body);
}
