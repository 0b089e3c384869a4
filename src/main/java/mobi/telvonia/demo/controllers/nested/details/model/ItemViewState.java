package mobi.telvonia.demo.controllers.nested.details.model;

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

import mobi.telvonia.demo.controllers.nested.details.ItemView;

/**
 * Holds nothing: the presenter keeps the item and renders it again when the view is attached.
 */
public class ItemViewState implements ViewState<ItemView> {

    /**
     * The argument is not kept, since this state stores nothing.
     */
    public ItemViewState(Class<ItemData> dataClass) {
    }

    /**
     * Nothing is applied, whether retained or not.
     */
    @Override
    public void apply(ItemView view, boolean retained) {
    }
}
