package com.hannesdorfmann.mosby3.conductor.viewstate;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * Stand-in for Mosby's Conductor view-state module (com.hannesdorfmann.mosby3:mvi-conductor /
 * mvp-conductor-viewstate), which no registry serves here. It ties a presenter and a view state to
 * the Conductor controller lifecycle: the presenter is created once and attached after the view is
 * created, detached before the view is destroyed and destroyed with the controller; a
 * RestorableViewState is saved with the controller's view state and restored from it.
 */
public abstract class MvpViewStateController<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends Controller {

    private static final String KEY_VIEW_STATE = "mosby_view_state";
    private P presenter;
    private VS viewState;

    public MvpViewStateController() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    public MvpViewStateController(Bundle args) {
        super(args);
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postCreateView(Controller controller, View view) {
                if (presenter == null) {
                    presenter = createPresenter();
                }
                if (viewState == null) {
                    viewState = createViewState();
                    onNewViewStateInstance();
                } else {
                    viewState.apply((V) MvpViewStateController.this, true);
                    onViewStateInstanceRestored(true);
                }
                presenter.attachView((V) MvpViewStateController.this);
            }

            @Override
            public void onSaveViewState(Controller controller, Bundle outState) {
                if (viewState instanceof RestorableViewState) {
                    Bundle bundle = new Bundle();
                    ((RestorableViewState<V>) viewState).saveInstanceState(bundle);
                    outState.putBundle(KEY_VIEW_STATE, bundle);
                }
            }

            @Override
            public void onRestoreViewState(Controller controller, Bundle savedViewState) {
                Bundle bundle = savedViewState.getBundle(KEY_VIEW_STATE);
                if (bundle != null && viewState instanceof RestorableViewState) {
                    VS restored = (VS) ((RestorableViewState<V>) viewState).restoreInstanceState(bundle);
                    if (restored != null) {
                        viewState = restored;
                        viewState.apply((V) MvpViewStateController.this, false);
                        onViewStateInstanceRestored(false);
                    }
                }
            }

            @Override
            public void preDestroyView(Controller controller, View view) {
                presenter.detachView();
            }

            @Override
            public void postDestroy(Controller controller) {
                if (presenter != null) {
                    presenter.destroy();
                }
            }
        });
    }

    public abstract P createPresenter();

    public abstract VS createViewState();

    public abstract void onNewViewStateInstance();

    public abstract void onViewStateInstanceRestored(boolean instanceStateRetained);

    public P getPresenter() {
        return presenter;
    }

    public VS getViewState() {
        return viewState;
    }
}
