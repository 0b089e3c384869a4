/*
 * One quest; progress shows as reached out of stops.
 */
package mobi.telvonia.demo.controllers.quests.list.model

class Quest(val id: Int, val title: String, val image: String, val time: String, val length: String, val reached: Int, val stops: Int)
