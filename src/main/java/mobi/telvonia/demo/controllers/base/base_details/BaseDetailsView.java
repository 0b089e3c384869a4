package mobi.telvonia.demo.controllers.base.base_details;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import mobi.telvonia.demo.controllers.nested.details.model.ItemData;

/**
 * What every detail screen shows: a title, HTML content and images.
 */
public interface BaseDetailsView extends MvpView {

    /**
     * The string is rendered as HTML markup, not shown as plain text.
     */
    void showContent(String html);

    void setTitle(String title);

    void showImages(List<ItemData.Image> images);

    void showMessage(String message);

    /**
     * Presenters use it for the session token and string resources.
     */
    Context getContext();
}
