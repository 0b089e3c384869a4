/*
 * Loads the affiliation coupon each time a view attaches and renders it field by field, and sends
 * an entered code to get an EAN code back. Both requests carry the token and language built by
 * params, and their replies pass through Reply, whose handlers check that a view is still attached
 * before touching it.
 */
package mobi.telvonia.demo.controllers.affiliation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import mobi.telvonia.demo.api.ApiService
import mobi.telvonia.demo.api.response.ErrorResponse
import mobi.telvonia.demo.application.ThisApplication
import mobi.telvonia.demo.controllers.affiliation.model.AffiliationCoupon
import mobi.telvonia.demo.utils.SessionUtils
import mobi.telvonia.muzeumziemikozielskiej.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AffiliationPresenter(private val apiService: ApiService) : MvpBasePresenter<AffiliationView>() {

    /**
     * No result is cached, so every attach, including one after a configuration change, issues a
     * new coupon request.
     */
    override fun attachView(view: AffiliationView) {
        super.attachView(view)
        apiService.getAffiliationCoupon(params(view)).enqueue(Reply<AffiliationCoupon> { coupon ->
            ifViewAttached {
                it.setTitle(coupon.title)
                it.showImage(coupon.image, coupon.title)
                it.showDescription(coupon.description)
                it.showDiscount(coupon.discountType, coupon.discountValue)
                it.showContent()
            }
        })
    }

    /**
     * Does nothing without an attached view, since the token comes from the view's context.
     */
    fun submitCode(code: String) {
        ifViewAttached { view ->
            val params = params(view)
            params.addProperty("code", code)
            apiService.submitAffiliationCode(params).enqueue(Reply<JsonObject> { body ->
                ifViewAttached { it.showEanCode(body.get("code").asString) }
            })
        }
    }

    /**
     * Builds a fresh object per call, so the code added in submitCode stays out of other requests.
     */
    private fun params(view: AffiliationView) = JsonObject().apply {
        addProperty("token", SessionUtils.getInstance(view.getContext()).getToken())
        addProperty("lang", ThisApplication.getInstance().getLocaleSettings().getLanguageCode())
    }

    /** Hands a 2xx body on; an error reply shows its message, a failed request the connection error. */
    private inner class Reply<T>(private val onBody: (T) -> Unit) : Callback<T> {
        /**
         * Runs on the main thread, as Injector's callback executor posts there.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                onBody(response.body()!!)
                return
            }
            val error = Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
            ifViewAttached { it.showMessage(error.message) }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            ifViewAttached { it.showMessage(it.getContext().getString(R.string.connection_error)) }
        }
    }
}
