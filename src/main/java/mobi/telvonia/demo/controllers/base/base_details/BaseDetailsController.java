/*
 * Shared base for item detail screens: it implements the view side that BaseDetailsPresenter
 * drives, writing the title, HTML content and first image into the bound views and hiding the
 * activity's loader once content arrives. Subclasses supply the layout, view state and presenter,
 * and EventController builds its presenter with itemId.
 */
package mobi.telvonia.demo.controllers.base.base_details;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

import java.util.List;

import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.controllers.nested.details.model.ItemData;
import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Detail screen of one item: the subclass layout holds detail_title, detail_content and detail_image.
 * Call setItemId before the controller is shown.
 */
public abstract class BaseDetailsController<VS extends ViewState<V>, V extends BaseDetailsView,
        P extends BaseDetailsPresenter<V, T>, T> extends MvpViewStateController<V, P, VS> implements BaseDetailsView {

    @BindView(R.id.detail_title) protected TextView title;
    @BindView(R.id.detail_content) protected TextView content;
    @BindView(R.id.detail_image) protected ImageView image;
    /**
     * Read when the subclass creates its presenter, so it must hold the id by then.
     */
    protected Integer itemId;

    public void setItemId(Integer id) {
        itemId = id;
    }

    /**
     * Empty because the view state holds nothing; the presenter's attachView loads or re-renders
     * the item instead.
     */
    @Override
    public void onNewViewStateInstance() {
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }

    @Override
    public void showContent(String html) {
        // FROM_HTML_MODE_LEGACY separates block elements, such as the p tags EventDetailsPresenter
        // builds, with blank lines.
        content.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((MainActivity) getActivity()).setLoaderVisible(false);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void showImages(List<ItemData.Image> images) {
        // Only the first image is loaded; an empty list leaves the view unchanged.
        if (!images.isEmpty()) {
            Glide.with(image).load(images.get(0).getUrl()).into(image);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The activity serves as context, so this is null while the controller is not attached to one.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }
}
