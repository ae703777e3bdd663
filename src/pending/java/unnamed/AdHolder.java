/*
 * Holds the fields of one native ad, from its text assets and media views to its options view,
 * extras and a loaded flag, for subclasses to fill.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdOptionsView;

import java.util.ArrayList;

/**
 * Abstract holder for native ad fields.
 */
public abstract class AdHolder {

    public String title;

    public String body;

    public String callToAction;

    public String socialContext;

    public MediaPreviewItem icon;

    public ArrayList mediaViews;

    public AdOptionsView adOptionsView;

    public View adView;

    public boolean loaded;

    public Bundle extras;

    public boolean hasVideo;

}
