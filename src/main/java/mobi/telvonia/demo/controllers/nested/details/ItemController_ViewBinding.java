/*
 * Wires the ItemController's four view fields to views in the inflated layout by id and clears
 * them again on unbind, chaining to the base binding for the inherited fields.
 */
package mobi.telvonia.demo.controllers.nested.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.Utils;

import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsController_ViewBinding;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class ItemController_ViewBinding extends BaseDetailsController_ViewBinding {
    private ItemController target;

    public ItemController_ViewBinding(ItemController target, View source) {
        super(target, source);
        this.target = target;

        // Optional lookups leave a field null when its id is missing, which is why onCreateView
        // null-checks the floating buttons.
        target.addPlannerBtn = Utils.findOptionalViewAsType(source, R.id.icon1, "field 'addPlannerBtn'", ImageView.class);
        target.localizationBtn = Utils.findOptionalViewAsType(source, R.id.icon_planner_add, "field 'localizationBtn'", ImageView.class);
        target.audioFab = Utils.findOptionalViewAsType(source, R.id.audio_floating_button, "field 'audioFab'", ImageButton.class);
        target.youtubeFab = Utils.findOptionalViewAsType(source, R.id.youtube_floating_button, "field 'youtubeFab'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ItemController target = this.target;
        // A second unbind fails fast; target is cleared before the fields, so the check trips on
        // any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addPlannerBtn = null;
        target.localizationBtn = null;
        target.audioFab = null;
        target.youtubeFab = null;

        super.unbind();
    }
}
