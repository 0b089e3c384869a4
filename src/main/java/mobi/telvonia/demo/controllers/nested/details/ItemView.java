/*
 * Contract the presenter uses to drive the item screen, adding planner, location, audio and
 * YouTube controls and a way to close it to the base details view.
 */
package mobi.telvonia.demo.controllers.nested.details;

import com.google.android.gms.maps.model.LatLng;

import mobi.telvonia.demo.controllers.base.base_details.BaseDetailsView;

public interface ItemView extends BaseDetailsView {

    void setPlannerButtonState(boolean added);

    void showLocation(String title, LatLng location);

    void showAudioButton(String audioUrl, String title);

    void showYoutubeButton(String youtubeUrl);

    void closeScreen();
}
