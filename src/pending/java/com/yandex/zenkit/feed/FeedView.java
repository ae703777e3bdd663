/*
 * Hosts the feed list inside a frame layout and keeps its overlays in step with a shared
 * controller. The overlays are a swipe hint, an optional logo header with a menu button, a
 * new-posts button created on demand and a full-screen popup menu. onFinishInflate inflates the
 * list from a stub, adds headers and an optional footer, wires the scroll, overscroll and recycler
 * listeners and reads dimension values, so it must run before anything touches feedListView. The
 * listener objects built in the field initializers each receive this view, and the public static
 * accessors expose its private state to outside code. updateFeedState maps the controller's state
 * onto the new-posts button and the header menu, and removeListeners detaches the listeners from
 * the controller and stops the button's animations.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.feedlistview.FeedListView;
import com.yandex.zenkit.feed.views.CardView;
import com.yandex.zenkit.feed.views.ContentCardView;

import java.util.List;

import zen.AdCardData;
import zen.ProfileMarks;
import zen.Logger;
import zen.ListenerList;
import zen.Settings;
import zen.FeedHeaderInfo;
import zen.HeaderMenuItem;
import zen.CardData;
import zen.HeaderMenuHelper;
import zen.NewPostsState;
import zen.FeedState;
import zen.FeedViewRecyclerListener;
import zen.FeedViewFeedListener;
import zen.FeedViewEventListener;
import zen.FeedViewDataListener;
import zen.FeedViewLoadListener;
import zen.FeedViewMenuDismissListener;
import zen.FeedViewChangeListener;
import zen.FeedViewOverscrollListener;
import zen.FeedViewSwipeHintAnimatorListener;
import zen.FeedViewErrorListener;
import zen.FeedViewCardListener;
import zen.FeedViewStateListener;
import zen.FeedViewPostsListener;
import zen.FeedViewScrollListener;
import zen.FeedViewMenuClickListener;
import zen.PlayerStateListener;
import zen.ScrollState;
import zen.OverscrollListener;

public class FeedView extends FrameLayout implements FeedMenuView.HostView {
    private static final Logger logger = CardData.logger;
    /**
     * Shared default for both inset rectangles. getFeedNewPostsButton compares against it by
     * identity, so a rectangle passed in by a caller counts as set even when all its sides are
     * zero.
     */
    private static final Rect emptyRect = new Rect();
    public FeedListView feedListView;
    public CardData controller;
    /**
     * When true, showNewPostsButton does nothing; updateFeedState sets it when a load that began
     * with LOADING ends in LOADED.
     */
    public boolean newPostsSuppressed;
    private TextView swipeHintView;
    HeaderMenuHelper headerMenuHelper;
    private FeedListLogoHeader logoHeader;
    /**
     * Added to the list padding and to the new-posts button's top and bottom margins; never null,
     * because setInsets swaps null for emptyRect.
     */
    private Rect insets = emptyRect;
    private boolean overscrolled;
    private View customHeader;
    private FeedNewPostsButton newPostsButton;
    /**
     * Added to the list padding only; unlike insets, it does not move the new-posts button.
     */
    private Rect feedExtraInsets = emptyRect;
    private PopupWindow menuPopup;
    private FeedMenuView feedMenuView;
    private List customFeedMenuItems;
    private Drawable customLogo;
    /**
     * Read from a dimension resource in onFinishInflate and exposed through getMoreCardThreshold.
     */
    private float moreCardThreshold;
    private float swipeHintTranslationModifier;
    private boolean swipeHintVisible;
    private Drawable swipeHintDrawable;
    private View headerMenuView;
    ScrollState scrollState = ScrollState.DEFAULT;

    private AbsListView.RecyclerListener recyclerListener = new FeedViewRecyclerListener(this);
    OverscrollListener overscrollListener = new FeedViewOverscrollListener(this);
    private AnimatorListenerAdapter swipeHintAnimatorListener = new FeedViewSwipeHintAnimatorListener(this);
    AdCardData errorListener = new FeedViewErrorListener(this);
    AdCardData cardListener = new FeedViewCardListener(this);
    AdCardData stateListener = new FeedViewStateListener(this);
    AdCardData postsListener = new FeedViewPostsListener(this);
    public ListenerList listenerRegistry = new ListenerList();

    private final AdCardData scrollListener = new FeedViewScrollListener(this);
    private View.OnClickListener logoMenuClickListener = new FeedViewMenuClickListener(this);
    AdCardData feedListener = new FeedViewFeedListener(this);
    final AdCardData eventListener = new FeedViewEventListener(this);
    private AdCardData dataListener = new FeedViewDataListener(this);
    AdCardData loadListener = new FeedViewLoadListener(this);
    private PopupWindow.OnDismissListener menuDismissListener = new FeedViewMenuDismissListener(this);
    PlayerStateListener feedChangeListener = new FeedViewChangeListener(this);
    /**
     * True only while the most recent updateFeedState call saw LOADING, so that a following LOADED
     * can be recognised as the end of that load.
     */
    private boolean wasLoading = false;

    public FeedView(Context context) {
        super(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Accessors used by the feed listener classes
    public static float getSwipeHintTranslationModifier(FeedView view) {
        return view.swipeHintTranslationModifier;
    }

    public static AnimatorListenerAdapter getSwipeHintAnimatorListener(FeedView view) {
        return view.swipeHintAnimatorListener;
    }

    public static Drawable getSwipeHintDrawable(FeedView view) {
        return view.swipeHintDrawable;
    }

    public static View getCustomHeader(FeedView view) {
        return view.customHeader;
    }

    public static TextView getSwipeHintView(FeedView view) {
        return view.swipeHintView;
    }

    public static FeedListLogoHeader getLogoHeader(FeedView view) {
        return view.logoHeader;
    }

    public static FeedNewPostsButton obtainNewPostsButton(FeedView view) {
        return view.getFeedNewPostsButton();
    }

    public static FeedListView getFeedListView(FeedView view) {
        return view.feedListView;
    }

    /**
     * Looks up the card content child by id and returns it only if it is a CardView; otherwise, or
     * if no such child exists, returns null.
     */
    public static CardView findCardView(View view) {
        View content = view.findViewById(R.id.zen_card_content);
        return content instanceof CardView ? (CardView) content : null;
    }

    /**
     * Same lookup as findCardView, narrowed to ContentCardView, with null for a missing child or
     * any other type.
     */
    public static ContentCardView findContentCardView(View view) {
        View content = view.findViewById(R.id.zen_card_content);
        return content instanceof ContentCardView ? (ContentCardView) content : null;
    }

    public static AdCardData getPostsListener(FeedView view) {
        return view.postsListener;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static ListenerList getListenerRegistry(FeedView view) {
        return view.listenerRegistry;
    }

    public static CardData getFeedController(FeedView view) {
        return view.controller;
    }

    public static HeaderMenuHelper getHeaderMenuHelper(FeedView view) {
        return view.headerMenuHelper;
    }

    public static ScrollState getScrollState(FeedView view) {
        return view.scrollState;
    }

    // Moves the swipe hint below the list header views
    public static void updateSwipeHintMargin(FeedView view) {
        // Sums the heights of the first min(childCount, headerCount) children. With two headers of
        // 100 and 40 px both laid out, the hint's top margin becomes 140; with only one child
        // present, only that child's height counts.
        int count = Math.min(view.feedListView.getChildCount(), view.feedListView.getHeaderViewsCount());
        int topMargin = 0;
        for (int index = 0; index < count; index++) {
            topMargin += view.feedListView.getChildAt(index).getHeight();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.swipeHintView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.swipeHintView.setLayoutParams(layoutParams);
    }

    public static boolean isSwipeHintVisible(FeedView view) {
        return view.swipeHintVisible;
    }

    /**
     * Returns the value it was given, so a call can also be used as an expression.
     */
    public static boolean setNewPostsSuppressed(FeedView view, boolean suppressed) {
        view.newPostsSuppressed = suppressed;
        return suppressed;
    }

    public static float getMoreCardThreshold(FeedView view) {
        return view.moreCardThreshold;
    }

    public static FeedNewPostsButton getNewPostsButton(FeedView view) {
        return view.newPostsButton;
    }

    public static void refreshState(FeedView view) {
        view.updateFeedState();
    }

    public static boolean isNewPostsSuppressed(FeedView view) {
        return view.newPostsSuppressed;
    }

    public static boolean setSwipeHintVisible(FeedView view, boolean visible) {
        view.swipeHintVisible = visible;
        return visible;
    }

    public static void resetNewPostsButton(FeedView view) {
        if (view.newPostsButton != null) {
            view.newPostsButton.reset();
        }
    }

    public static boolean isOverscrolled(FeedView view) {
        return view.overscrolled;
    }

    public static boolean setOverscrolled(FeedView view, boolean value) {
        view.overscrolled = value;
        return value;
    }

    /**
     * Creates the button if it does not exist yet, but changes its state only from Hidden. An
     * Error, NoNet or Loading state set by updateFeedState is therefore never overwritten by
     * NewPosts.
     */
    public static void showNewPostsButton(FeedView view) {
        if (!view.newPostsSuppressed) {
            FeedNewPostsButton button = view.getFeedNewPostsButton();
            if (button.state == NewPostsState.Hidden) {
                button.showState(NewPostsState.NewPosts);
            }
        }
    }

    /**
     * Custom header is added before the logo header, so the list shows it above the logo; the logo
     * header is inflated once and then reused.
     */
    private void addHeaders() {
        if (customHeader != null) {
            feedListView.addHeaderView(customHeader);
        }
        if (Settings.isLogoHeaderEnabled()) {
            feedListView.addHeaderView(getFeedListLogoHeader());
        }
    }

    /**
     * Each side of the padding is the sum of both rectangles, e.g. insets.top 24 plus extra top 8
     * gives top padding 32. Does nothing before the list is inflated; onFinishInflate reapplies
     * the values through setInsets.
     */
    private void updatePadding() {
        if (feedListView != null) {
            feedListView.setPadding(
                    insets.left + feedExtraInsets.left,
                    insets.top + feedExtraInsets.top,
                    insets.right + feedExtraInsets.right,
                    insets.bottom + feedExtraInsets.bottom
            );
        }
    }

    /**
     * Top and bottom margins become the dimension resource plus the matching inset, while the left
     * and right margins are kept. Does nothing until the button exists; getFeedNewPostsButton
     * applies the margins when it creates the button.
     */
    private void updateNewPostsButtonMargins() {
        if (newPostsButton != null) {
            final int topMargin = (int) getResources()
                    .getDimension(R.dimen.zen_new_posts_top_margin);
            final int bottomMargin = (int) getResources()
                    .getDimension(R.dimen.zen_new_posts_bot_margin);
            final FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) newPostsButton.getLayoutParams();
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    topMargin + insets.top,
                    layoutParams.rightMargin,
                    bottomMargin + insets.bottom);
            newPostsButton.setLayoutParams(layoutParams);
        }
    }

    private View getFeedListFooter() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.yandex_zen_feed_footer, null);
    }

    /**
     * Inflated once; the menu click listener is attached only at creation, so later calls return
     * the same wired header.
     */
    private View getFeedListLogoHeader() {
        if (logoHeader != null) {
            return logoHeader;
        }
        logoHeader = (FeedListLogoHeader) LayoutInflater.from(getContext())
                .inflate(R.layout.yandex_zen_feed_header_logo, null);
        logoHeader.findViewById(R.id.feed_header_menu).setOnClickListener(logoMenuClickListener);
        return logoHeader;
    }

    /**
     * Inflated with this view as parent so it gets FrameLayout layout params, but attached
     * explicitly afterwards. Margins are recalculated only if setInsets received a real rectangle;
     * with the default emptyRect the layout's own margins stay.
     */
    private FeedNewPostsButton getFeedNewPostsButton() {
        if (newPostsButton == null) {
            newPostsButton = (FeedNewPostsButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.yandex_zen_feed_new_posts_button, this, false);
            addView(newPostsButton);
            newPostsButton.setListener(dataListener);
            if (insets != emptyRect) {
                updateNewPostsButtonMargins();
            }
        }
        return newPostsButton;
    }

    /**
     * Dismisses the popup menu if it was ever created; it has no effect before the first showMenu
     * call.
     */
    @Override
    public final void close() {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    /**
     * Menu view and popup are built on the first call and reused. The custom items and logo stored
     * earlier are handed over at creation, and the header offset is refreshed on every call. The
     * popup fills the parent and is focusable.
     */
    public final void showMenu(int offset) {
        if (feedMenuView == null) {
            feedMenuView = (FeedMenuView) LayoutInflater.from(getContext())
                    .inflate(R.layout.yandex_zen_feed_menu, null);
            feedMenuView.setHostView(this);
            feedMenuView.setCustomFeedMenuItemList(customFeedMenuItems);
            if (customLogo != null) {
                feedMenuView.setCustomLogo(customLogo);
            }
        }
        if (menuPopup == null) {
            menuPopup = new PopupWindow(feedMenuView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            // setAttachedInDecor exists only from API 22, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                menuPopup.setAttachedInDecor(false);
            }
        }
        feedMenuView.setHeaderOffset(offset);
        feedMenuView.setFocusableInTouchMode(true);
        menuPopup.setOnDismissListener(menuDismissListener);
        menuPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Null listeners are ignored, so the registry never holds null.
     */
    public final void addFeedEventListener(AdCardData listener) {
        if (listener != null) {
            listenerRegistry.add(listener);
        }
    }

    /**
     * Requires controller to be set. Removes every listener field this view hands to the
     * controller, cancels the three button animators so they stop updating a detached view, and
     * clears the header menu helper's callback.
     */
    public final void removeListeners() {
        controller.stateListeners.remove(stateListener);
        controller.eventListeners.remove(eventListener);
        controller.feedListeners.remove(feedListener);
        controller.loadListeners.remove(loadListener);
        controller.removeListener(feedChangeListener);
        controller.postsListeners.remove(postsListener);
        controller.cardListeners.remove(cardListener);
        controller.removeListener(errorListener);

        if (newPostsButton != null) {
            FeedNewPostsButton.cancelAnimator(newPostsButton.morphAnimator);
            FeedNewPostsButton.cancelAnimator(newPostsButton.emergeAnimator);
            FeedNewPostsButton.cancelAnimator(newPostsButton.bounceAnimator);
        }

        if (headerMenuHelper != null) {
            headerMenuHelper.callback = null;
        }
    }

    @Override
    public CardData getController() {
        return controller;
    }

    /**
     * ERROR, ERROR_RELOAD and ERROR_NEXT map to Error; NO_NET and its two variants map to NoNet;
     * LOADING and LOADING_MORE map to Loading. ERROR_MESSAGE copies the controller's message onto
     * the button before switching it to ErrorMsg. Any other state only hides an existing button
     * and never creates one.
     */
    final void updateFeedState() {
        final int state = controller.state;
        if (state == FeedState.ERROR) {
            getFeedNewPostsButton().showState(NewPostsState.Error);
        } else if (state == FeedState.ERROR_RELOAD) {
            getFeedNewPostsButton().showState(NewPostsState.Error);
        } else if (state == FeedState.ERROR_MESSAGE) {
            final FeedNewPostsButton btn = getFeedNewPostsButton();
            btn.errorMessage = controller.errorMessage;
            btn.showState(NewPostsState.ErrorMsg);
        } else if (state == FeedState.ERROR_NEXT) {
            getFeedNewPostsButton().showState(NewPostsState.Error);
        } else if (state == FeedState.NO_NET) {
            getFeedNewPostsButton().showState(NewPostsState.NoNet);
        } else if (state == FeedState.NO_NET_RELOAD) {
            getFeedNewPostsButton().showState(NewPostsState.NoNet);
        } else if (state == FeedState.NO_NET_NEXT) {
            getFeedNewPostsButton().showState(NewPostsState.NoNet);
        } else if (state == FeedState.LOADING) {
            getFeedNewPostsButton().showState(NewPostsState.Loading);
        } else if (state == FeedState.LOADING_MORE) {
            getFeedNewPostsButton().showState(NewPostsState.Loading);
        } else {
            if (newPostsButton != null) {
                newPostsButton.hide();
            }
        }

        // Menu is visible only while the controller has header info. The helper is updated only
        // when the menu item object differs by identity, so repeated calls with the same header
        // skip the refresh.
        if (logoHeader != null) {
            final FeedHeaderInfo header = controller.headerInfo;
            boolean hasHeader = (header != null);
            logoHeader.setMenuVisibility(hasHeader);
            if (hasHeader) {
                final HeaderMenuHelper helper = headerMenuHelper;
                final HeaderMenuItem menuItem = header.menuItem;
                if (helper.menuItem != menuItem) {
                    helper.menuItem = menuItem;
                    helper.update(false);
                }
            }
        }

        // A LOADING to LOADED transition suppresses the new-posts button and notifies
        // postsListener once. LOADING, LOADING, LOADED fires once; LOADING, ERROR, LOADED fires
        // nothing, because any other state clears wasLoading; LOADING_MORE never sets it.
        if (state == FeedState.LOADING) {
            wasLoading = true;
        } else {
            // если до этого подгружали
            if (wasLoading && state == FeedState.LOADED) {
                newPostsSuppressed = true;
                postsListener.onLoadingFinished();
            }
            wasLoading = false;

        }
    }

    /**
     * Converts a list position to an item index that excludes headers, e.g. 2 headers and first
     * visible 5 gives 3. If a header is first visible but the last visible position reaches an
     * item, the first item is partly shown and 0 is returned. If only headers are visible, or the
     * list is not shown, the result is INVALID_POSITION.
     */
    public int getFirstVisibleItemPosition() {
        if (feedListView.isShown()) {
            final int hcount = feedListView.getHeaderViewsCount();
            final int pos = feedListView.getFirstVisiblePosition() - hcount;
            if (pos >= 0) {
                return pos;
            }
            if (feedListView.getLastVisiblePosition() >= hcount) {
                return 0;
            }
        }
        return ListView.INVALID_POSITION;
    }

    @Override
    public View getHostView() {
        return this;
    }

    /**
     * Subtracts the header count as above, e.g. last visible 7 with 2 headers gives 5; a negative
     * result, meaning only headers are visible, becomes INVALID_POSITION.
     */
    public int getLastVisibleItemPosition() {
        if (feedListView.isShown()) {
            final int pos = feedListView.getLastVisiblePosition() - feedListView.getHeaderViewsCount();
            if (pos >= 0) {
                return pos;
            }
        }
        return ListView.INVALID_POSITION;
    }

    public int getScrollFromTop() {
        return feedListView.getScrollFromTop();
    }

    @Override
    protected void onFinishInflate() {
        // Profiling marks bracket the inflation steps. The order matters: the list must exist
        // before headers, footer and listeners are added, and the logo header must be added before
        // the header menu helper is built from it.
        final ProfileMarks marks = new ProfileMarks("FeedView.OnFinishInflate");
        marks.start();
        super.onFinishInflate();
        marks.mark("10");

        final ViewStub listStub = (ViewStub) findViewById(R.id.feed_list_view);
        listStub.setLayoutResource(R.layout.yandex_zen_feed_one_column_list);


        listStub.inflate();

        // The lookup by the stub's id works only because the inflated list carries that same id.
        feedListView = (FeedListView) findViewById(R.id.feed_list_view);
        swipeHintView = (TextView) findViewById(R.id.feed_swipe_hint);
        // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom order.
        swipeHintDrawable = swipeHintView.getCompoundDrawables()[1];

        marks.mark("20");
        addHeaders();

        if (Settings.isFooterEnabled()) {
            feedListView.addFooterView(getFeedListFooter());
        }

        marks.mark("40");
        feedListView.setScrollListener(scrollListener);
        feedListView.setOverscrollListener(overscrollListener);
        feedListView.setRecyclerListener(recyclerListener);

        marks.mark("50");
        // Insets set before inflation were only stored, because updatePadding skipped a null list;
        // this reapplies them now that the list exists.
        setInsets(insets);
        moreCardThreshold = getResources().getDimension(R.dimen.zen_more_card_threshold);

        final TypedValue outValue = new TypedValue();
        // The dimension is read as a raw float value with references resolved, not scaled like
        // getDimension.
        getResources().getValue(R.dimen.feed_swipe_hint_translation_modifier, outValue, true);
        swipeHintTranslationModifier = outValue.getFloat();

        // The helper exists only when the logo header was added and contains the menu view; other
        // code checks for it being null.
        if (logoHeader != null) {
            headerMenuView = logoHeader.findViewById(R.id.feed_header_menu);
            if (headerMenuView != null) {
                headerMenuHelper = new HeaderMenuHelper(this, headerMenuView);
            }
        }

        marks.finish();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Treats the menu view as attached when its measured width and height are both nonzero,
        // and refreshes the helper only when that flag changes, so repeated measure passes stay
        // cheap.
        if (headerMenuHelper != null) {
            final HeaderMenuHelper helper = headerMenuHelper;
            boolean attached = headerMenuView.getMeasuredWidth() != 0 && headerMenuView.getMeasuredHeight() != 0;
            if (helper.attached != attached) {
                helper.attached = attached;
                helper.update(true);
            }
        }
    }

    public void setCustomFeedMenuItemList(List items) {
        customFeedMenuItems = items;
        if (feedMenuView != null) {
            feedMenuView.setCustomFeedMenuItemList(customFeedMenuItems);
        }
    }

    /**
     * Removes both headers and adds them back, so the custom header stays above the logo header;
     * passing null drops the custom header. Needs feedListView, so it can run only after
     * inflation.
     */
    public void setCustomHeader(View header) {
        if (logoHeader != null) {
            feedListView.removeHeaderView(logoHeader);
        }

        if (customHeader != null) {
            feedListView.removeHeaderView(customHeader);
        }

        customHeader = header;
        addHeaders();
    }

    /**
     * Stored so that a menu view created later by showMenu also gets the logo.
     */
    public void setCustomLogo(Drawable drawable) {
        customLogo = drawable;
        if (logoHeader != null) {
            logoHeader.setCustomLogo(customLogo);
        }

        if (feedMenuView != null) {
            feedMenuView.setCustomLogo(customLogo);
        }
    }

    /**
     * Null is replaced by emptyRect so that updatePadding can always read all four sides.
     */
    public void setFeedExtraInsets(Rect extraInsets) {
        if (extraInsets == null) {
            extraInsets = emptyRect;
        }

        feedExtraInsets = extraInsets;
        updatePadding();
    }

    public void setFeedTranslationY(float y) {
        feedListView.setTranslationY(y);
    }

    /**
     * Null is replaced by emptyRect, which also keeps getFeedNewPostsButton from recalculating
     * margins for a newly created button.
     */
    public void setInsets(Rect newInsets) {
        if (newInsets == null) {
            newInsets = emptyRect;
        }

        insets = newInsets;
        updatePadding();
        updateNewPostsButtonMargins();
    }

    /**
     * Creates the new-posts button if it does not exist yet, so the offset is never lost.
     */
    public void setNewPostsButtonTranslationY(float offset) {
        getFeedNewPostsButton().setOffset(offset);
    }
}
