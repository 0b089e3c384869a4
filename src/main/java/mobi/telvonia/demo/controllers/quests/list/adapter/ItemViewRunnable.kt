package mobi.telvonia.demo.controllers.quests.list.adapter

import android.view.View

/**
 * Posted by QuestViewHolder when it is created; the row needs no preparation beyond its layout.
 */
class ItemViewRunnable(private val itemView: View) : Runnable {
    /**
     * Running it has no effect, so posting it changes nothing.
     */
    override fun run() {}
}
