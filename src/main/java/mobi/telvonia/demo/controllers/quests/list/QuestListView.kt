/*
 * The quest list screen, told when loaded quests are ready.
 */
package mobi.telvonia.demo.controllers.quests.list

import com.hannesdorfmann.mosby3.mvp.MvpView

interface QuestListView : MvpView {
    fun showQuests()
}
