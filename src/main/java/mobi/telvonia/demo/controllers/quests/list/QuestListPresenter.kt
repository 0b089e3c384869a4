/*
 * Fetches the quest list and binds rows from it. loadQuests sends the session token and language,
 * stores a successful reply in the companion's quests and tells an attached view to show them.
 * Because quests lives in the companion, every instance reads the same list, including the one
 * QuestDetailsController creates.
 */
package mobi.telvonia.demo.controllers.quests.list

import android.content.Context
import com.google.gson.JsonObject
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import mobi.telvonia.demo.api.ApiService
import mobi.telvonia.demo.api.Injector
import mobi.telvonia.demo.application.ThisApplication
import mobi.telvonia.demo.controllers.quests.list.adapter.QuestItemView
import mobi.telvonia.demo.controllers.quests.list.model.Quest
import mobi.telvonia.demo.utils.SessionUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestListPresenter : MvpBasePresenter<QuestListView>() {

    companion object {
        // The loaded quests; QuestDetailsController resolves its list position against them.
        var quests: List<Quest> = emptyList()
    }

    fun loadQuests() {
        val body = JsonObject()
        body.addProperty("token", SessionUtils.getInstance(ThisApplication.getInstance()).getToken())
        body.addProperty("lang", ThisApplication.getInstance().getLocaleSettings().getLanguageCode())
        // Asynchronous: the callback runs later. A failed request or an unsuccessful reply leaves
        // the previous quests in place.
        Injector.createService(ApiService::class.java).getQuests(body).enqueue(object : Callback<List<Quest>> {
            override fun onResponse(call: Call<List<Quest>>, response: Response<List<Quest>>) {
                if (response.isSuccessful) {
                    // A successful reply must carry a body.
                    quests = response.body()!!
                    ifViewAttached { it.showQuests() }
                }
            }

            override fun onFailure(call: Call<List<Quest>>, t: Throwable) {}
        })
    }

    fun bindItem(holder: QuestItemView, position: Int, context: Context) {
        val quest = quests[position]
        holder.setTitle(quest.title)
        holder.loadImage(quest.image)
        holder.setTime(quest.time)
        holder.setLength(quest.length)
        // A quest with none reached hides that part of the row instead of showing 0 of its stops.
        if (quest.reached > 0) holder.setProgress(quest.reached, quest.stops) else holder.hideReached(position)
        holder.setupClick(position, context)
    }

    /**
     * Zero until the first successful load.
     */
    fun getQuestCount(): Int = quests.size

    // Runs on every row bind, when the quests are loaded: re-requesting or notifying the adapter here would loop.
    fun refresh() {}
}
