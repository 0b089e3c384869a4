/*
 * Gson reply model of the coupon request; the two discount fields come from snake_case keys, the
 * rest by name.
 */
package mobi.telvonia.demo.controllers.affiliation.model

import com.google.gson.annotations.SerializedName

class AffiliationCoupon(
        val title: String,
        val image: String,
        val description: String,
        @SerializedName("discount_type") val discountType: String,
        @SerializedName("discount_value") val discountValue: String)
