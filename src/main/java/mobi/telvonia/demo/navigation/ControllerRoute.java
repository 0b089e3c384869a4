package mobi.telvonia.demo.navigation;

import com.bluelinelabs.conductor.Controller;

/**
 * A controller to show, under its tag: pushed on the back stack, set as the root, or replacing
 * the top one.
 */
public class ControllerRoute {

    /**
     * Fields are set once and never changed, so a route always names the same controller instance.
     */
    private final Controller controller;
    private final String tag;
    private final boolean addToBackStack;
    private final boolean asRoot;

    /**
     * addToBackStack and asRoot choose how the controller is shown, in the ways the type's comment
     * lists.
     */
    public ControllerRoute(Controller controller, String tag, boolean addToBackStack, boolean asRoot) {
        this.controller = controller;
        this.tag = tag;
        this.addToBackStack = addToBackStack;
        this.asRoot = asRoot;
    }

    public Controller getController() {
        return controller;
    }

    public String getTag() {
        return tag;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public boolean isAsRoot() {
        return asRoot;
    }
}
