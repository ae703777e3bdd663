/*
 * Adapts the onboarding view for the iceboarding activity: no logo and no header. Each source
 * selection is forwarded to a weakly held listener, and going back at or after the last screen is
 * reported as completion. bind first applies the selections passed at launch, then sets the root
 * screen.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import zen.AdCardData;
import zen.ZenImageLoader;
import zen.SourceTag;
import zen.SourceGroup;

public class IceboardingView extends OnboardingView {
    /**
     * Weak, so this view does not keep its listener, the activity, reachable.
     */
    private WeakReference clickListenerRef;

    public IceboardingView(Context context) {
        super(context);
    }

    public IceboardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AdCardData getIceboardingClickListener() {
        return clickListenerRef == null ? null : (AdCardData) clickListenerRef.get();
    }

    /**
     * Each tag whose source is a key in the map and whose selection differs from the stored flag
     * is toggled through the controller. Matched keys are removed from the map, so a source listed
     * in several groups is applied only once.
     */
    public final void bind(ZenImageLoader pageResult, HashMap selectedSources) {
        // Merge selected sources into the passed page result
        if (selectedSources != null && !selectedSources.isEmpty()) {
            for (SourceGroup screen: (Iterable<SourceGroup>) pageResult.groups) {
                List<SourceTag> tags = screen.sources;
                for (SourceTag tag: tags) {
                    Boolean tmp = (Boolean) selectedSources.remove(tag.source);
                    if (tmp != null && tag.selected != tmp) {
                        controller.toggleSource(tag);
                    }
                }
            }
        }

        super.setRootScreen(pageResult);
    }

    @Override
    protected final void selectSource(SourceTag sourceTag) {
        super.selectSource(sourceTag);

        final AdCardData listener = getIceboardingClickListener();
        if (listener != null) {
            listener.onSourceSelected(sourceTag);
        }
    }

    @Override
    protected final boolean isLogoEnabled() {
        return false;
    }

    @Override
    protected final void handleBack() {
        // Completion is reported only at or after the last index; earlier positions do nothing
        // here.
        if (controller.getPosition() >= lastIndex) {
            final AdCardData listener = getIceboardingClickListener();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    protected final boolean isHeaderEnabled() {
        return false;
    }

    public void setIceboardingClickListener(AdCardData listener) {
        clickListenerRef = new WeakReference(listener);
    }
}
