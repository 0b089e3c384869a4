/*
 * Screen controller for one item's details. It inflates the detail layout, hands its lookup flags
 * to an ItemPresenter, and implements ItemView so the presenter can reveal optional planner,
 * location, audio and YouTube buttons once data arrives. Each button's click comes back through
 * this class: planner taps go to the presenter, location taps ask for location permissions before
 * opening the map route, YouTube taps open an external viewer, and audio taps drive the
 * MainActivity audio player. The host activity must be a MainActivity, since several handlers cast
 * to it.
 */
package mobi.telvonia.demo.controllers.nested.details;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.api.ApiService;
import mobi.telvonia.demo.api.Injector;
import mobi.telvonia.demo.controllers.ControllerMap;
import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.demo.controllers.category_coupons.details.events.CouponsRefreshEvent;
import mobi.telvonia.demo.controllers.nested.details.model.ItemData;
import mobi.telvonia.demo.controllers.nested.details.model.ItemViewState;
import mobi.telvonia.demo.navigation.ControllerRoute;
import mobi.telvonia.demo.start_section.style.icons.AppIcon;
import mobi.telvonia.demo.start_section.style.icons.font.IconFactory;
import mobi.telvonia.demo.utils.ViewUtils;
import mobi.telvonia.muzeumziemikozielskiej.R;

public class ItemController
        extends BaseDetailsController<ItemViewState, ItemView, ItemPresenter, ItemData>
        implements ItemView {

    // Exhibition section
    @BindView(R.id.icon1) protected ImageView addPlannerBtn;
    @BindView(R.id.icon_planner_add) protected ImageView localizationBtn;
    @BindView(R.id.audio_floating_button) protected ImageButton audioFab;
    @BindView(R.id.youtube_floating_button) protected ImageButton youtubeFab;
    /**
     * These flags are read only in createPresenter, so the setters below affect the request only
     * when called before the presenter exists; typeFlag becomes the request's type value "1" or
     * "0".
     */
    private boolean typeFlag = false;
    private boolean useIdLookup;
    private boolean numberLookup = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_exhibition_detail, container, false);

        // Get view references
        ButterKnife.bind(this, rootView);
        // The floating buttons are optional bindings and may be null. Both start hidden and appear
        // only when the presenter finds an audio or YouTube URL.
        if (audioFab != null) {
            audioFab.setVisibility(View.GONE);
        }
        if (youtubeFab != null) {
            youtubeFab.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public ItemViewState createViewState() {
        return new ItemViewState(ItemData.class);
    }

    @Override
    public ItemPresenter createPresenter() {
        // itemId comes from the base controller and is sent as either an id or a number, depending
        // on the lookup flags.
        return new ItemPresenter(Injector.createService(ApiService.class), itemId, useIdLookup, typeFlag, numberLookup);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Posted on every detach, whether or not anything changed, so any subscriber to
        // CouponsRefreshEvent is notified when this screen leaves the view.
        EventBus.getDefault().post(new CouponsRefreshEvent());
    }

    /**
     *  Methods controlling content of views
     */
    @Override
    public void showAudioButton(String audioUrl, String title) {
        ViewUtils.setIcon(getApplicationContext(), audioFab, IconFactory.create(AppIcon.i_audio_play));
        audioFab.setContentDescription("Odtwórz dźwięk");
        audioFab
                .setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, so the latest URL and title win.
        audioFab.setOnClickListener(view -> {
            onAudioClicked(audioUrl, title, view);
        });
    }

    @Override
    public void setPlannerButtonState(boolean added) {
        addPlannerBtn.setVisibility(View.VISIBLE);
        // The presenter passes true when no planner row exists for this item, so true shows the
        // add icon and false the remove icon, matching what the next tap will do.
        if (added) {
            ViewUtils.setIcon(getApplicationContext(), addPlannerBtn, IconFactory.create(AppIcon.i_planner_add));
        } else {
            ViewUtils.setIcon(getApplicationContext(), addPlannerBtn, IconFactory.create(AppIcon.i_planner_remove));
        }
        addPlannerBtn.setOnClickListener(view -> {
            onPlannerClicked(view);
        });
    }

    @Override
    public void showLocation(String title, LatLng location) {
        localizationBtn.setContentDescription("Lokalizacja");
        localizationBtn.setVisibility(View.VISIBLE);
        ViewUtils.setIcon(getApplicationContext(), localizationBtn, IconFactory.create(AppIcon.i_google_localization));
        // The map opens only after the permission request completes with a grant.
        localizationBtn.setOnClickListener(view -> {
            requestLocationPermission(title, location, view);
        });
    }

    @Override
    public void showYoutubeButton(String youtubeUrl) {
        ViewUtils.setIcon(getApplicationContext(), youtubeFab, IconFactory.create(AppIcon.i_fab_youtube));
        youtubeFab.setContentDescription("Zobacz w YouTube");
        youtubeFab.setVisibility(View.VISIBLE);
        youtubeFab.setOnClickListener(view -> {
            openYoutube(youtubeUrl, view);
        });
    }

    @Override
    public void closeScreen() {
        getRouter().popCurrentController();
    }

    private void onPlannerClicked(View view) {
        getPresenter().togglePlanner();
    }

    private void requestLocationPermission(String title, LatLng location, View view) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Both permissions are requested together and the result is one combined grant flag.
        // Errors from the request are ignored, so the map simply stays closed.
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(granted -> {
            openMap(title, location, granted);
        }, throwable -> {
        });
    }

    private void openMap(String title, LatLng location, Boolean granted) {
        // granted is unboxed here; on a denial nothing happens and no message is shown.
        if (granted) {
            ((MainActivity) getActivity()).navigateTo(new ControllerRoute(ControllerMap.newInstance(title, location),
                    "ControllerMap", true, false));
        }
    }

    private void openYoutube(String youtubeUrl, View view) {
        // A missing network and an invalid URL both lead to the same no-connection toast.
        if (ViewUtils.isNetworkAvailable(getApplicationContext())
                && URLUtil.isValidUrl(youtubeUrl)) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void onAudioClicked(String audioUrl, String title, View view) {
        toggleAudio(audioUrl, title);
    }

    private void toggleAudio(String audioUrl, String title) {
        // A tap stops any playback in progress, not just this item's track. Otherwise the URL is
        // prepared and played and the shared playing flag is set.
        if (((MainActivity) getActivity()).getAudioPlayer().isPlaying()) {
            ((MainActivity) getActivity()).getAudioPlayer().stop();
            ViewUtils.setAudioPlaying(false);
        } else {
            ViewUtils.prepareAudio(audioUrl, getActivity());
            ((MainActivity) getActivity()).getAudioPlayer().play(audioUrl);
            ViewUtils.setAudioPlaying(true);

        }
    }

    @Override
    public void onDestroy() {
        ((MainActivity) getActivity()).getAudioPlayer().release();
        super.onDestroy();
    }

    /**
     * Returns this for chaining with the other setter before the presenter is created.
     */
    public ItemController setNumberLookup(boolean numberLookup) {
        this.numberLookup = numberLookup;
        return this;
    }

    /**
     * Declared to return the base type, so a chain continuing after this call sees only
     * BaseDetailsController methods.
     */
    public BaseDetailsController setTypeFlag(boolean typeFlag) {
        this.typeFlag = typeFlag;
        return this;
    }
}
