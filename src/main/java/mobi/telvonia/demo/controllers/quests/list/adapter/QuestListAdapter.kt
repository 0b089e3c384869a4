/*
 * Connects a RecyclerView to QuestListPresenter. The presenter supplies the item count and binds
 * each row, while this adapter only inflates the quest_item layout into a QuestViewHolder. The
 * Context given to the constructor, rather than the parent's, is passed both to every holder and
 * to bindItem.
 */
package mobi.telvonia.demo.controllers.quests.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mobi.telvonia.demo.controllers.quests.list.QuestListPresenter
import mobi.telvonia.muzeumziemikozielskiej.R

class QuestListAdapter(private var questPresenter: QuestListPresenter, private val context: Context) : RecyclerView.Adapter<QuestViewHolder>() {

    override fun onBindViewHolder(holder: QuestViewHolder, position: Int) {
        questPresenter.bindItem(holder, position, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself. The
        // holder receives the adapter's context because it casts that context to MainActivity.
        return QuestViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.quest_item, parent, false), context, questPresenter
        )
    }

    override fun getItemCount(): Int {
        return questPresenter.getQuestCount()
    }

}
