/*
 * Shows one loaded quest in the quest row layout, filled through a QuestViewHolder the same way
 * the list binds a row.
 */
package mobi.telvonia.demo.controllers.quests.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import mobi.telvonia.demo.controllers.quests.list.QuestListPresenter
import mobi.telvonia.demo.controllers.quests.list.adapter.QuestViewHolder
import mobi.telvonia.muzeumziemikozielskiej.R

/**
 * Shows the quest at a position of the loaded quest list, laid out and formatted as its row.
 */
class QuestDetailsController : Controller() {

    fun setItemPosition(position: Int) {
        // Kept in args, which Conductor saves with the controller, so the position survives
        // recreation.
        args.putInt("position", position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.quest_item, container, false)
        // The position must still be within the shared quest list loaded by QuestListPresenter.
        val quest = QuestListPresenter.quests[args.getInt("position")]
        QuestViewHolder(view, activity!!, QuestListPresenter()).apply {
            setTitle(quest.title)
            loadImage(quest.image)
            setTime(quest.time)
            setLength(quest.length)
            // Unlike a list row, no click is set up here.
            if (quest.reached > 0) setProgress(quest.reached, quest.stops)
        }
        return view
    }
}
