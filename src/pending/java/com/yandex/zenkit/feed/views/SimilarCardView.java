/*
 * A feed card showing a domain, title, text and optional photo for an item. bindEnvironment stores
 * the image loader and finds the views once, and onBindItem fills them. onBindItem picks the photo
 * url and starts a load into an ImageHolder that notifies imageCallback. It also applies dimming
 * through alpha and, when the colorize attribute is on, the item's colors. onUnbind cancels the
 * load and clears the holder and photo, so the view can be reused.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;

import zen.AdCardData;
import zen.CardColors;
import zen.CardData;
import zen.DisplayUtils;
import zen.FeedItem;
import zen.ImageHolder;
import zen.ImageLoadCallback;
import zen.ImageLoader;
import zen.LongClickHandler;
import zen.ViewUtils;

/**
 * similar element
 */
public class SimilarCardView extends CardViewWithAnimator {
    // views
    private TextView titleView;
    private TextView descriptionView;
    private TextView domainView;
    private ImageView photoView;
    private ImageView gradientView;
    private ViewGroup rootView;

    // environment
    private ImageLoader imageLoader;

    // watchers
    private AdCardData imageCallback = new ImageLoadCallback(this);

    private View.OnLongClickListener longClickListener = new LongClickHandler(this);

    // colorizing
    private boolean colorizeCard;

    // image holder
    private ImageHolder imageHolder = new ImageHolder(false);

    public SimilarCardView(Context context) {
        // The constructors chain to the three-argument form, so the attributes are read in one
        // place.
        this(context, null);
    }

    public SimilarCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimilarCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With null attrs the lookup still returns defaults, leaving colorizeCard false.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ZenCardView, defStyle, 0);
        colorizeCard = t.getBoolean(R.styleable.ZenCardView_zen_colorize_card, false);
        t.recycle();
    }

    public Context cardContext;

    public static ImageView getPhotoView(SimilarCardView view) {
        return view.photoView;
    }

    // helper
    private float getItemAlpha() {
        // Dimmed items are drawn at 20% opacity, and others are fully opaque.
        return item != null && item.dimmed ? 0.2f : 1.0f;
    }

    /**
     * Reapplies the dimming alpha; it is called after each bind and from onFinish.
     */
    private void stopTracking() {
        rootView.setAlpha(getItemAlpha());
    }

    @Override
    protected final void bindEnvironment(CardData environment) {
        // get holders
        cardContext = environment.context;
        imageLoader = environment.imageLoader;

        // get views
        titleView = (TextView) findViewById(R.id.card_title);
        descriptionView = (TextView) findViewById(R.id.card_text);
        photoView = (ImageView) findViewById(R.id.card_photo);
        domainView = (TextView) findViewById(R.id.card_domain_text);
        rootView = (ViewGroup) findViewById(R.id.zen_card_root);
        gradientView = (ImageView) findViewById(R.id.card_photo_gradient);

        // clicks
        setOnClickListener(environment.cardClickListener);
        setOnLongClickListener(longClickListener);
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        final FeedItem feedItem = item;

        // tag the card with its item
        setTag(feedItem);

        // fill card
        ViewUtils.setText(domainView, feedItem.content.domain);
        ViewUtils.setText(titleView, feedItem.content.title);
        ViewUtils.setText(descriptionView, feedItem.content.text);

        // image
        String photoUrl = null;
        if (photoView != null) {
            // check default image url for validity
            if (!(DisplayUtils.isEmpty(feedItem.content.imageUrl) || "null".equals(feedItem.content.imageUrl))) {
                photoUrl = feedItem.content.imageUrl;
            }

            // override with the url for the photo view's tag if there is one
            final Object target = photoView.getTag();
            // A tag on the photo view acts as a key: a tag whose string form is K selects
            // imageUrls entry K, if that entry is non-empty.
            if (target != null) {
                String url = (String) feedItem.content.imageUrls.get(String.valueOf(target));
                if (!DisplayUtils.isEmpty(url)) {
                    photoUrl = url;
                }
            }
        }

        // The photo view is hidden when no usable url was found, so a reused card shows no old
        // image.
        ViewUtils.setVisibility(photoView, photoUrl != null ? VISIBLE : GONE);

        if (photoView != null && photoUrl != null) {
            imageLoader.load(photoUrl, imageHolder, null);
            // The holder's current bitmap is shown at once, and imageCallback is registered for
            // the bitmap that arrives later.
            photoView.setImageBitmap(imageHolder.getBitmap());
            imageHolder.addListener(imageCallback);
        }

        stopTracking();

        // special colors
        if (colorizeCard) {
            CardColors cardColors = feedItem.content.colors;
            // The check compares by reference, so only the DEFAULT instance takes the plain
            // branch.
            if (cardColors != CardColors.DEFAULT) {
                setCardBackgroundColor(cardColors.backgroundColor);

                ViewUtils.setTextColor(titleView, cardColors.textColor);
                ViewUtils.setTextColor(descriptionView, cardColors.textColor);
                ViewUtils.setMaxLines(titleView, 3);

                ViewUtils.setVisibility(gradientView, VISIBLE);
                ViewUtils.setTint(gradientView, cardColors.backgroundColor);
                ViewUtils.setTextColor(domainView, cardColors.textColor);
            } else {
                // The plain branch resets every color and line limit, so a recycled card does not
                // keep a previous item's colors.
                setCardBackgroundColor(getContext().getResources().getColor(R.color.zen_card_text_bcg));

                ViewUtils.setVisibility(gradientView, GONE);
                ViewUtils.setTextColor(titleView, Color.BLACK);
                ViewUtils.setTextColor(descriptionView, Color.BLACK);
                ViewUtils.setMaxLines(titleView, Integer.MAX_VALUE);
                ViewUtils.setTextColor(domainView, Color.BLACK);
            }
        }
    }

    @Override
    protected final void onUnbind() {
        // cleanup
        setTag(null);

        // clear bitmaps
        imageLoader.cancel(imageHolder);
        imageHolder.removeListener(imageCallback);
        imageHolder.clear();

        if (photoView != null) {
            photoView.setImageBitmap(null);
        }
    }

    @Override
    public final void onStart() {
        // The show is reported only while an item is bound.
        if (item != null) {
            environment.reportShow(item);
        }
    }

    @Override
    protected final void onFinish() {
        // The item's dimming alpha is restored when the card's animation finishes.
        stopTracking();
    }
}
