package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A view target taking drawables, styles and a presenter, and binding a value with binding
 * actions.
 */
public interface DrawableTarget extends LifecycleCallbacks2 {

    Request2 getPresenter();

    void setBackground(Drawable background);

    void setIcon(Drawable icon);

    void setLabelStyle(TargetCallback labelStyle);

    void setPlaceholder(Drawable placeholder);

    void setPresenter(Request2 presenter);

    void setStyle(TargetCallback style);

    void bindValue(Object value, BindingActions bindingActions);
}
