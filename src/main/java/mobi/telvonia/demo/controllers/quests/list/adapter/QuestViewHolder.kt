/*
 * Renders one quest row. The constructor styles the fixed widgets once: colours, fonts, text
 * scales, white-tinted SVG icons and a filled circle badge that starts hidden. The QuestItemView
 * setters then fill in per-quest data, and loadImage, setTitle and setupClick route their work
 * through MainActivity.runOnUiThread. Every holder registers with the default EventBus when
 * created and reapplies its text scaling whenever a RefreshEvent is posted. Clicking a row opens a
 * QuestDetailsController for the position passed to setupClick.
 */
package mobi.telvonia.demo.controllers.quests.list.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.realm.Realm
import mobi.telvonia.demo.ViewIds
import mobi.telvonia.demo.activities.main.MainActivity
import mobi.telvonia.demo.controllers.quests.details.QuestDetailsController
import mobi.telvonia.demo.controllers.quests.list.QuestListPresenter
import mobi.telvonia.demo.navigation.ControllerRoute
import mobi.telvonia.demo.events.RefreshEvent
import mobi.telvonia.demo.graphics.svg.SvgFileDrawable
import mobi.telvonia.demo.start_section.style.icons.AppIcon
import mobi.telvonia.demo.start_section.data.model.app.AppInfo
import mobi.telvonia.demo.utils.DisplayUtils
import mobi.telvonia.demo.utils.ViewUtils
import mobi.telvonia.muzeumziemikozielskiej.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Expects itemView to contain every ViewIds.questItem widget looked up below. The widgets are
 * found again on each call instead of being cached.
 */
class QuestViewHolder(itemView: View, private val context: Context, private val questPresenter: QuestListPresenter) : RecyclerView.ViewHolder(itemView), QuestItemView {

    init {
        (context as MainActivity).runOnUiThread(ItemViewRunnable(itemView))
        // Registering here lets onEvent below receive each RefreshEvent posted to the default bus.
        EventBus.getDefault().register(this)
        itemView.findViewById<ConstraintLayout>(ViewIds.questItemContainer).setBackgroundColor(ViewUtils.getColor(context, ViewUtils.ColorKey.kolor2))
        // The scale factors 1.6, 1.3 and 0.75 are repeated in onEvent. Changing them here but not
        // there makes a refresh restyle rows differently.
        ViewUtils.scaleTextSize(context, 1.6f, itemView.findViewById(ViewIds.questItemTitle))
        ViewUtils.scaleTextSize(context, 1.3f, itemView.findViewById(ViewIds.questItemReached))

        ViewUtils.setFont(ViewUtils.FontStyle.light, itemView.findViewById(ViewIds.questItemTime), itemView.findViewById(ViewIds.questItemLength))
        ViewUtils.setFont(ViewUtils.FontStyle.regular, itemView.findViewById(ViewIds.questItemTitle), itemView.findViewById(ViewIds.questItemReached))
        itemView.findViewById<TextView>(ViewIds.questItemTime).setTextColor(ContextCompat.getColor(context, R.color.karta_white))
        itemView.findViewById<TextView>(ViewIds.questItemLength).setTextColor(ContextCompat.getColor(context, R.color.karta_white))
        ViewUtils.scaleTextSize(context, .75f, itemView.findViewById(ViewIds.questItemLength), itemView.findViewById(ViewIds.questItemTime))

        // createDrawable may return null, and then the icon view keeps its existing background.
        // SRC_IN tinting keeps the SVG's shape but paints it fully white.
        var time = SvgFileDrawable(AppInfo.getSVGFile(AppIcon.i_route_time).absolutePath).createDrawable(context)
        if (time != null) {
            time.setColorFilter(ContextCompat.getColor(context, R.color.karta_white), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<ImageView>(ViewIds.questItemTimeIcon).background = time
        }

        var length = SvgFileDrawable(AppInfo.getSVGFile(AppIcon.i_route_distance).absolutePath).createDrawable(context)
        if (length != null) {
            length.setColorFilter(ContextCompat.getColor(context, R.color.karta_white), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<ImageView>(ViewIds.questItemLengthIcon).background = length
        }

        // The cast requires the resource to be a shape drawable. A 3 dp stroke with zero dash
        // width and gap draws a solid white ring, filled with the row's kolor2 background.
        val circle = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border_filled) as GradientDrawable
        circle.setStroke(DisplayUtils.dpToPx(context, 3), ContextCompat.getColor(context, R.color.karta_white), 0f, 0f)
        circle.setColor(ViewUtils.getColor(context, ViewUtils.ColorKey.kolor2))
        itemView.findViewById<TextView>(ViewIds.questItemReached).background = circle
        // The badge stays hidden until setProgress shows it, so rows without progress show no
        // badge.
        itemView.findViewById<TextView>(ViewIds.questItemReached).visibility = View.GONE

    }
    override fun hideReached(position: Int) {
        itemView.findViewById<TextView>(ViewIds.questItemReached).visibility = View.GONE
    }

    override fun setupClick(position: Int, context: Context) {
        (context as MainActivity).runOnUiThread {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            realm.commitTransaction()
            realm.close()

            questPresenter.refresh()

            // The listener captures the position at setup time, so the details screen opens for
            // that position, not the holder's current adapter position.
            val clickableContainer = itemView.findViewById<ConstraintLayout>(ViewIds.questItemContainer)

        // Click container
        clickableContainer.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {

                val activity = context as MainActivity
                val controller = QuestDetailsController().apply {
                    this.setItemPosition(position)
                }
                activity.navigateTo(
                    ControllerRoute(
                        controller,
                        "QuestDetailsController",
                        true,
                        false
                    )
                )
            }
        })
        }
    }

    override fun loadImage(imageUrl: String) {

        (context as MainActivity).runOnUiThread{
            // The ?.let skips loading when the layout has no image view. Glide is given the
            // application context, so the request is not tied to the activity's lifecycle, and
            // centerCrop fills the view and crops the overflow.
            itemView.findViewById<ImageView>(ViewIds.questItemImage)?.let {
                    Glide
                        .with(context.applicationContext)
                        .load(imageUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(itemView.findViewById<ImageView>(ViewIds.questItemImage))
            }
        }
    }

    override fun setTime(time: String) {
        // time is parsed as decimal minutes and truncated. For example, "125.7" gives 125, shown
        // as "2 H 5 MIN", and "45" gives "45 MIN". A non-numeric string throws
        // NumberFormatException.
        val minutes = time.toDouble().toInt()
       val h = minutes / 60
       val min = minutes % 60

        if (h != 0) {
            itemView.findViewById<TextView>(ViewIds.questItemTime).text = "$h H $min MIN"
        } else {
            itemView.findViewById<TextView>(ViewIds.questItemTime).text = "$min MIN"
        }
    }

    override fun setLength(length: String) {
        // The length is rounded to two decimals in the default locale: "3.456" becomes "3.46 KM",
        // or "3,46 KM" where the locale uses a decimal comma.
        itemView.findViewById<TextView>(ViewIds.questItemLength).text = String.format("%.02f", length.toDouble()) + " KM"
    }

    override fun setTitle(text: String) {
        (context as MainActivity).runOnUiThread{
            itemView.findViewById<TextView>(ViewIds.questItemTitle).text = text
        }
    }

    override fun setProgress(reached: Int, stops: Int) {
        // The badge reads "reached/stops", so 2 of 5 stops shows "2/5". hideReached only resets
        // the visibility.
        itemView.findViewById<TextView>(ViewIds.questItemReached).visibility = View.VISIBLE
        itemView.findViewById<TextView>(ViewIds.questItemReached).text = "$reached/$stops"
    }

    fun getPresenter(): QuestListPresenter {
        return questPresenter
    }

    @Subscribe
    fun onEvent(event: RefreshEvent) {
        // EventBus's default thread mode runs this handler on the thread that posts the
        // RefreshEvent.
        ViewUtils.scaleTextSize(context, 1.6f, itemView.findViewById(ViewIds.questItemTitle))
        ViewUtils.scaleTextSize(context, 1.3f, itemView.findViewById(ViewIds.questItemReached))
        ViewUtils.scaleTextSize(context, .75f, itemView.findViewById(ViewIds.questItemLength), itemView.findViewById(ViewIds.questItemTime))
    }
}
