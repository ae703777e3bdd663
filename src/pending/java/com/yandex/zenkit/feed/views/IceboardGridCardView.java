/*
 * An onboarding card that shows a title, a description, a grid of selectable sources and an
 * optional action button. onBindItem sizes the grid to the item's sources, tags each source view
 * with its SourceTag, and adds the card to the environment's sourceListeners. This lets
 * updateSourceSelection, from the AdCardData interface, update the selected state of matching tags
 * later; onUnbind removes the card again. A pending selection is applied on focus change, and
 * onStart posts the list of source ids once per item.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.OnboardingGridView;
import com.yandex.zenkit.feed.OnboardingSourceView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import zen.AdCardData;
import zen.ButtonClickHandler;
import zen.ButtonData;
import zen.CardData;
import zen.FeedItem;
import zen.SourceClickHandler;
import zen.SourceTag;

public class IceboardGridCardView extends CardViewStub implements AdCardData {
    // views
    private TextView titleView;
    private TextView descriptionView;
    private OnboardingGridView sourceGrid;
    private ViewGroup buttonRoot;
    private TextView actionButton;

    /**
     * Both handlers receive this card, so source and button clicks are routed back through it.
     */
    private View.OnClickListener sourceClickListener = new SourceClickHandler(this);

    private View.OnClickListener buttonClickListener = new ButtonClickHandler(this);

    public IceboardGridCardView(Context context) {
        super(context);
    }

    public IceboardGridCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardGridCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessors expose the selection and the tag reader to code outside the card.
     */
    public static HashMap selectionOf(IceboardGridCardView cardView) {
        return cardView.getSourcesSelection();
    }

    public static SourceTag getSourceTag(View view) {
        return readSourceTag(view);
    }

    private static SourceTag readSourceTag(View view) {
        final Object tag = view.getTag();
        return tag instanceof SourceTag ? (SourceTag) tag : null;
    }

    /**
     * The selection is keyed by the part of each id before the first colon: "news:12" becomes
     * "news". Ids with no colon, or with a colon at index 0, are skipped, and a later child with
     * the same prefix overwrites an earlier one.
     */
    private HashMap getSourcesSelection() {
        final HashMap<String, Boolean> selection = new HashMap<String, Boolean>();
        for (int i = 0, n = sourceGrid.getChildCount(); i < n; i++) {
            final SourceTag tag = readSourceTag((OnboardingSourceView) sourceGrid.getChildAt(i));
            if (tag != null && !TextUtils.isEmpty(tag.id)) {
                final int separatorIndex = tag.id.indexOf(":");
                if (separatorIndex > 0) {
                    selection.put(tag.id.substring(0, separatorIndex), tag.selected);
                }
            }
        }
        return selection;
    }

    @Override
    public final void updateSourceSelection(String service, boolean selected) {
        // The match is a substring test, so service "news" updates every tag whose id contains
        // "news", and both the tag state and the view animation change together.
        for (int i = 0, n = sourceGrid.getChildCount(); i < n; i++) {
            final OnboardingSourceView child = (OnboardingSourceView) sourceGrid.getChildAt(i);
            final SourceTag tag = readSourceTag(child);

            // check if it's for the service
            if (tag != null && tag.id.contains(service)) {
                // update tag
                tag.selected = selected;
                child.animateSelection(selected);
            }
        }
    }

    // protected api
    @Override
    protected final void bindEnvironment(CardData environment) {
        // get views
        titleView = (TextView) findViewById(R.id.card_iceboard_title);
        descriptionView = (TextView) findViewById(R.id.card_iceboard_description);
        sourceGrid = (OnboardingGridView) findViewById(R.id.card_iceboard_grid);
        buttonRoot = (ViewGroup) findViewById(R.id.card_iceboard_button_root);
        actionButton = (TextView) findViewById(R.id.card_iceboard_button_text);
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        // init views
        titleView.setText(item.content.title);
        descriptionView.setText(item.content.description);

        final int n = item.content.sources.size();

        // first fix the grid
        if (sourceGrid.getChildCount() != n) {
            // remove all views
            sourceGrid.removeAllViews();

            // reattach
            while (sourceGrid.getChildCount() < n) {
                OnboardingSourceView view = (OnboardingSourceView) LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_onboarding_source_view, sourceGrid, false);
                // Each new view is set up with the environment before it joins the grid.
                view.setupForIceboarding(this.environment);
                sourceGrid.addView(view);
            }
        }

        // viewify sources
        for (int i = 0; i < item.content.sources.size(); i++) {
            SourceTag source = (SourceTag) item.content.sources.get(i);

            OnboardingSourceView view = (OnboardingSourceView) sourceGrid.getChildAt(i);
            view.bind(source);
            // The SourceTag is stored as the view tag, which is what readSourceTag and
            // getSourcesSelection later read.
            view.setTag(source);
            view.setOnClickListener(sourceClickListener);
        }

        // the button
        ButtonData buttonData = item.content.button;
        // item.content.button must be present here; only empty text hides the button root.
        if (!TextUtils.isEmpty(buttonData.text)) {
            // bind request
            buttonRoot.setVisibility(VISIBLE);

            actionButton.setText(buttonData.text);
            actionButton.setTag(buttonData);
            actionButton.setOnClickListener(buttonClickListener);

            try {
                actionButton.setBackgroundColor(Color.parseColor(buttonData.backgroundColor));
                actionButton.setTextColor(Color.parseColor(buttonData.textColor));
            } catch (Exception ignore) {
            }
        } else {
            buttonRoot.setVisibility(GONE);
        }

        // we have to get card data to handle updates
        final CardData cardData = this.environment;
        // Added on every bind and removed in onUnbind, so each bind must be paired with an unbind
        // to avoid duplicate entries.
        cardData.sourceListeners.add(this);
    }

    @Override
    protected final void onFocusChanged(boolean hasFocus) {
        // apply a pending source selection change
        final CardData c = this.environment;
        if (c.selectionChanged) {
            c.applySelection(c.selection, c.selectionCallback);
        }

        // The flag is cleared on every focus change, whether or not a selection was applied.
        c.selectionChanged = false;
    }

    @Override
    protected final void onUnbind() {
        // we must remove listeners from the card data
        environment.sourceListeners.remove(this);

        // remove view listeners from grid
        for (int i = 0, n = sourceGrid.getChildCount(); i < n; i++) {
            final OnboardingSourceView view = (OnboardingSourceView) sourceGrid.getChildAt(i);
            // The views are reset and their tags cleared so no stale SourceTag is read after
            // unbind.
            view.reset();
            view.setTag(null);
        }

        actionButton.setTag(null);
    }

    @Override
    public final void onStart() {
        final FeedItem item = this.item;
        if (item != null) {
            final CardData cardData = this.environment;
            final List<SourceTag> sources = this.item.content.sources;

            // The reported flag limits the post to once per item. If reporting is disabled the
            // method returns before setting it, so a later onStart tries again.
            if (!(item == null || item.reported)) {
                if (!cardData.reporting.isEnabled()) {
                    return;
                }

                final JSONArray sourceNames = new JSONArray();
                for (final SourceTag source : sources) {
                    // The ids are sent as a JSON array string, for example ["news:1","sport:2"],
                    // to the item's sourcesLink url.
                    sourceNames.put(source.id);
                }

                cardData.post(item.content.sourcesLink.url, sourceNames.toString(), (AdCardData) null);
                item.reported = true;
            }
        }
    }
}
