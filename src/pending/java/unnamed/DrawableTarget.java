/*
 * Declares a target that takes drawables for its background, icon and placeholder, size callbacks
 * for its style and label style, and a presenter request it can hand back. bindValue delivers a
 * value together with a transition.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface DrawableTarget extends LifecycleCallbacks2 {

    Request2 getPresenter();

    void setBackground(Drawable background);

    void setIcon(Drawable icon);

    void setLabelStyle(SizeReadyCallback labelStyle);

    void setPlaceholder(Drawable placeholder);

    void setPresenter(Request2 presenter);

    void setStyle(SizeReadyCallback style);

    void bindValue(Object value, Transition bindingActions);
}
