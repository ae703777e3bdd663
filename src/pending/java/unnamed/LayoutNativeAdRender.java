/*
 * Renders a TradPlus native ad into a layout inflated from layoutId, filling fixed child views
 * from a TPNativeAdView. Each renderAdView call inflates a new layout. It then fills the main
 * image, icon, title, subtitle, call-to-action and ad-choices views, and registers them with the
 * base render through its set…View methods. Subclasses supply only the call-to-action styling,
 * through applyCtaStyle. The adapter's custom native ad decides the flag passed when most views
 * are registered.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutNativeAdRender extends TPNativeAdRender {

    public final NativeAdAdapter adapter;
    public final Context context;
    public final int layoutId;

    public LayoutNativeAdRender(NativeAdAdapter adViewAdapter, Context context, int layoutId) {
        this.adapter = adViewAdapter;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public final ViewGroup createAdLayoutView() {
        // Inflating with a null parent means the root gets no layout params from a container;
        // whoever attaches the returned view supplies them.
        Object systemService = this.context.getSystemService("layout_inflater");
        View inflate = ((LayoutInflater) systemService).inflate(this.layoutId, null);
        return (ViewGroup) inflate;
    }

    @Override
    public final ViewGroup renderAdView(TPNativeAdView adView) {
        ViewGroup createAdLayoutView = createAdLayoutView();
        // The views are found by fixed resource ids, so the layout must hold a view of the
        // matching type at each id used here; a missing one comes back null and the calls on it
        // throw.
        ImageView imageView = (ImageView) createAdLayoutView.findViewById(2131363915);
        // The main image takes the network's media view first, then a ready drawable, then an
        // image URL handed to TPImageLoader.
        if (adView.getMediaView() != null) {
            // Replace the main image view with the network's media view
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            ViewParent parent = imageView.getParent();
            // If the placeholder has no parent, nothing is swapped and the media view is not
            // added.
            if (parent != null) {
                // A view can have only one parent, so the media view is detached from any earlier
                // container before it is added.
                ViewParent mediaParent = adView.getMediaView().getParent();
                if (mediaParent != null) {
                    ((ViewGroup) mediaParent).removeView(adView.getMediaView());
                }
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(imageView);
                // The placeholder's layout params are reused, but this two-argument addView
                // appends the media view as the last child instead of keeping the placeholder's
                // position.
                viewGroup.addView(adView.getMediaView(), layoutParams);
            }
        } else if (adView.getMainImage() != null) {
            imageView.setImageDrawable(adView.getMainImage());
        } else if (adView.getMainImageUrl() != null) {
            TPImageLoader.getInstance().loadImage(imageView, adView.getMainImageUrl());
        }
        ImageView imageView2 = (ImageView) createAdLayoutView.findViewById(2131363921);
        // The icon uses a different order from the main image: drawable, then URL, and the
        // network's icon view only when neither is given.
        if (adView.getIconImage() != null) {
            imageView2.setImageDrawable(adView.getIconImage());
        } else if (adView.getIconImageUrl() != null) {
            TPImageLoader.getInstance().loadImage(imageView2, adView.getIconImageUrl());
        } else if (adView.getIconView() != null) {
            // Replace the icon image view with the network's icon view at the same position
            ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
            ViewParent parent = imageView2.getParent();
            if (parent != null) {
                ViewParent iconParent = adView.getIconView().getParent();
                if (iconParent != null) {
                    ((ViewGroup) iconParent).removeView(adView.getIconView());
                }
                ViewGroup viewGroup = (ViewGroup) parent;
                // The index is read before the removal so that the icon view goes back into the
                // placeholder's slot among its siblings.
                int indexOfChild = viewGroup.indexOfChild(imageView2);
                viewGroup.removeView(imageView2);
                // The new view takes the placeholder's id, so a lookup by that id on the layout
                // finds it.
                adView.getIconView().setId(2131363921);
                viewGroup.addView(adView.getIconView(), indexOfChild, layoutParams);
            }
        }
        TextView textView = (TextView) createAdLayoutView.findViewById(2131363925);
        // A text field keeps whatever the layout defines when the ad gives no value for it.
        if (adView.getTitle() != null) {
            textView.setText(adView.getTitle());
        }
        TextView textView2 = (TextView) createAdLayoutView.findViewById(2131363924);
        if (adView.getSubTitle() != null) {
            textView2.setText(adView.getSubTitle());
        }
        TextView textView3 = (TextView) createAdLayoutView.findViewById(2131363920);
        if (adView.getCallToAction() != null) {
            textView3.setText(adView.getCallToAction());
            // Styling runs only when a call-to-action text was set, and after that text is
            // applied.
            applyCtaStyle(textView3);
        }
        ImageView imageView3 = (ImageView) createAdLayoutView.findViewById(2131363917);
        if (adView.getAdChoiceImage() != null) {
            imageView3.setImageDrawable(adView.getAdChoiceImage());
        } else if (adView.getAdChoiceUrl() != null) {
            TPImageLoader.getInstance().loadImage(imageView3, adView.getAdChoiceUrl());
        }
        FrameLayout frameLayout = (FrameLayout) createAdLayoutView.findViewById(2131363841);
        TPCustomNativeAd tPCustomNativeAd = this.adapter.customNativeAd;
        // z is false only when a custom native ad exists and its network id equals "1". With no
        // custom ad, the id compared is null and z is true.
        boolean z = !Intrinsics.areEqual(tPCustomNativeAd != null ? tPCustomNativeAd.getCustomNetworkId() : null, "1");
        setImageView(imageView, z);
        setIconView(imageView2, z);
        setTitleView(textView, z);
        setSubTitleView(textView2, z);
        // The call-to-action view is registered with true whatever the network.
        setCallToActionView(textView3, true);
        setAdChoicesContainer(frameLayout, z);
        return createAdLayoutView;
    }

    /**
     * Called by renderAdView on the call-to-action view, with its text already set.
     */
    public abstract void applyCtaStyle(TextView textView);

}
