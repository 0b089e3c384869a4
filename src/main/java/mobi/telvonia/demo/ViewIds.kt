/*
 * Exposes the R ids of the views in a quest list item as properties of one object, read once when
 * the object is first used.
 */
package mobi.telvonia.demo

import mobi.telvonia.muzeumziemikozielskiej.R

object ViewIds {
    val questItemContainer = R.id.quest_item_container
    val questItemTitle = R.id.quest_item_title
    val questItemReached = R.id.quest_item_reached
    val questItemTime = R.id.quest_item_time
    val questItemLength = R.id.quest_item_length
    val questItemTimeIcon = R.id.quest_item_time_icon
    val questItemLengthIcon = R.id.quest_item_length_icon
    val questItemImage = R.id.quest_item_image
}
