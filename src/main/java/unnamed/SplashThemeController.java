package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.R;


/**
 * androidx core-splashscreen's SplashScreen.Impl under its R8 name: install() applies the splash
 * theme's values and the post-splash theme, setOnExitAnimationListener() shows the splash view and
 * hands it to the listener once it is laid out. (R8 had merged EventBus's FindState and a gms
 * connection listener into this class; nothing here calls those members, and they are left out.)
 */
public class SplashThemeController {

    public final Object target;

    public Object first;
    public Object second;
    public Object third;
    public boolean smallIcon;

    public void install() {
        TypedValue typedValue = new TypedValue();
        SplashActivity activity = (SplashActivity) target;
        Resources.Theme theme = activity.getTheme();
        if (theme.resolveAttribute(R.attr.attr_apply_theme_splash_theme_controller_3, typedValue, true)) {
            first = typedValue.resourceId;
            second = typedValue.data;
        }
        if (theme.resolveAttribute(R.attr.attr_apply_theme_splash_theme_controller_2, typedValue, true)) {
            third = ContextCompat.getDrawable(activity, typedValue.resourceId);
        }
        if (theme.resolveAttribute(R.attr.attr_apply_theme_splash_theme_controller, typedValue, true)) {
            smallIcon = typedValue.resourceId == R.dimen.dimen_small_icon;
        }
        if (theme.resolveAttribute(R.attr.attr_install, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                activity.setTheme(typedValue.resourceId);
            }
        }
    }

    public void setOnExitAnimationListener(Consumer<ElementScope> callback) {
        SplashActivity activity = (SplashActivity) target;
        ElementScope splashScreen = new ElementScope(activity);
        Integer bgRes = (Integer) first;
        Integer bgColor = (Integer) second;
        // The provider's view (androidx SplashScreenViewProvider.getView(); R8 had merged its view holder
        // into TaggedDispatcher).
        View view = splashScreen.getView();
        if (bgRes != null && bgRes != 0) {
            view.setBackgroundResource(bgRes);
        } else if (bgColor != null) {
            view.setBackgroundColor(bgColor);
        } else {
            Window window = activity.getWindow();
            view.setBackground(window.getDecorView().getBackground());
        }
        Drawable icon = (Drawable) third;
        if (icon != null) {
            ImageView iconView = view.findViewById(R.id.splashscreen_icon_view);
            float cornerRadius;
            if (smallIcon) {
                Drawable bg = ContextCompat.getDrawable(iconView.getContext(),
                        R.drawable.ic_bind_view);
                cornerRadius = iconView.getResources().getDimension(R.dimen.dimen_small_icon) * (2.0f / 3);
                if (bg != null) {
                    iconView.setBackground(new CircleClipDrawable(bg, cornerRadius));
                }
            } else {
                cornerRadius = iconView.getResources().getDimension(R.dimen.splash_icon_corner_radius) * (2.0f / 3);
            }
            iconView.setImageDrawable(new CircleClipDrawable(icon, cornerRadius));
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!v.isAttachedToWindow()) {
                    return;
                }
                v.removeOnLayoutChangeListener(this);
                // dispatchOnExitAnimation: the splash view comes to the front, then the listener has it
                v.postOnAnimation(() -> {
                    v.bringToFront();
                    callback.accept(splashScreen);
                });
            }
        });
    }

    public SplashThemeController(SplashActivity target) {
        this.target = target;
    }
}
