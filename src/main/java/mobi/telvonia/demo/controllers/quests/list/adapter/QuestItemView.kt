/*
 * Declares the display operations a quest list row supports. QuestViewHolder implements them using
 * its item view's widgets.
 */
package mobi.telvonia.demo.controllers.quests.list.adapter

import android.content.Context

interface QuestItemView {
    fun setTitle(text: String)
    fun setProgress(reached: Int, stops: Int)
    fun hideReached(position: Int)
    fun setTime(time: String)
    fun setLength(length: String)
    fun loadImage(imageUrl: String)
    fun setupClick(position: Int, context: Context)
}
