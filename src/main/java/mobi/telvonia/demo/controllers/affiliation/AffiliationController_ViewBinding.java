/*
 * Connects AffiliationController to its inflated layout: the constructor looks up each view id
 * inside source and stores it in the matching controller field, and unbind sets those same fields
 * back to null so the controller keeps no views once its layout is gone. The string passed with
 * each lookup names the field in the error raised when the id is absent or the view has another
 * type. Each binder binds once and unbinds once; a second unbind throws.
 */
package mobi.telvonia.demo.controllers.affiliation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import mobi.telvonia.demo.qblib.views.SVGImageView;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * ButterKnife binder that assigns each @BindView field of AffiliationController from
 * fragment_affiliation. Every view is required.
 */
public class AffiliationController_ViewBinding implements Unbinder {
  /**
   * Holds the controller until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private AffiliationController target;

  /**
   * source must be the inflated root whose subtree holds all these ids.
   */
  public AffiliationController_ViewBinding(AffiliationController target, View source) {
    this.target = target;

    target.textAffiliation = Utils.findRequiredViewAsType(source, R.id.text_affiliation, "field 'textAffiliation'", TextView.class);
    // viewsSwitchContainer takes the view with id coupon_discover_views; field and id names differ
    // here and in several lines below.
    target.viewsSwitchContainer = Utils.findRequiredViewAsType(source, R.id.coupon_discover_views, "field 'viewsSwitchContainer'", LinearLayout.class);
    target.containerColorText = Utils.findRequiredViewAsType(source, R.id.coupon_color_container_text, "field 'containerColorText'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.coupon_text_description, "field 'description'", TextView.class);
    target.eanImage = Utils.findRequiredViewAsType(source, R.id.coupon_discover_ean, "field 'eanImage'", ImageView.class);
    target.containerColorDiscover = Utils.findRequiredViewAsType(source, R.id.coupon_discover_color_container, "field 'containerColorDiscover'", LinearLayout.class);
    // findRequiredView checks no type, so any view with id view satisfies it and the field keeps
    // the plain View type.
    target.divider = Utils.findRequiredView(source, R.id.view, "field 'divider'");
    target.imageAffiliation = Utils.findRequiredViewAsType(source, R.id.affiliation_image, "field 'imageAffiliation'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_f, "field 'scrollView'", ScrollView.class);
    // The id constraintLayout must belong to a ConstraintLayout, which containerText then holds.
    target.containerText = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'containerText'", ConstraintLayout.class);
    target.bottomtext = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'bottomtext'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.input_btn, "field 'btn'", AppCompatButton.class);
    target.affiliationTitle = Utils.findRequiredViewAsType(source, R.id.text_affiliation_title, "field 'affiliationTitle'", TextView.class);
    target.topPanelTitle = Utils.findRequiredViewAsType(source, R.id.top_panel_title, "field 'topPanelTitle'", TextView.class);
    // A ConstraintLayout Group draws nothing itself; setting its visibility changes every view it
    // references together.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    // shimmerText and shimmerMain come from the ShimmerLayout library.
    target.shimmerText = Utils.findRequiredViewAsType(source, R.id.shimmer_text, "field 'shimmerText'", ShimmerLayout.class);
    target.containerColor = Utils.findRequiredViewAsType(source, R.id.coupon_color_container, "field 'containerColor'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.coupon_text_title, "field 'title'", TextView.class);
    target.shimmerMain = Utils.findRequiredViewAsType(source, R.id.shimmer_main, "field 'shimmerMain'", ShimmerLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.coupon_image_view, "field 'image'", ImageView.class);
    // Despite the id coupon_text_discount, this view must be a LinearLayout; the discount text is
    // coupon_text_discount_text.
    target.discountContainer = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount, "field 'discountContainer'", LinearLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount_text, "field 'discount'", TextView.class);
    // discover and discoverCode are both AppCompatButton views.
    target.discover = Utils.findRequiredViewAsType(source, R.id.coupon_text_discover, "field 'discover'", AppCompatButton.class);
    target.discoverCode = Utils.findRequiredViewAsType(source, R.id.coupon_text_discover_code, "field 'discoverCode'", AppCompatButton.class);
    target.eanText = Utils.findRequiredViewAsType(source, R.id.coupon_discover_ean_text, "field 'eanText'", TextView.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'topPanel'", LinearLayout.class);
    // back_arrow must be an SVGImageView, from the qblib views package.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", SVGImageView.class);
  }

  /**
   * Reading and clearing target before nulling the fields makes a second call throw rather than
   * repeat, and a failed check leaves everything untouched.
   */
  @Override
  public void unbind() {
    AffiliationController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every field the constructor set, in the same order, so a field added above needs a
    // matching line here.
    target.textAffiliation = null;
    target.viewsSwitchContainer = null;
    target.containerColorText = null;
    target.description = null;
    target.eanImage = null;
    target.containerColorDiscover = null;
    target.divider = null;
    target.imageAffiliation = null;
    target.scrollView = null;
    target.containerText = null;
    target.bottomtext = null;
    target.edit = null;
    target.btn = null;
    target.affiliationTitle = null;
    target.topPanelTitle = null;
    target.group = null;
    target.shimmerText = null;
    target.containerColor = null;
    target.title = null;
    target.shimmerMain = null;
    target.image = null;
    target.discountContainer = null;
    target.discount = null;
    target.discover = null;
    target.discoverCode = null;
    target.eanText = null;
    target.topPanel = null;
    target.backArrow = null;
  }
}
