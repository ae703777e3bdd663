/*
 * Hosts the onboarding screens: a list of selectable sources under a header of texts, a continue
 * button or a hint with how many more sources to pick, and a back control for a subscreen.
 * onFinishInflate must run first, because it finds the child views, adds the header and footer to
 * the list and creates the scroll and inset helpers. A controller set with attachController
 * supplies the screen provider, the selected count and onboarding completion, and setRootScreen
 * then binds the provider's current screen. bindScreen switches the provider to a screen, rebuilds
 * the list adapter and refreshes texts and buttons. The back and close paths call bindScreen to
 * move between the root screen and its subscreen.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;

import java.util.ArrayList;
import java.util.List;

import zen.AdCardData;
import zen.ViewUtils;
import zen.Settings;
import zen.ZenImageLoader;
import zen.SourceTag;
import zen.OnboardingItem;
import zen.CardData;
import zen.ScreenProvider;
import zen.PlayerStateListener;
import zen.OnboardingListAdapter;
import zen.OnboardingInsetsHelper;
import zen.OnboardingControllerListener;
import zen.SourceItemClickListener;
import zen.SelectHintClickListener;
import zen.ContinueButtonClickListener;
import zen.BackButtonClickListener;
import zen.FeedMenuClickListener;
import zen.LicenseClickListener;
import zen.FeedMenuDismissListener;
import zen.ListScrollDispatcher;
import zen.FeedHolder;

public class OnboardingView extends FrameLayout implements FeedMenuView.HostView {

    /**
     * Index of the last button text. It is also the number of selected sources needed before the
     * continue button shows and before back completes onboarding.
     */
    protected int lastIndex;
    public CardData controller;
    ScrollAwareListView listView;
    public PopupWindow popupWindow;
    FeedHolder feedHolder;
    public FeedMenuView feedMenuView;
    public Drawable customLogo;
    public List customFeedMenuItems;
    public PopupWindow.OnDismissListener dismissListener = new FeedMenuDismissListener(this);
    private PlayerStateListener feedListener = new OnboardingControllerListener(this);
    private TextView headerTextView;
    private View separatorView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView buttonView;
    private TextView selectCountView;
    private View backView;
    private TextView previewTitleView;
    private TextView previewDescriptionView;
    private View backgroundView;
    private TextView licenseView;
    private OnboardingInsetsHelper insetsHelper;
    private ListScrollDispatcher scrollHelper;
    private AdCardData scrollListener;
    private ZenImageLoader rootScreen;
    private OnClickListener itemClickListener = new SourceItemClickListener(this);
    private OnClickListener emptyClickListener = new SelectHintClickListener();
    private OnClickListener buttonClickListener = new ContinueButtonClickListener(this);
    private OnClickListener backClickListener = new BackButtonClickListener(this);
    private View.OnClickListener menuClickListener = new FeedMenuClickListener(this);
    private final View.OnClickListener licenseClickListener = new LicenseClickListener(this);
    private FeedListLogoHeader logoHeader;

    public OnboardingView(Context context) {
        super(context);
    }

    public OnboardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static FeedListLogoHeader getLogoHeader(OnboardingView view) {
        return view.logoHeader;
    }

    /**
     * Returns the view's tag only when it is a SourceTag, and null for any other tag or none.
     */
    public static SourceTag getSourceTag(View view) {
        Object tag = view.getTag();
        return tag instanceof SourceTag ? (SourceTag) tag : null;
    }

    public static void updateButtonsOf(OnboardingView view, ZenImageLoader screen) {
        view.updateButtons(screen);
    }

    /**
     * animate and reverse are passed only to the list adapter. The header texts fade in whenever
     * isHeaderEnabled is true, regardless of animate.
     */
    private void bindScreen(ZenImageLoader screen, boolean animate, boolean reverse) {

        if (this.controller.screenProvider != null) {
            ScreenProvider menuHolderScreenContentProvider = this.controller.screenProvider;
            // If screen is already current, the provider is left untouched, but the list, texts
            // and buttons are still rebound.
            if (menuHolderScreenContentProvider.currentScreen != screen) {
                // In "dualscreen" mode the switch is wrapped in beginScreenChange and
                // endScreenChange on the provider; in any other mode the current screen is simply
                // replaced.
                if ("dualscreen".equals(menuHolderScreenContentProvider.mode)) {
                    menuHolderScreenContentProvider.beginScreenChange();
                    // Carries the previous screen's items over, leaving out unselected clickable ones.
                    if ("domains".equals(screen.type)) {
                        List<OnboardingItem> newItems = new ArrayList<>();
                        for (OnboardingItem item : (List<OnboardingItem>) menuHolderScreenContentProvider.currentScreen.items) {
                            // An unselected clickable item that the target screen already held is
                            // reported through onItemRemoved before the target's list is replaced.
                            if (item.selected || !"clickable".equals(item.type)) {
                                newItems.add(item);
                            } else if (screen.items.contains(item)) {
                                menuHolderScreenContentProvider.onItemRemoved(item);
                            }
                        }

                        screen.items.clear();
                        screen.items.addAll(newItems);
                    }
                    menuHolderScreenContentProvider.currentScreen = screen;
                    menuHolderScreenContentProvider.endScreenChange();
                } else {
                    menuHolderScreenContentProvider.currentScreen = screen;
                }
            }
        }

        // The adapter reads the provider's current screen, which is the screen just bound whenever
        // a provider exists.
        this.listView.setAdapter(new OnboardingListAdapter(this.getContext(),
                this.controller,
                this.getCurrentScreen(),
                this.itemClickListener,
                animate,
                reverse));

        boolean hasHeader = this.setTextOrHide(this.headerTextView, screen.header);
        boolean hasTitle = this.setTextOrHide(this.titleView, screen.title);
        boolean hasDesc = this.setTextOrHide(this.descriptionView, screen.description);
        // The license is HTML. On Android N and later the flag form of Html.fromHtml is used,
        // because the one-argument form is deprecated there. An empty license becomes null so that
        // setTextOrHide hides the view.
        CharSequence license = screen.license;
        if (TextUtils.isEmpty(license)) {
            license = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            license = Html.fromHtml(screen.license, Html.FROM_HTML_MODE_LEGACY);
        } else {
            license = Html.fromHtml(screen.license);
        }

        boolean hasLicense = this.setTextOrHide(this.licenseView, license);
        // The separator shows only when a header is present and at least one text appears below
        // it.
        if (hasHeader && (hasTitle || hasDesc || hasLicense)) {
            this.separatorView.setVisibility(VISIBLE);
        } else {
            this.separatorView.setVisibility(GONE);
        }

        // Preview texts are set only when non-empty, so an empty value leaves the previous
        // screen's text in place. The title is uppercased.
        if (!TextUtils.isEmpty(screen.previewTitle)) {
            this.previewTitleView.setText(screen.previewTitle.toUpperCase());
        }
        if (!TextUtils.isEmpty(screen.previewDescription)) {
            this.previewDescriptionView.setText(screen.previewDescription);
        }

        // Clamped so that an empty button list gives 0 rather than -1.
        this.lastIndex = Math.max(0, screen.buttonTexts.size() - 1);
        this.updateButtons(screen);
        // The back control appears only while the root's subscreen is shown.
        this.backView.setVisibility(screen == this.rootScreen.subscreen ? VISIBLE : GONE);
    }

    /**
     * Sets the text even when it is empty, so stale text is cleared. Returns whether the view is
     * now shown. A shown view fades in over 400 ms when isHeaderEnabled, which subclasses can
     * override.
     */
    private boolean setTextOrHide(TextView view, CharSequence text) {
        boolean hasText = !TextUtils.isEmpty(text);
        view.setText(text);
        if (hasText) {
            view.setVisibility(VISIBLE);
            if (this.isHeaderEnabled()) {
                view.setAlpha(0.0f);
                view.animate().alpha(1).setDuration(400).start();
            }
        } else {
            view.setVisibility(GONE);
        }
        return hasText;
    }

    /**
     * Compares the selected count with lastIndex. With 3 button texts, lastIndex is 2. With 0
     * selected, count is 2: the continue button is gone and the hint shows text 0 formatted with
     * 2. With 2 or more selected, count is 0 or less: the button shows text 2 and the hint is
     * hidden and emptied. Texts below lastIndex serve as format patterns for the remaining count.
     */
    private void updateButtons(ZenImageLoader screen) {
        int selected = this.getOnboardingSourcesCount();
        int count = this.lastIndex - selected;
        boolean hide = count <= 0;
        this.buttonView.setVisibility(hide ? VISIBLE : GONE);
        this.selectCountView.setVisibility(hide ? GONE : VISIBLE);
        this.buttonView.setText(screen.buttonTexts.size() > 0 ? (String) screen.buttonTexts.get(this.lastIndex) : "");
        this.selectCountView.setText(selected >= this.lastIndex ? "" : String.format(
                (String) screen.buttonTexts.get(selected), count));
    }

    @Override
    public final void close() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public final void setRootScreen(ZenImageLoader rootScreen) {
        this.rootScreen = rootScreen;
        ZenImageLoader screen = this.getCurrentScreen();
        // Binds whichever screen is current, not necessarily the root, without animation; reverse
        // is true when that screen has a subscreen. The screen is dereferenced here, so the
        // controller must already be attached with a provider holding a current screen.
        this.bindScreen(screen, false, screen.subscreen != null);

        // The logo header is shown only when the controller carries a headerConfig.
        int side = this.controller.headerConfig == null ? GONE : View.VISIBLE;
        ViewUtils.setVisibility(this.logoHeader, side);
    }

    public void selectSource(SourceTag sourceTag) {
        this.controller.selectSource(sourceTag);
    }

    public final void attachController(CardData controller) {
        this.controller = controller;
        // Registers feedListener with the controller; detachController removes the same object, so
        // the two calls come in pairs.
        this.controller.addListener(this.feedListener);
    }

    protected boolean isLogoEnabled() {
        return true;
    }

    public void handleBack() {
        // From a root that has a subscreen, back moves forward to that subscreen. Elsewhere it
        // completes onboarding once lastIndex sources are selected, which is 2 with 3 button
        // texts. Otherwise it does nothing.
        if (this.rootScreen.subscreen != null && this.getCurrentScreen() == this.rootScreen) {
            this.bindScreen(this.rootScreen.subscreen, true, false);
        } else if (this.controller.getSelectedSourcesCount() >= this.lastIndex) {
            this.controller.completeOnboarding();
        }
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    public final void detachController() {
        this.controller.removeListener(this.feedListener);
    }

    public final boolean closeSubscreen() {
        // Returns true only when it moved from the subscreen back to the root, so the caller can
        // tell whether the back press was handled.
        if (this.getCurrentScreen() == this.rootScreen.subscreen) {
            this.showRootScreen();
            return true;
        }
        return false;
    }

    public final void showRootScreen() {
        this.bindScreen(this.rootScreen, true, true);
    }

    // Getter methods

    public View getBackgroundView() {
        return this.backgroundView;
    }

    @Override
    public CardData getController() {
        return this.controller;
    }

    public ZenImageLoader getCurrentScreen() {
        // Null when the controller has no screen provider.
        return this.controller.screenProvider == null ? null : this.controller.screenProvider.currentScreen;
    }

    public TextView getDescriptionView() {
        return this.descriptionView;
    }

    @Override
    public View getHostView() {
        return this;
    }

    public ScrollAwareListView getListView() {
        return this.listView;
    }

    public View getLogoHeaderView() {
        return this.logoHeader;
    }

    protected int getOnboardingSourcesCount() {
        return this.controller.getSelectedSourcesCount();
    }

    public TextView getPreviewDescriptionView() {
        return this.previewDescriptionView;
    }

    public TextView getPreviewTitleView() {
        return this.previewTitleView;
    }

    public int getScrollFromTop() {
        return this.listView.getScrollFromTop();
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.listView = (ScrollAwareListView) this.findViewById(R.id.zen_onboarding_list_view);
        // The header and footer are inflated with the list as parent only for layout params and
        // are not attached. They become the list's header and footer below, so the texts found in
        // the header scroll with the list, while the button, hint and back views are looked up in
        // this view itself.
        View header = LayoutInflater.from(this.getContext()).inflate(
                R.layout.yandex_zen_onboarding_list_header, this.listView, false);
        View footer = LayoutInflater.from(this.getContext()).inflate(
                R.layout.yandex_zen_onboarding_list_footer, this.listView, false);

        this.backgroundView = this.findViewById(R.id.zen_onboarding_background);
        this.headerTextView = (TextView) header.findViewById(R.id.zen_onboarding_view_header);
        this.separatorView = header.findViewById(R.id.zen_onboarding_view_separator);
        this.titleView = (TextView) header.findViewById(R.id.zen_onboarding_view_title);
        this.descriptionView = (TextView) header.findViewById(R.id.zen_onboarding_view_desc);
        this.licenseView = (TextView) header.findViewById(R.id.zen_onboarding_view_license);
        this.buttonView = (TextView) this.findViewById(R.id.zen_onboarding_view_button);
        this.selectCountView = (TextView) this.findViewById(R.id.zen_onboarding_view_select);
        this.backView = this.findViewById(R.id.zen_onboarding_view_back);
        this.previewTitleView = (TextView) header.findViewById(R.id.zen_onboarding_view_preview_title);
        this.previewDescriptionView = (TextView) header.findViewById(R.id.zen_onboarding_view_preview_desc);

        // Added here, before bindScreen ever sets an adapter; ListView before API 19 accepts
        // header views only before setAdapter.
        this.listView.addHeaderView(header);
        this.listView.addFooterView(footer);

        this.selectCountView.setOnClickListener(this.emptyClickListener);
        this.buttonView.setOnClickListener(this.buttonClickListener);
        this.backView.setOnClickListener(this.backClickListener);
        this.licenseView.setOnClickListener(this.licenseClickListener);

        // The same dispatcher serves as the list's scroll listener, receives the listeners that
        // setScrollListener adds and removes, and is passed to the insets helper.
        this.scrollHelper = new ListScrollDispatcher(this.listView);
        this.listView.setOnScrollListener(this.scrollHelper);
        this.insetsHelper = new OnboardingInsetsHelper(this.listView, this.scrollHelper, this.backgroundView);

        // The logo header is inflated from its stub only when both this view and Settings allow
        // it; otherwise logoHeader stays null, which is why setCustomLogo checks it.
        if (this.isLogoEnabled() && Settings.isLogoHeaderEnabled()) {
            ((ViewStub) header.findViewById(R.id.feed_menu_header_stub)).inflate();
            this.logoHeader = (FeedListLogoHeader) header.findViewById(R.id.feed_menu_header);
            this.logoHeader.findViewById(R.id.feed_header_menu).setOnClickListener(this.menuClickListener);
        }
    }

    public void setCustomFeedMenuItemList(List list) {
        // Stored so that a feed menu created later can use the list; an existing menu gets it
        // right away.
        this.customFeedMenuItems = list;
        if (this.feedMenuView != null) {
            this.feedMenuView.setCustomFeedMenuItemList(this.customFeedMenuItems);
        }
    }

    public void setCustomLogo(Drawable customLogo) {
        // Stored for later use and pushed at once to whichever of the logo header and the feed
        // menu already exist.
        this.customLogo = customLogo;
        if (this.logoHeader != null) {
            this.logoHeader.setCustomLogo(customLogo);
        }
        if (this.feedMenuView != null) {
            this.feedMenuView.setCustomLogo(customLogo);
        }
    }

    public void setExtraInsets(Rect extraInsets) {
        OnboardingInsetsHelper helper = this.insetsHelper;
        helper.extraInsets = extraInsets;
        // List padding is the extra insets added to the helper's base padding. The background only
        // takes the horizontal insets as margins. The helper is then updated.
        helper.listView.setPadding(
                extraInsets.left + helper.basePadding.left,
                extraInsets.top + helper.basePadding.top,
                extraInsets.right + helper.basePadding.right,
                extraInsets.bottom + helper.basePadding.bottom);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) helper.backgroundView.getLayoutParams();
        lp.leftMargin = extraInsets.left;
        lp.rightMargin = extraInsets.right;
        helper.backgroundView.setLayoutParams(lp);
        helper.update();
    }

    public void setListTranslationY(float translationY) {
        // Translates this whole view, not the list alone.
        this.setTranslationY(translationY);
    }

    public void setScrollListener(AdCardData listener) {
        // null removes the listener stored by the previous call. A non-null listener is added to
        // the dispatcher and remembered, so a later null call can remove it.
        if (listener == null) {
            this.scrollHelper.listeners.remove(this.scrollListener);
        } else {
            this.scrollHelper.addListener(listener);
        }

        this.scrollListener = listener;
    }
}
