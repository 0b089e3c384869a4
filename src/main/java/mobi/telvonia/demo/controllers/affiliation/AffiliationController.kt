/*
 * Shows an affiliation coupon screen as a Mosby MVP Conductor controller: the user types a code,
 * and the AffiliationView methods below fill in the coupon's title, image, description, discount
 * and EAN code. ButterKnife binds the views when the view is created. onAttach styles them, loads
 * the icons and wires the click handlers, and onDetach unregisters from EventBus. Text sizes live
 * in applyTextSizes, which RefreshEvent re-runs; discountScale is the state it shares with
 * showDiscount. Revealing the code runs an animation chain in a nested Runnable: the discover
 * button fades out, then the barcode views appear and the color container fades in.
 */
package mobi.telvonia.demo.controllers.affiliation

import android.content.Context
import android.graphics.PorterDuff
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController

import io.supercharge.shimmerlayout.ShimmerLayout

import mobi.telvonia.demo.activities.main.MainActivity
import mobi.telvonia.demo.application.ThisApplication
import mobi.telvonia.demo.controllers.affiliation.viewstate.AffiliationViewState
import mobi.telvonia.demo.controllers.category_coupons.details.barcode.BarcodeGenerator
import mobi.telvonia.demo.events.RefreshEvent
import mobi.telvonia.demo.api.ApiService
import mobi.telvonia.demo.api.Injector
import mobi.telvonia.demo.graphics.svg.SvgFileDrawable
import mobi.telvonia.demo.qblib.views.SVGImageView
import mobi.telvonia.demo.start_section.style.icons.AppIcon
import mobi.telvonia.demo.start_section.data.model.app.AppInfo
import mobi.telvonia.demo.utils.ViewUtils
import mobi.telvonia.muzeumziemikozielskiej.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AffiliationController :  MvpViewStateController<AffiliationView, AffiliationPresenter, AffiliationViewState>(), AffiliationView {

    @BindView(R.id.text_affiliation) lateinit var textAffiliation: TextView
    @BindView(R.id.coupon_discover_views) lateinit var viewsSwitchContainer: LinearLayout
    @BindView(R.id.coupon_color_container_text) lateinit var containerColorText: LinearLayout
    @BindView(R.id.coupon_text_description) lateinit var description: TextView
    @BindView(R.id.coupon_discover_ean) lateinit var eanImage: ImageView
    @BindView(R.id.coupon_discover_color_container) lateinit var containerColorDiscover: LinearLayout
    @BindView(R.id.view) lateinit var divider: View
    @BindView(R.id.affiliation_image) lateinit var imageAffiliation: ImageView
    @BindView(R.id.scroll_view_f) lateinit var scrollView: ScrollView
    @BindView(R.id.constraintLayout) lateinit var containerText: ConstraintLayout
    @BindView(R.id.text_bottom) lateinit var bottomtext: TextView
    @BindView(R.id.edit_input) lateinit var edit: EditText
    @BindView(R.id.input_btn) lateinit var btn: AppCompatButton
    @BindView(R.id.text_affiliation_title) lateinit var affiliationTitle: TextView
    @BindView(R.id.top_panel_title) lateinit var topPanelTitle: TextView
    @BindView(R.id.group) lateinit var group: Group
    @BindView(R.id.shimmer_text) lateinit var shimmerText: ShimmerLayout
    @BindView(R.id.coupon_color_container) lateinit var containerColor: LinearLayout
    @BindView(R.id.coupon_text_title) lateinit var title: TextView
    @BindView(R.id.shimmer_main) lateinit var shimmerMain: ShimmerLayout
    @BindView(R.id.coupon_image_view) lateinit var image: ImageView
    @BindView(R.id.coupon_text_discount) lateinit var discountContainer: LinearLayout
    @BindView(R.id.coupon_text_discount_text) lateinit var discount: TextView
    @BindView(R.id.coupon_text_discover) lateinit var discover: AppCompatButton
    @BindView(R.id.coupon_text_discover_code) lateinit var discoverCode: AppCompatButton
    @BindView(R.id.coupon_discover_ean_text) lateinit var eanText: TextView
    @BindView(R.id.topPanel) lateinit var topPanel: LinearLayout
    @BindView(R.id.back_arrow) lateinit var backArrow: SVGImageView


    override fun createViewState(): AffiliationViewState {
        return AffiliationViewState()
    }

    override fun onNewViewStateInstance() {

    }

    public override fun createPresenter(): AffiliationPresenter {
        // The presenter gets its ApiService from Injector instead of building one itself, so the
        // controller holds no network setup of its own.
        val apiService = Injector.createService(ApiService::class.java)
        return  AffiliationPresenter(apiService)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_affiliation, container, false)

        // Binding must happen before any lateinit view field is read; onAttach and every view
        // callback touch these fields and would throw UninitializedPropertyAccessException
        // otherwise.
        ButterKnife.bind(this, view)

        return view
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    /**
     * Returns the hosting activity, so it may only be used while the controller has an activity;
     * with none, the cast of null to a non-null Context throws.
     */
    override fun getContext(): Context {
        return activity as Context
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Registered on every attach and paired with the unregister in onDetach, so RefreshEvent
        // reaches this controller only while its view is attached.
        EventBus.getDefault().register(this)
        ViewUtils.applyTypeface(applicationContext, edit, btn)
        ViewUtils.setFont(ViewUtils.FontStyle.light, textAffiliation, bottomtext)
        val appInfo = ThisApplication.getInstance().getAppInfo()
        ViewUtils.setFont(ViewUtils.FontStyle.bold, discount, title, eanText, discoverCode, eanText, discover, affiliationTitle, edit, btn)
        ViewUtils.applyTypeface(getContext(), title, description, discount, topPanelTitle, btn, textAffiliation, affiliationTitle)
        // Sizes are applied through the same method the refresh event uses, so the first layout
        // and later refreshes get identical scales.
        applyTextSizes()
        ViewUtils.setFont(ViewUtils.FontStyle.regular, topPanelTitle)
        ViewUtils.setFont(ViewUtils.FontStyle.light, description)
        // Three color roles are used throughout: light (primaryColor) for text on dark areas, dark
        // (alternativeColor) for buttons and text areas, and brand (kolor2) for the two coupon
        // containers.
        val light = ViewUtils.ColorKey.primaryColor
        val dark = ViewUtils.ColorKey.alternativeColor
        val brand = ViewUtils.ColorKey.kolor2
        discover.setTextColor(ViewUtils.getColor(getContext(), light))
        discover.setBackgroundColor(ViewUtils.getColor(getContext(), dark))
        containerColor.setBackgroundColor(ViewUtils.getColor(getContext(), brand))
        containerColorText.setBackgroundColor(ViewUtils.getColor(getContext(), brand))
        discount.setTextColor(ViewUtils.getColor(getContext(), light))
        discount.setBackgroundColor(ViewUtils.getColor(getContext(), dark))
        discountContainer.setBackgroundColor(ViewUtils.getColor(getContext(), dark))
        containerText.setBackgroundColor(ViewUtils.getColor(getContext(), dark))
        edit.setTextColor(ViewUtils.getColor(getContext(), dark))
        edit.setHintTextColor(ViewUtils.getColor(getContext(), dark))
        bottomtext.setTextColor(ViewUtils.getColor(getContext(), dark))
        btn.setTextColor(ViewUtils.getColor(getContext(), light))
        topPanelTitle.setTextColor(ViewUtils.getColor(getContext(), light))
        btn.setBackgroundColor(ViewUtils.getColor(getContext(), dark))
        // The bottom text is fixed HTML, so its line break and bold span are rendered by
        // Html.fromHtml rather than shown as tags.
        bottomtext.text = Html.fromHtml("Pamiętaj, kod możesz wykorzystać tylko raz!<br>Rabat jest aktywny <b>7 dni</b> od wpisania kodu polecającego")
        divider.setBackgroundColor(ViewUtils.getColor(getContext(), light))


        // Every matching module overwrites the image, so if several modules match and each has an
        // icon file, the last one in appInfo.modules is shown; with none, the layout's own image
        // stays.
        for (element in appInfo.modules) {
            // module type 16 provides the affiliation icon
            if (element.getType() == 16) {
                val file = AppInfo.findIconFile(element.getIcon())
                if (file != null) {
                    val drawable = SvgFileDrawable(file.absolutePath).createDrawable(getContext())
                    // SRC_IN keeps only the icon's shape (its alpha) and paints it fully in the
                    // app's icon color, so the SVG's own colors do not show.
                    drawable!!.setColorFilter(appInfo.getIconColor(), PorterDuff.Mode.SRC_IN)
                    imageAffiliation.setImageDrawable(drawable)
                }
            }
        }



        ViewUtils.loadSvgIcon(applicationContext, backArrow, AppInfo.getIconPath(AppIcon.i_arrow_left))

        // Tapping the top panel title acts as the back button.
        topPanelTitle.setOnClickListener {
            activity!!.onBackPressed()
        }
        // Only non-empty text reaches the presenter; an empty field shows a fixed toast instead.
        // Whitespace such as " " is not empty and is submitted as is.
        btn.setOnClickListener {
            val text = edit.text
            if(text != null && text.toString() != "")
                presenter.submitCode(text.toString())
            else
                showMessage("Uzupełnij pole!")

        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: RefreshEvent) {
        applyTextSizes()
    }

    // the discount's scale: showDiscount sets 1.9 for a zero-value discount
    private var discountScale = 2.6f

    /**
     * Scale factors are relative to a base size; the discount keeps the scale showDiscount chose.
     */
    private fun applyTextSizes() {


        // Example of the relative scales: the affiliation title at 2.2 is about 1.57 times the
        // coupon title at 1.4, and the bottom note at 0.9 is the smallest text here.
        ViewUtils.scaleTextSize(getContext(), 1.4f, title)
        // Reads discountScale instead of a constant, so a refresh after a zero-value discount
        // keeps 1.9 rather than jumping back to 2.6.
        ViewUtils.scaleTextSize(getContext(), discountScale, discount)
        ViewUtils.scaleTextSize(getContext(), 1.0f, textAffiliation)
        ViewUtils.scaleTextSize(getContext(), 2.2f, affiliationTitle)
        ViewUtils.scaleTextSize(getContext(), 0.9f, bottomtext)
        ViewUtils.scaleTextSize(getContext(), 1.7f, discoverCode, eanText)
        ViewUtils.scaleTextSize(applicationContext, 1.1f, btn)
        ViewUtils.scaleTextSize(applicationContext, 1.3f, edit)


    }

    /**
     * Posts to the UI thread, so callers may be on another thread; activity must be non-null or
     * the !! throws.
     */
    override fun setTitle(text: String) {
        activity!!.runOnUiThread{
            title.text = text
        }
    }

    override fun showMessage(text: String) {
        activity!!.runOnUiThread {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Glide cross-fades the image in and center-crops it to the view; the title becomes the
     * content description so accessibility services can read it.
     */
    override fun showImage(url: String, title: String) {
        Glide
                .with(activity as Context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform())
                .into(image)

        image.contentDescription = title

    }

    /**
     * Stops the shimmer placeholder around the description before the HTML text replaces it.
     */
    override fun showDescription(text: String) {
        activity!!.runOnUiThread {
            shimmerText.stopShimmerAnimation()
            description.text = Html.fromHtml(text)
        }
    }

    /**
     * Two cases: value "0" shows only the type at scale 1.9, applied at once. Any other value
     * drops everything from the first dot on and appends the type; value "15.50" with type "%"
     * gives "15 %", and "20" gives "20 %". In that branch the 2.6 scale is only stored and takes
     * effect at the next applyTextSizes call.
     */
    override fun showDiscount(type: String, value: String) {
        if(value == "0"){
            discountScale = 1.9f
            ViewUtils.scaleTextSize(getContext(), discountScale, discount)
            discount.text = type
        }else{
            discountScale = 2.6f
            discount.text = value.split("\\.".toRegex(), limit = 2).toTypedArray().get(0) + " " + type
        }
        // Colors are set again on every call, whichever branch ran.
        discount.setTextColor(ViewUtils.getColor(getContext(), ViewUtils.ColorKey.primaryColor))
        discount.setBackgroundColor(ViewUtils.getColor(getContext(), ViewUtils.ColorKey.alternativeColor))
    }


    /**
     * The reveal touches views and starts animations, so it is posted to the UI thread as a
     * Runnable.
     */
    override fun showEanCode(code: String) {
        activity!!.runOnUiThread(CouponRevealRunnable(this, code))
    }

    /**
     * Makes the coupon views and top panel visible and hides the views in group. The host must be
     * a MainActivity, because the casts on the next lines would throw otherwise.
     */
    override fun showContent() {
        viewsSwitchContainer.visibility = View.VISIBLE
        scrollView.visibility = View.VISIBLE
        topPanel.visibility = View.VISIBLE
        (activity as MainActivity).setNavigationVisible(true)
        (activity as MainActivity).setLoaderVisible(false)
        group.visibility = View.GONE
    }

    /**
     * Holds the controller and the code for its two inner listeners, which read both after the
     * first animation ends.
     */
    private class CouponRevealRunnable internal constructor(internal val controller: AffiliationController, internal val code: String) : Runnable {

        override fun run() {
            if (controller.discover != null) {
                // once the code is revealed, tapping the button does nothing
                controller.discover.setOnClickListener { }
            }

            // The code button gets the inverse of the discover button's colors (primaryColor
            // background, alternativeColor text), so it stands out once the code is shown.
            controller.discoverCode.setTextColor(ViewUtils.getColor(controller.getContext(), ViewUtils.ColorKey.alternativeColor))
            controller.discoverCode.setBackgroundColor(ViewUtils.getColor(controller.getContext(), ViewUtils.ColorKey.primaryColor))
            controller.viewsSwitchContainer.setBackgroundColor(ViewUtils.getColor(controller.getContext(), ViewUtils.ColorKey.alternativeColor))

            // The chain: a 200 ms fade-out on the discover button, whose end starts a 300 ms
            // fade-in on containerColorDiscover, about 500 ms in all. The fade-in is built first
            // because the fade-out's listener needs it.
            val fadeOut = AlphaAnimation(1f, 0f)
            fadeOut.duration = 200
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            fadeIn.setAnimationListener(ContainerShowListener())

            fadeOut.setAnimationListener(BarcodeFadeListener(fadeIn))


            controller.discover.startAnimation(fadeOut)
        }

        /**
         * Makes the color container visible when its fade-in starts, so the alpha change from 0 to
         * 1 is actually seen.
         */
        private inner class ContainerShowListener internal constructor() : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                controller.containerColorDiscover.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        private inner class BarcodeFadeListener internal constructor(internal val revealAnimation: AlphaAnimation) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            /**
             * Runs only after the discover button has fully faded: the button is removed, the
             * barcode image and text are shown, and the container's fade-in begins.
             */
            override fun onAnimationEnd(animation: Animation) {
                controller.discover.visibility = View.GONE
                controller.eanText.visibility = View.VISIBLE
                controller.eanImage.visibility = View.VISIBLE
                controller.containerColorDiscover.startAnimation(revealAnimation)


                controller.discoverCode.text = code

                // The length picks the format: 8 characters give EAN-8, 13 give EAN-13. Any other
                // length, such as 10, sets no bitmap, but the code text below is still shown. A
                // WriterException leaves the image as it was and also still reaches the text
                // lines.
                try {
                    if (code.length == 8) {
                        controller.eanImage.setImageBitmap(BarcodeGenerator.generate(code, BarcodeFormat
                                .EAN_8, 800, 120, ViewUtils.getColor(
                                controller.getContext(), ViewUtils.ColorKey.alternativeColor), ViewUtils
                                .getColor(controller.getContext(), ViewUtils.ColorKey.primaryColor)))
                    }
                    if (code.length == 13) {
                        controller.eanImage.setImageBitmap(BarcodeGenerator.generate(code, BarcodeFormat
                                .EAN_13, 800, 120, ViewUtils.getColor(
                                controller.getContext(), ViewUtils.ColorKey.alternativeColor), ViewUtils
                                .getColor(controller.getContext(), ViewUtils.ColorKey.primaryColor)))
                    }
                } catch (e: WriterException) {
                }

                controller.eanText.setTextColor(ViewUtils.getColor(controller.getContext(), ViewUtils.ColorKey.primaryColor))
                controller.eanText.text = code
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }
    }


}
