/*
 * Renders a feed content card. bindEnvironment finds the child views, wires click handlers and
 * fills the collapsed ("less") snapshot; it must run before onBindItem and onUnbind, which use
 * those views without null checks. onBindItem fills the views from a FeedItem and starts image
 * loads, and onUnbind cancels them. Like and dislike feedback swaps icon resources and text colors
 * by liked and read state, with a short scale pop. Collapsing animates between two
 * LessAnimationParams snapshots, and the transition is kept in runningAnimator so resetViews can
 * cancel it.
 */
package com.yandex.zenkit.feed.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvabex.R;

import zen.AdCardData;
import zen.ImageHolder;
import zen.DisplayUtils;
import zen.ViewUtils;
import zen.Settings;
import zen.CardColors;
import zen.CardData;
import zen.ImageLoader;
import zen.FeedItem;
import zen.CardState;
import zen.PullupAnimator;
import zen.ContentCardMoreClickListener;
import zen.ContentCardTransitionListener;
import zen.ContentCardLogoCallback;
import zen.ContentCardZenLogoCallback;
import zen.ContentCardPhotoCallback;
import zen.ContentCardShowAnimationListener;
import zen.ContentCardHideAnimationListener;
import zen.ContentCardIceboardClickListener;
import zen.ContentCardIceboardHideListener;
import zen.ContentCardLessClickListener;
import zen.ContentCardClickListener;
import zen.ContentCardLongClickListener;
import zen.ContentCardPreDrawListener;
import zen.ContentCardFeedbackAnimationListener;
import zen.ContentCardHeightUpdateListener;
import zen.ContentCardMoreAnimationListener;
import zen.ContentCardLessAnimationListener;
import zen.MirroredFadeDecorator;
import zen.SquareFadeDecorator;
import zen.DebugUtils;
import zen.ImageDecorator;
import zen.ItemContent;

public class ContentCardView extends CardViewWithAnimator {
    /**
     * Read once when the class loads; handleDebugTap uses it as the longest gap between taps that
     * still counts as a series.
     */
    private static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Length in milliseconds of the scale pop on both feedback icons.
     */
    private static int animationDuration = 100;
    private Animator alphaAnimator;
    private ObjectAnimator arrowAnimator;
    /**
     * Play position of arrowAnimator stored by onResume, so onPause can restart the bounce from
     * the same point rather than from zero.
     */
    private long arrowPlayTime;
    public Context context;
    private View actionBarView;
    private ViewGroup rootView;
    public ImageView feedbackMoreView;
    private TextView feedbackMoreTextView;
    /**
     * Collapsed target, filled in bindEnvironment: theme height, feedback card color and zero
     * alpha.
     */
    private ContentCardView$LessAnimationParams lessParams = new ContentCardView$LessAnimationParams();
    /**
     * Expanded snapshot, refreshed by saveNormalParams just before each collapse so the transition
     * starts from the card's current look.
     */
    private ContentCardView$LessAnimationParams normalParams = new ContentCardView$LessAnimationParams();
    private FixedAspectRatioFrameLayout fixedLayout;
    private View cardBackgroundView;
    public ImageView iceboardButtonView;
    private ImageView photoView;
    private ImageView gradientView;
    private ImageView logoView;
    private ImageView zenLogoView;
    public ImageView feedbackLessView;
    private TextView feedbackLessTextView;
    private TextView titleView;
    private TextView textView;
    private AdCardData titleAndBodyView;
    private TextView domainView;
    private TextView domainPullupView;
    /**
     * Current normal-to-less transition; resetViews cancels it when focus changes or the card is
     * unbound.
     */
    private Animator runningAnimator;
    private View.OnClickListener moreClickListener = new ContentCardMoreClickListener(this);
    private View.OnClickListener lessClickListener = new ContentCardLessClickListener(this);
    private View.OnClickListener cardClickListener = new ContentCardClickListener(this);
    private View.OnLongClickListener cardLongClickListener = new ContentCardLongClickListener(this);
    /**
     * Like state on screen, which can differ from item.liked while a feedback tap is being
     * handled.
     */
    private boolean liked;
    private AnimatorListenerAdapter moreAnimationListener = new ContentCardMoreAnimationListener(this);
    private AnimatorListenerAdapter lessAnimationListener = new ContentCardLessAnimationListener(this);
    private AnimatorListenerAdapter transitionListener = new ContentCardTransitionListener(this);
    private AdCardData logoImageCallback = new ContentCardLogoCallback(this);
    private AdCardData zenLogoImageCallback = new ContentCardZenLogoCallback(this);
    private AdCardData photoImageCallback = new ContentCardPhotoCallback(this);
    public AnimatorListenerAdapter showAnimationListener = new ContentCardShowAnimationListener(this);
    public AnimatorListenerAdapter hideAnimationListener = new ContentCardHideAnimationListener(this);
    private ImageLoader secondaryImageLoader;
    private ImageLoader imageLoader;
    private ImageHolder logoImage = new ImageHolder(false);
    private ImageHolder photoImage = new ImageHolder(false);
    private ImageHolder zenLogoImage = new ImageHolder(false);
    /**
     * Created on first use in setAnimationProgress and reset to null by clearProgressAnimator, so
     * the next progress call rebuilds it.
     */
    private PullupAnimator progressAnimator;
    private int likeOnIconRes;
    private int likeOffIconRes;
    private int likeOnReadIconRes;
    private int likeOffReadIconRes;
    private int likeOnTextColor;
    private int likeOffTextColor;
    private int likeOnReadTextColor;
    private int likeOffReadTextColor;
    private boolean changeAlphaOnLiked;
    private boolean colorizeCard;
    /**
     * Time and count for handleDebugTap's run of quick taps.
     */
    private long lastTapTime;
    private int tapCount;
    private boolean mirroringPhoto;
    private int hideTextTitleLength;
    private String pullupAnimatorName;
    private boolean useFeedbackAnimation;
    private int titleMarginRight;

    public ContentCardView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ContentCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZenStyleCardContent, defStyleAttr, 0);
        // Read-state icons and text colors default to the plain ones, so a theme that sets only
        // the plain values uses them for read items too.
        this.likeOnIconRes = a.getResourceId(R.styleable.ZenStyleCardContent_zen_feedback_like_on, R.drawable.zen_feedback_like_on);
        this.likeOffIconRes = a.getResourceId(R.styleable.ZenStyleCardContent_zen_feedback_like_off, R.drawable.zen_feedback_like_off);
        this.likeOnReadIconRes = a.getResourceId(R.styleable.ZenStyleCardContent_zen_feedback_like_on_read, this.likeOnIconRes);
        this.likeOffReadIconRes = a.getResourceId(R.styleable.ZenStyleCardContent_zen_feedback_like_off_read, this.likeOffIconRes);
        // A missing text color gives 0, a fully transparent color.
        this.likeOnTextColor = a.getColor(R.styleable.ZenStyleCardContent_zen_feedback_textcolor_on, 0);
        this.likeOffTextColor = a.getColor(R.styleable.ZenStyleCardContent_zen_feedback_textcolor_off, 0);
        this.likeOnReadTextColor = a.getColor(R.styleable.ZenStyleCardContent_zen_feedback_textcolor_on_read, this.likeOnTextColor);
        this.likeOffReadTextColor = a.getColor(R.styleable.ZenStyleCardContent_zen_feedback_textcolor_off_read, this.likeOffTextColor);
        this.changeAlphaOnLiked = a.getBoolean(R.styleable.ZenStyleCardContent_zen_change_dislike_alpha_on_liked, false);
        // Integer.MAX_VALUE means no real title reaches the limit, so the description stays
        // visible unless a theme sets a length.
        this.hideTextTitleLength = a.getInt(R.styleable.ZenStyleCardContent_zen_title_length_for_hide_text, Integer.MAX_VALUE);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.ZenCardView, defStyleAttr, 0);
        this.pullupAnimatorName = a.getString(R.styleable.ZenCardView_zen_card_pullup_animator);
        this.colorizeCard = a.getBoolean(R.styleable.ZenCardView_zen_colorize_card, false);
        this.mirroringPhoto = a.getBoolean(R.styleable.ZenCardView_zen_mirroring_photo, false);
        a.recycle();
        this.useFeedbackAnimation = DisplayUtils.getBooleanAttr(context, R.attr.zen_use_feedback_animation);
        this.titleMarginRight = this.getResources().getDimensionPixelSize(R.dimen.zen_card_content_title_margin_right);
    }

    /**
     * Builds one 200 ms decelerating AnimatorSet that fades rootView and blends the background
     * color from one snapshot to the other, and changes the height too when the heights differ.
     * The color goes to cardBackgroundView if it exists, otherwise to this view's
     * "cardBackgroundColor" property, which ObjectAnimator sets through a setCardBackgroundColor
     * setter.
     */
    private Animator createAnimation(final ContentCardView$LessAnimationParams from, final ContentCardView$LessAnimationParams to) {
        final ObjectAnimator[] anims = new ObjectAnimator[2];
        anims[0] = ObjectAnimator.ofFloat(this.rootView, "alpha", new float[]{from.alpha, to.alpha});
        anims[1] = this.cardBackgroundView != null? ObjectAnimator.ofObject(this.cardBackgroundView, "backgroundColor", new ArgbEvaluator(), new Object[]{Integer.valueOf(from.backgroundColor), Integer.valueOf(to.backgroundColor)}): ObjectAnimator.ofObject(this, "cardBackgroundColor", new ArgbEvaluator(), new Object[]{Integer.valueOf(from.backgroundColor), Integer.valueOf(to.backgroundColor)});
        ValueAnimator heightAnimator = null;
        // With equal heights no height animator is made, so only alpha and color change.
        if(from.height != to.height) {
            heightAnimator = new ValueAnimator();
            // The "HEIGHT" value is only read by the update listener; no view property has that
            // name.
            heightAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("HEIGHT", new int[]{from.height, to.height})});
            heightAnimator.addUpdateListener(new ContentCardHeightUpdateListener(this));
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(anims[0]).with(anims[1]);
        if(heightAnimator != null) {
            builder.with(heightAnimator);
        }

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200L);
        animatorSet.addListener(new ContentCardFeedbackAnimationListener(this));
        return animatorSet;
    }

    /**
     * Chooses the image URL and decorator for a card. When the resource flag allows it and a
     * square URL exists, short texts switch to the square image with a square fade and return at
     * once, so the mirrored decorator is never added to square images. Otherwise the given photo
     * link is kept, with a mirrored fade only when the mirroring resource flag is set, and no
     * decorator if it is not. headline and description must be non-null on the square path because
     * their lengths are read.
     */
    private static Pair<String, ImageDecorator> buildImagePair(Resources res, String headline, String description, String photoLink, String smallPhotoLink, CardColors cardColors, Bitmap previewBitmap) {
        boolean mirroringPhotoContent = res.getBoolean(R.bool.mirroring_preload_content_images);
        boolean useSmallPhoto = res.getBoolean(R.bool.use_square_image_if_needed);
        Object decorator = null;
        if(useSmallPhoto && !TextUtils.isEmpty(smallPhotoLink)) {
            int headlineLen = headline.length();
            int descLen = description.length();
            // short texts leave room only for the square image
            if(headlineLen <= 10 && descLen < 185 || headlineLen <= 25 && descLen < 110 || headlineLen <= 50 && descLen < 65 || headlineLen <= 65 && descLen < 65 || headlineLen <= 90 && descLen < 35) {
                photoLink = smallPhotoLink;
                decorator = new SquareFadeDecorator(res, cardColors, R.drawable.zen_card_image_fade_square);
                return new Pair(photoLink, decorator);
            }
        }

        if(mirroringPhotoContent) {
            decorator = new MirroredFadeDecorator(res, cardColors, R.drawable.zen_card_image_fade, previewBitmap);
        }

        return new Pair(photoLink, decorator);
    }

    public static Pair<String, ImageDecorator> buildImagePairFromItem(Resources res, ItemContent item) {
        return buildImagePair(res, item.title, item.text, item.imageUrl, item.squareImageUrl, item.colors, item.previewBitmap);
    }

    public static Pair<String, ImageDecorator> buildImagePairFromData(Resources res, FeedItem data) {
        return buildImagePair(res, data.content.title, data.content.text, data.content.imageUrl, data.content.squareImageUrl, data.content.colors, data.content.previewBitmap);
    }

    /**
     * Picks one of four icons from like and read state; a null item counts as unread.
     */
    private void updateIconImage(ImageView target, boolean like) {
        if(target != null) {
            target.setImageResource(like?(this.item != null && this.item.read?this.likeOnReadIconRes:this.likeOnIconRes):(this.item != null && this.item.read?this.likeOffReadIconRes:this.likeOffIconRes));
        }
    }

    private void updateTextColor(TextView target, boolean liked) {
        if(target != null) {
            target.setTextColor(liked?(this.item != null && this.item.read?this.likeOnReadTextColor:this.likeOnTextColor):(this.item != null && this.item.read?this.likeOffReadTextColor:this.likeOffTextColor));
        }
    }

    /**
     * Only the "more" icon and text follow the state here; the "less" pair is set by its callers.
     * With changeAlphaOnLiked, liked gives more 1.0 and less 0.3, and not liked gives both 0.7.
     */
    private void applyLikedState(boolean liked) {
        this.updateIconImage(this.feedbackMoreView, liked);
        this.updateTextColor(this.feedbackMoreTextView, liked);
        if(this.changeAlphaOnLiked) {
            this.feedbackMoreView.setAlpha(liked?1.0F:0.7F);
            this.feedbackLessView.setAlpha(liked?0.3F:0.7F);
        }

    }

    /**
     * Returns true only for a non-null, non-empty link; callers use it to decide if the
     * zenLogoView image is shown.
     */
    private static boolean createAnimator(String link) {
        return !TextUtils.isEmpty(link);
    }

    /**
     * The iceboard arrow is a sibling of the card, so it can only be added when the parent is a
     * FrameLayout; any other parent gives null and no arrow.
     */
    private FrameLayout getFrameParent() {
        ViewParent parent = this.getParent();
        return parent instanceof FrameLayout?(FrameLayout)parent:null;
    }

    /**
     * A read card is drawn at 0.2 alpha with cardBackgroundView VISIBLE behind it; an unread card
     * is opaque and the background view is GONE.
     */
    private void updateVisibility() {
        float alpha = this.getItemAlpha();
        ViewUtils.setVisibility(this.cardBackgroundView, alpha < 1.0F?0:8);
        this.rootView.setAlpha(alpha);
    }

    /**
     * The less icon and its text are always put back to their "off" look, since dislike is only
     * shown during its animation.
     */
    private void updateLikeState() {
        this.liked = this.item.liked;
        this.applyLikedState(this.liked);
        this.updateIconImage(this.feedbackLessView, false);
        this.updateTextColor(this.feedbackLessTextView, false);
    }

    /**
     * Returns the card to a neutral state: it cancels the collapse transition, the icon animations
     * and any alpha fade, removes the iceboard arrow from its parent, and restores full alpha.
     * This also clears the 0.5 alpha set for dimmed items.
     */
    private void resetViews() {
        if(this.runningAnimator != null) {
            this.runningAnimator.cancel();
        }

        this.feedbackMoreView.animate().cancel();
        this.feedbackMoreView.setScaleX(1.0F);
        this.feedbackMoreView.setScaleY(1.0F);
        this.feedbackMoreView.setTranslationY(0.0F);
        this.feedbackLessView.animate().cancel();
        this.feedbackLessView.setScaleX(1.0F);
        this.feedbackLessView.setScaleY(1.0F);
        this.feedbackLessView.setTranslationY(0.0F);
        if(this.iceboardButtonView != null) {
            FrameLayout frameLayout = this.getFrameParent();
            if(frameLayout != null) {
                frameLayout.removeView(this.iceboardButtonView);
            }

            // The reference is cleared, so later calls skip this block and onFinish will not fade
            // an arrow that was already removed.
            this.iceboardButtonView.animate().cancel();
            this.iceboardButtonView = null;
            if(this.arrowAnimator != null) {
                this.arrowAnimator.cancel();
                this.arrowAnimator = null;
            }
        }

        if(this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }

        this.setAlpha(1.0F);
    }

    /**
     * Must run before a collapse transition is built so the transition starts from the card's
     * current alpha, its laid-out height and its background color. For example, a read card 600 px
     * tall gives alpha 0.2 and height 600. With colorizeCard the item's own color is used,
     * otherwise the theme card color.
     */
    private void saveNormalParams() {
        this.normalParams.alpha = this.getItemAlpha();
        this.normalParams.height = this.getHeight();
        if(this.colorizeCard) {
            this.normalParams.backgroundColor = this.item.content.colors.backgroundColor;
        } else {
            this.normalParams.backgroundColor = DisplayUtils.getColorAttr(this.getContext(), R.attr.zen_content_card_color);
        }

    }

    @Override
    protected void onActivate() {
        this.updateVisibility();
        this.updateLikeState();
        // The zen-logo flag is set again from the item's URL each time the card activates, and it
        // sets the logo view's visibility.
        this.item.hasZenLogo = createAnimator(this.item.getZenLogoUrl());
        ViewUtils.setVisibility(this.zenLogoView, this.item.hasZenLogo?0:8);
        // A card already in FEEDBACK state is laid out in that form on the next pre-draw when
        // feedback animation is enabled in the theme.
        if(this.item.state == CardState.FEEDBACK && this.useFeedbackAnimation) {
            this.getViewTreeObserver().addOnPreDrawListener(new ContentCardPreDrawListener(this));
        }

    }

    @Override
    protected final void onPause() {
        // Works with onResume, which records the play time and cancels. Here the bounce restarts
        // from that point, unless no time was recorded.
        if(this.arrowAnimator != null && !this.arrowAnimator.isStarted()) {
            if(this.arrowPlayTime > 0L) {
                this.arrowAnimator.setCurrentPlayTime(this.arrowPlayTime);
            }

            this.arrowAnimator.start();
        }

    }

    /**
     * The animator is looked up by the theme's pullup animator name the first time progress is
     * applied.
     */
    public final void setAnimationProgress(float progress) {
        if(this.progressAnimator == null) {
            this.progressAnimator = PullupAnimator.create(this.pullupAnimatorName, this);
        }

        this.progressAnimator.applyProgress(progress);
    }

    protected void applyCardColors(CardColors cardColors) {
        // Compared by reference to CardColors.DEFAULT; default colors leave the theme styling in
        // place.
        if(cardColors != CardColors.DEFAULT) {
            ViewUtils.setBackgroundColor(this.cardBackgroundView, cardColors.backgroundColor);
            // The combined title/body view gets the text color when it is present; otherwise the
            // separate title and text views get it.
            if(this.titleAndBodyView != null) {
                this.titleAndBodyView.setTitleColor(cardColors.textColor);
                this.titleAndBodyView.setBodyColor(cardColors.textColor);
            } else {
                ViewUtils.setTextColor(this.titleView, cardColors.textColor);
                ViewUtils.setTextColor(this.textView, cardColors.textColor);
            }

            ViewUtils.setIconColor(this.feedbackLessView, cardColors.textColor);
            ViewUtils.setIconColor(this.feedbackMoreView, cardColors.textColor);
            ViewUtils.setIconColor(this.logoView, cardColors.textColor);
            ViewUtils.setTextColor(this.domainView, cardColors.textColor);
            ViewUtils.setIconColor(this.zenLogoView, cardColors.textColor);
        }
    }

    @Override
    protected void bindEnvironment(CardData data) {
        this.context = data.context;
        this.secondaryImageLoader = data.secondaryImageLoader;
        this.imageLoader = data.imageLoader;
        this.domainView = (TextView)this.findViewById(R.id.card_domain_text);
        this.domainPullupView = (TextView)this.findViewById(R.id.card_domain_in_pullup);
        this.logoView = (ImageView)this.findViewById(R.id.card_domain_logo);
        this.zenLogoView = (ImageView)this.findViewById(R.id.card_zen_logo);
        this.feedbackMoreView = (ImageView)this.findViewById(R.id.card_feedback_more);
        this.feedbackLessView = (ImageView)this.findViewById(R.id.card_feedback_less);
        this.titleView = (TextView)this.findViewById(R.id.card_title);
        this.textView = (TextView)this.findViewById(R.id.card_text);
        this.rootView = (ViewGroup)this.findViewById(R.id.zen_card_root);
        this.actionBarView = this.findViewById(R.id.card_action_bar);
        this.photoView = (ImageView)this.findViewById(R.id.card_photo);
        this.feedbackMoreTextView = (TextView)this.findViewById(R.id.card_feedback_more_text);
        this.feedbackLessTextView = (TextView)this.findViewById(R.id.card_feedback_less_text);
        this.gradientView = (ImageView)this.findViewById(R.id.card_gradient_under_image);
        this.cardBackgroundView = this.findViewById(R.id.card_background);
        this.fixedLayout = (FixedAspectRatioFrameLayout)this.findViewById(R.id.zen_fixed_layout);
        this.titleAndBodyView = (AdCardData)this.findViewById(R.id.card_title_and_body);
        this.setOnClickListener(this.cardClickListener);
        this.setOnLongClickListener(this.cardLongClickListener);
        this.feedbackMoreView.setOnClickListener(this.moreClickListener);
        this.feedbackLessView.setOnClickListener(this.lessClickListener);
        if(this.feedbackMoreTextView != null) {
            this.feedbackMoreTextView.setOnClickListener(this.moreClickListener);
        }

        if(this.feedbackLessTextView != null) {
            this.feedbackLessTextView.setOnClickListener(this.lessClickListener);
        }

        // the collapsed height is a dimension resolved from the theme attribute
        Context themeContext = this.getContext();
        int lessHeightAttr = R.attr.zen_less_card_height;
        TypedValue value = DisplayUtils.resolveAttribute(themeContext, lessHeightAttr);
        // A theme value for zen_less_card_height that is not a dimension throws
        // Resources.NotFoundException, so binding fails rather than collapsing to a wrong height.
        if(value.type != TypedValue.TYPE_DIMENSION) {
            throw new Resources.NotFoundException("Attr [id=" + lessHeightAttr + "] type is not dimension");
        }
        TypedArray array = themeContext.obtainStyledAttributes(value.data, new int[]{lessHeightAttr});
        // -1 is returned when the entry cannot be read as a dimension.
        int lessHeight = array.getDimensionPixelSize(0, -1);
        array.recycle();
        this.lessParams.height = lessHeight;
        this.lessParams.backgroundColor = DisplayUtils.getColorAttr(this.getContext(), R.attr.zen_feedback_card_color);
        // Zero alpha hides the content completely in the collapsed state, and only the background
        // color stays.
        this.lessParams.alpha = 0.0F;
    }

    @Override
    protected void onBindItem(FeedItem data) {
        String logoUrl = data.getLogoUrl();
        // hasLogo also needs logoView, so a layout without a logo falls back to the domain text
        // even when a URL exists.
        boolean hasLogo = !TextUtils.isEmpty(logoUrl) && this.logoView != null;
        String zenLogoUrl = data.getZenLogoUrl();
        boolean hasZenLogo = createAnimator(zenLogoUrl) && this.zenLogoView != null;
        ViewUtils.setVisibility(this.domainView, hasLogo?8:0);
        ViewUtils.setVisibility(this.logoView, hasLogo?0:8);
        this.setTag(data);
        this.feedbackMoreView.setTag(data);
        this.feedbackLessView.setTag(data);
        ViewUtils.setText(this.domainPullupView, data.content.domain);
        if(!hasLogo) {
            ViewUtils.setText(this.domainView, data.content.domain);
        }

        if(this.titleAndBodyView != null) {
            // The right margin leaves room for the zen logo only when there is no photo.
            if(hasZenLogo && this.photoView == null) {
                this.titleAndBodyView.setTitleAndBodyWithMargin(data.content.title, data.content.text, this.titleMarginRight);
            } else {
                this.titleAndBodyView.setTitleAndBody(data.content.title, data.content.text);
            }
        } else {
            ViewUtils.setText(this.titleView, data.content.title);
            // Example: with a threshold of 60, a 60-character title hides the description and a
            // 59-character one shows it.
            boolean hideDescription = data.content.title.length() >= this.hideTextTitleLength;
            if(hideDescription) {
                ViewUtils.setVisibility(this.textView, 8);
            } else {
                ViewUtils.setVisibility(this.textView, 0);
                ViewUtils.setText(this.textView, data.content.text);
            }
        }

        ViewUtils.setText(this.feedbackMoreTextView, data.content.moreFeedback.text);
        ViewUtils.setText(this.feedbackLessTextView, data.content.lessFeedback.text);
        if(hasLogo) {
            this.secondaryImageLoader.load(logoUrl, this.logoImage, (ImageDecorator)null);
            // The holder may already have a bitmap after load; the listener added next handles one
            // that arrives later.
            this.logoView.setImageBitmap(this.logoImage.getBitmap());
            this.logoImage.addListener(this.logoImageCallback);
        }

        if(hasZenLogo) {
            this.secondaryImageLoader.load(zenLogoUrl, this.zenLogoImage, (ImageDecorator)null);
            this.zenLogoView.setImageBitmap(this.zenLogoImage.getBitmap());
            this.zenLogoImage.addListener(this.zenLogoImageCallback);
        }

        if(this.photoView != null) {
            String photoLink = data.content.imageUrl;
            ImageDecorator decorator = null;
            // Only views with the mirroring attribute go through buildImagePair, which may switch
            // to the square URL; others load imageUrl with no decorator.
            if(this.mirroringPhoto) {
                Pair bitmap = buildImagePairFromData(this.getResources(), data);
                photoLink = (String)bitmap.first;
                decorator = (ImageDecorator)bitmap.second;
            }

            this.imageLoader.load(photoLink, this.photoImage, decorator);
            Bitmap bitmap1 = this.photoImage.getBitmap();
            // Until the photo loads, the item's preview bitmap fills the view.
            this.photoView.setImageBitmap(bitmap1 == null?data.content.previewBitmap:bitmap1);
            this.photoImage.addListener(this.photoImageCallback);
        }

        if(this.colorizeCard) {
            this.applyCardColors(data.content.colors);
        }

        if(data.content.showIceboardArrow) {
            FrameLayout frameLayout = this.getFrameParent();
            if(frameLayout != null) {
                this.iceboardButtonView = new ImageView(this.getContext());
                // Raised one unit above the card so the arrow draws over it; older platforms
                // without elevation skip this.
                if(Build.VERSION.SDK_INT >= 21) {
                    this.iceboardButtonView.setElevation(this.getElevation() + 1.0F);
                }

                this.iceboardButtonView.setImageResource(R.drawable.zen_iceboard_button_arrow);
                int color = DisplayUtils.getColorAttr(this.getContext(), R.attr.zen_similar_header_text_color);
                this.iceboardButtonView.setColorFilter(color);
                this.iceboardButtonView.setOnClickListener(new ContentCardIceboardClickListener(this));
                int size = this.getResources().getDimensionPixelSize(R.dimen.zen_card_iceboard_button_more_arrow_size);
                // Gravity 1 is CENTER_HORIZONTAL: the arrow is centered over the card, below the
                // top margin.
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(size, size, 1);
                params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.zen_card_iceboard_button_more_arrow_margin_top);
                frameLayout.addView(this.iceboardButtonView, params);
                float offset = this.getResources().getDimension(R.dimen.zen_card_iceboard_button_more_arrow_anim_distance);
                this.arrowAnimator = ObjectAnimator.ofFloat(this.iceboardButtonView, ImageView.TRANSLATION_Y, new float[]{offset});
                this.arrowAnimator.setDuration(400L);
                // -1 is INFINITE and 2 is REVERSE, so the arrow moves down by offset and back, 400
                // ms each way, until cancelled.
                this.arrowAnimator.setRepeatCount(-1);
                this.arrowAnimator.setRepeatMode(2);
                this.arrowAnimator.start();
            }
        }

        if(data.content.dimmed) {
            // Dimmed items are shown at half alpha; onFinish does not fade them back, but
            // resetViews does.
            this.setAlpha(0.5F);
        }

    }

    @Override
    protected void onFocusChanged(boolean focus) {
        this.resetViews();
        this.resetProgressAnimator();
    }

    @Override
    protected void onUnbind() {
        this.setTag((Object)null);
        this.feedbackMoreView.setTag((Object)null);
        this.feedbackLessView.setTag((Object)null);
        if(this.logoView != null) {
            this.secondaryImageLoader.cancel(this.logoImage);
            this.logoImage.removeListener(this.logoImageCallback);
            this.logoImage.clear();
            this.logoView.setImageBitmap((Bitmap)null);
        }

        if(this.zenLogoView != null) {
            this.secondaryImageLoader.cancel(this.zenLogoImage);
            this.zenLogoImage.removeListener(this.zenLogoImageCallback);
            this.zenLogoImage.clear();
            this.zenLogoView.setImageBitmap((Bitmap)null);
        }

        if(this.photoView != null) {
            this.imageLoader.cancel(this.photoImage);
            this.photoImage.removeListener(this.photoImageCallback);
            this.photoImage.clear();
            this.photoView.setImageBitmap((Bitmap)null);
        }

        this.resetViews();
    }

    @Override
    public final void onStart() {
        if(this.item != null) {
            feedController.onItemStart(this.item);
        }

    }

    @Override
    public final void onStop() {
        if(this.item != null) {
            feedController.onItemStop(this.item);
        }

    }

    @Override
    protected final void onFinish() {
        this.updateVisibility();
        this.updateLikeState();
        if(!this.item.content.showIceboardArrow && this.iceboardButtonView != null) {
            FrameLayout frameLayout = this.getFrameParent();
            if(frameLayout != null) {
                // The hide listener gets the parent so it can remove the arrow after the fade.
                this.iceboardButtonView.animate().alpha(0.0F).setDuration(300L).setListener(new ContentCardIceboardHideListener(this, frameLayout)).start();
            } else {
                // Without a FrameLayout parent there is nothing to remove from, so only the
                // reference is dropped.
                this.iceboardButtonView = null;
            }

            if(this.arrowAnimator != null) {
                this.arrowAnimator.cancel();
                this.arrowAnimator = null;
            }
        }

        if(!this.item.content.dimmed && this.getAlpha() != 1.0F && (this.alphaAnimator == null || !this.alphaAnimator.isRunning())) {
            this.alphaAnimator = ObjectAnimator.ofFloat(this, ALPHA, new float[]{1.0F}).setDuration(300L);
            this.alphaAnimator.start();
        }

    }

    public View getActionBarView() {
        return this.actionBarView;
    }

    public View getCardBackgroundView() {
        return this.cardBackgroundView;
    }

    public int getCardColorForPullup() {
        // Falls back to the theme card color when colorizing is off or the item has default
        // colors.
        return this.colorizeCard && this.item.content.colors != CardColors.DEFAULT?this.item.content.colors.backgroundColor:DisplayUtils.getColorAttr(this.getContext(), R.attr.zen_content_card_color);
    }

    public TextView getDomainPullupView() {
        return this.domainPullupView;
    }

    public TextView getDomainView() {
        return this.domainView;
    }

    public ImageView getGradientUnderPhoto() {
        return this.gradientView;
    }

    public float getItemAlpha() {
        // Read items are shown at 0.2 alpha, unread or missing items at 1.0.
        return this.item != null && this.item.read?0.2F:1.0F;
    }

    public ImageView getLogoView() {
        return this.logoView;
    }

    public ImageView getPhotoView() {
        return this.photoView;
    }

    public int getTextColorForPullup() {
        // -16777216 is 0xFF000000, opaque black, used when no item text color applies.
        return this.colorizeCard && this.item.content.colors != CardColors.DEFAULT?this.item.content.colors.textColor:-16777216;
    }

    public TextView getTextView() {
        return this.textView;
    }

    public AdCardData getTitleAndBodyView() {
        return this.titleAndBodyView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The position is saved before cancelling so onPause can continue the bounce from the same
        // point.
        if(this.arrowAnimator != null && this.arrowAnimator.isStarted()) {
            this.arrowPlayTime = this.arrowAnimator.getCurrentPlayTime();
            this.arrowAnimator.cancel();
        }

    }

    public final void resetProgressAnimator() {
        if(this.progressAnimator != null) {
            this.progressAnimator.reset();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies progress after each measure, since a new size can change the animated
        // positions.
        if(this.progressAnimator != null) {
            this.progressAnimator.refresh();
        }

    }

    /**
     * The static accessors below give code outside the class access to private fields and helpers,
     * each taking the card it works on.
     */
    public static Animator getRunningAnimator(ContentCardView view) {
        return view.runningAnimator;
    }

    public static Animator setRunningAnimator(ContentCardView view, Animator animator) {
        view.runningAnimator = animator;
        return animator;
    }

    public static Animator createTransition(ContentCardView view, ContentCardView$LessAnimationParams from, ContentCardView$LessAnimationParams to) {
        return view.createAnimation(from, to);
    }

    public static View getCardBackgroundOf(ContentCardView view) {
        return view.cardBackgroundView;
    }

    public static ViewGroup getRootViewOf(ContentCardView view) {
        return view.rootView;
    }

    public static ImageView getFeedbackMoreViewOf(ContentCardView view) {
        return view.feedbackMoreView;
    }

    public static TextView getTextViewOf(ContentCardView view) {
        return view.textView;
    }

    public static ContentCardView$LessAnimationParams getLessParams(ContentCardView view) {
        return view.lessParams;
    }

    public static FixedAspectRatioFrameLayout getFixedLayoutOf(ContentCardView view) {
        return view.fixedLayout;
    }

    /**
     * Always returns null; its only effect is to make setAnimationProgress create a new animator
     * next time.
     */
    public static PullupAnimator clearProgressAnimator(ContentCardView view) {
        view.progressAnimator = null;
        return null;
    }

    /**
     * Shows the toggle of the item's stored state (item.liked false shows liked), not of the state
     * on screen, so quick repeat taps before the item changes show the same result. The icon pops
     * from 1.2 to 1.0 scale over animationDuration.
     */
    public static void animateMoreFeedback(ContentCardView view) {
        view.liked = !view.item.liked;
        view.applyLikedState(view.liked);
        view.feedbackMoreView.animate().cancel();
        view.feedbackMoreView.setTranslationY(0.0F);
        view.feedbackMoreView.setScaleX(1.2F);
        view.feedbackMoreView.setScaleY(1.2F);
        view.feedbackMoreView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(animationDuration).setListener(view.moreAnimationListener).start();
    }

    public static ImageView getFeedbackLessViewOf(ContentCardView view) {
        return view.feedbackLessView;
    }

    public static TextView getTitleViewOf(ContentCardView view) {
        return view.titleView;
    }

    public static ContentCardView$LessAnimationParams getNormalParams(ContentCardView view) {
        return view.normalParams;
    }

    public static void handleDebugTap(ContentCardView view) {
        long now = System.currentTimeMillis();
        // A gap longer than the long-press timeout starts a new series at 1; quicker taps add one.
        if(now - view.lastTapTime > longPressTimeout) {
            view.tapCount = 1;
        } else {
            ++view.tapCount;
            // a series of quick taps copies debug information to the clipboard
            if(view.tapCount == 15) {
                String info = view.context.getString(R.string.zen_debug_multiTap_info, DebugUtils.getAppInfo(view.context), Settings.getUserId(), Settings.getDeviceId(),
                        DebugUtils.format(DisplayUtils.getController(view.context).getDebugState()), "1.37.1-newdesign-ZenKit-SDK", Integer.valueOf(2244));
                ((ClipboardManager)view.context.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText(view.context.getString(R.string.zen_debug_multiTap_info_label), info));
                Toast.makeText(view.context, info, Toast.LENGTH_SHORT).show();
                view.tapCount = 0;
            }
        }
        view.lastTapTime = now;
    }

    public static ImageView getLogoViewOf(ContentCardView view) {
        return view.logoView;
    }

    public static void animateLessFeedback(ContentCardView view) {
        // Disliking clears the like on screen and shows the less icon and text in their "on" look
        // while it pops from 1.2 to 1.0 scale.
        view.liked = false;
        view.applyLikedState(false);
        view.updateIconImage(view.feedbackLessView, true);
        view.updateTextColor(view.feedbackLessTextView, true);
        view.feedbackLessView.setScaleX(1.2F);
        view.feedbackLessView.setScaleY(1.2F);
        view.feedbackLessView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(animationDuration).setListener(view.lessAnimationListener).start();
    }

    public static ImageView getZenLogoViewOf(ContentCardView view) {
        return view.zenLogoView;
    }

    public static void saveNormalParamsOf(ContentCardView view) {
        view.saveNormalParams();
    }

    public static ImageView getPhotoViewOf(ContentCardView view) {
        return view.photoView;
    }

    /**
     * Snapshots the current look first, then runs normal-to-less. It stores the set in
     * runningAnimator before starting, so resetViews can cancel it partway through.
     */
    public static void animateToLessState(ContentCardView view) {
        view.saveNormalParams();
        view.runningAnimator = view.createAnimation(view.normalParams, view.lessParams);
        view.runningAnimator.addListener(view.transitionListener);
        view.runningAnimator.start();
    }

}
