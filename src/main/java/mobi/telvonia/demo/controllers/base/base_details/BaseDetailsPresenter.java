package mobi.telvonia.demo.controllers.base.base_details;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import mobi.telvonia.demo.api.ApiService;

/**
 * Loads one item of type T by id; a view attached again gets the loaded item without a new request.
 */
public abstract class BaseDetailsPresenter<V extends BaseDetailsView, T> extends MvpBasePresenter<V> {

    protected ApiService apiService;
    protected Integer itemId;
    protected T item;

    /**
     * itemId is null when setItemId was not called before the presenter was created.
     */
    public BaseDetailsPresenter(ApiService apiService, Integer itemId) {
        this.apiService = apiService;
        this.itemId = itemId;
    }

    public abstract void loadItem();

    public abstract void renderItem();

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // item stays null until a load succeeds, so a failed load is tried again on the next
        // attach.
        if (item == null) {
            loadItem();
        } else {
            renderItem();
        }
    }
}
