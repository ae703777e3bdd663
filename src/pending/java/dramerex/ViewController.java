/*
 * A controller that passes its params to BaseController and holds public fields for a root view,
 * state holder, data source, event sink and renderer, which the constructor leaves null.
 */
package dramerex;

import android.view.View;

import unnamed.ControllerParams;
import unnamed.ViewComponent;
import unnamed.ViewDataSource;
import unnamed.ViewEventSink;
import unnamed.ViewRenderer;
import unnamed.ViewStateHolder;

public final class ViewController extends BaseController implements ViewComponent {
    public View rootView;
    public ViewStateHolder stateHolder;
    public ViewDataSource dataSource;
    public ViewEventSink eventSink;
    public ViewRenderer renderer;

    public ViewController(ControllerParams controllerParams){
        super(controllerParams);
        // This null check runs only after super has already received controllerParams.
        controllerParams.getClass();
    }
}
