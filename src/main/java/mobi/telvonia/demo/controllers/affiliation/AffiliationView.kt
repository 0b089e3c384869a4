/*
 * The presenter fills title, image, description and discount before calling showContent, and reads
 * getContext for the session token and string resources.
 */
package mobi.telvonia.demo.controllers.affiliation

import android.content.Context
import com.hannesdorfmann.mosby3.mvp.MvpView

interface AffiliationView : MvpView {
    fun setTitle(text: String)
    fun showMessage(text: String)
    fun showImage(url: String, title: String)
    fun showDescription(text: String)
    fun showDiscount(type: String, value: String)
    fun showEanCode(code: String)
    fun showContent()
    fun getContext(): Context
}
