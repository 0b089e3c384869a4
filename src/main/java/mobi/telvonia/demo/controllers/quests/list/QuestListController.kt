/*
 * Lists the quests in a RecyclerView. A new view state makes the presenter load them, and its
 * reply calls showQuests. A restored view state calls showQuests straight away on the quests
 * already loaded. showQuests builds a fresh adapter over the presenter each time, so the list must
 * be bound in onCreateView first.
 */
package mobi.telvonia.demo.controllers.quests.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState
import mobi.telvonia.demo.activities.main.MainActivity
import mobi.telvonia.demo.controllers.quests.list.adapter.QuestListAdapter
import mobi.telvonia.muzeumziemikozielskiej.R

class QuestListController : MvpViewStateController<QuestListView, QuestListPresenter, ViewState<QuestListView>>(), QuestListView {

    lateinit var list: RecyclerView

    override fun createPresenter() = QuestListPresenter()

    // The quests live in the presenter, so the view state has nothing to apply.
    override fun createViewState() = ViewState<QuestListView> { _: QuestListView, _: Boolean -> }

    override fun onNewViewStateInstance() {
        // The reply arrives later, and only a successful one fills the list.
        presenter.loadQuests()
    }

    // Back from a quest's details the view is new while the quests are loaded.
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        showQuests()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_quest_list, container, false)
        list = view.findViewById(R.id.quest_list)
        list.layoutManager = LinearLayoutManager(activity)
        return view
    }

    override fun onAttach(view: View) {
        // Hides the activity's loader and shows its navigation on every attach.
        super.onAttach(view)
        (activity as MainActivity).setLoaderVisible(false)
        (activity as MainActivity).setNavigationVisible(true)
    }

    override fun showQuests() {
        // A new adapter on each call, built over the presenter and the activity.
        list.adapter = QuestListAdapter(presenter, activity!!)
    }
}
