package mobi.telvonia.demo.controllers.affiliation.viewstate

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState
import mobi.telvonia.demo.controllers.affiliation.AffiliationView

/** Holds nothing: the presenter reloads the coupon whenever the view attaches. */
class AffiliationViewState : ViewState<AffiliationView> {
    /**
     * Runs the same empty body whether or not the instance was retained.
     */
    override fun apply(view: AffiliationView, retained: Boolean) {}
}
