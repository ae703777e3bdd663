package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The background drawn behind the conference views' speaking icon (exists nowhere; written from its
 * sites, ConfGridRvAdapter and ConfVideoAdapter, with only the member they call).
 */
public final class BackgroundDrawables {

    private BackgroundDrawables() {
    }

    /**
     * Body lost; written from its sites (the speaking icon's background, made once per holder): an
     * oval behind the icon. Its color: Value lost: in no source (the oval stays unfilled).
     */
    public static Drawable create(Context context) {
        // A new drawable on each call, so each holder has its own.
        GradientDrawable background = new GradientDrawable();
        // No color or size is set: the oval is transparent and takes the bounds of the view it
        // backs.
        background.setShape(GradientDrawable.OVAL);
        return background;
    }
}
