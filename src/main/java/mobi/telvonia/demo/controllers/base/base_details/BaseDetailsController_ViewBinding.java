/*
 * Sets the three shared detail views on the controller when its layout is bound and clears them on
 * unbind; a second unbind throws because target is already null.
 */
package mobi.telvonia.demo.controllers.base.base_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * ButterKnife binder for the views every detail layout holds; a missing id fails at bind time.
 */
public class BaseDetailsController_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BaseDetailsController target;

    /**
     * Each lookup searches source, and the string names the field in the error raised for an
     * absent view.
     */
    public BaseDetailsController_ViewBinding(BaseDetailsController target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'content'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseDetailsController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.image = null;
    }
}
