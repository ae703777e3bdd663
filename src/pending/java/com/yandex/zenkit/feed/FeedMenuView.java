/*
 * Shows a full-screen feed menu card over a dimmed background, built once from the inflated layout
 * and filled from the host's card data. onFinishInflate creates four main item rows keyed by
 * MenuItemKeys and five fixed sub item rows, and wires their click and switch listeners.
 * onAttachedToWindow takes menuData from the host controller, posts a layout task and plays the
 * show animation. updateMenu copies titles, icons, switch states and visibility into the rows, and
 * onDetachedFromWindow undoes those bindings and may restore the controller's saved state.
 * setHostView must be called before the view is attached, since attach and detach both read the
 * host's controller.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.config.AutoPlayMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zen.CustomFeedMenuItem;
import zen.AdCardData;
import zen.ImageHolder;
import zen.MenuAnalytics;
import zen.Settings;
import zen.MenuItemKeys;
import zen.FeedMenuData;
import zen.FeedMenuItem;
import zen.CardData;
import zen.MenuLayoutTask;
import zen.OpenLinksListener;
import zen.ImagesToggleListener;
import zen.AutoplayToggleListener;
import zen.CardHideAnimatorListener;
import zen.MenuDataListener;
import zen.MenuKeyListener;
import zen.MenuRootClickListener;
import zen.MenuItemClickListener;
import zen.SubItemClickListener;
import zen.LoginClickListener;
import zen.LogoutClickListener;
import zen.MenuButtonClickListener;

public class FeedMenuView extends FrameLayout {
    /**
     * Shared by all instances: the overshoot one makes the card pop slightly past full size on
     * show, and the accelerating one speeds up the shrink on hide.
     */
    private static TimeInterpolator overshootInterpolator = new OvershootInterpolator(1.0f);
    private static TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private View background;
    public ViewGroup authBlock;
    private View spacingView;
    private FeedListLogoHeader logoHeader;
    private ViewGroup card;
    private ScrollView cardScroll;
    /**
     * Taken from the host controller on each attach; updateMenu does nothing while it is null, and
     * detach only unbinds rows when it is set.
     */
    public FeedMenuData menuData;
    private ViewGroup openLinksItem;
    private ViewGroup enableImagesItem;
    private ViewGroup videoAutoplayItem;
    private ViewGroup rateItem;
    private ViewGroup reportItem;
    /**
     * Maps each of the first four MenuItemKeys.KEYS to its inflated main item row; it is filled
     * once in onFinishInflate and read by updateMenu and detach.
     */
    public HashMap mainItemViews;
    public FeedMenuView$HostView hostView;
    /**
     * Pending header offset in screen pixels, or null when none is pending; onLayout applies it
     * once and then clears it.
     */
    private Integer headerOffset;
    /**
     * Posted on attach and removed on detach, so it cannot run against a detached view.
     */
    private Runnable postLayoutAction;
    /**
     * Added to every main item's icon holder in updateMenu and removed through unbindIcon, so the
     * same instance must be used for both calls.
     */
    private AdCardData dataListener;
    private View.OnKeyListener keyListener;
    private View.OnClickListener rootClickListener;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener subItemClickListener;
    private View.OnClickListener loginClickListener;
    private View.OnClickListener logoutClickListener;
    private View.OnClickListener menuClickListener;
    private AdCardData openLinksListener;
    private AdCardData imagesListener;
    private AdCardData autoplayListener;
    private Animator.AnimatorListener animatorListener;

    /**
     * All three constructors create the same set of listener objects, each bound to this view
     * where it takes one; the child views themselves are looked up later, in onFinishInflate.
     */
    public FeedMenuView(Context context) {
        super(context);
        mainItemViews = new HashMap();
        postLayoutAction = new MenuLayoutTask(this);
        dataListener = new MenuDataListener(this);
        keyListener = new MenuKeyListener(this);
        rootClickListener = new MenuRootClickListener(this);
        itemClickListener = new MenuItemClickListener(this);
        subItemClickListener = new SubItemClickListener();
        loginClickListener = new LoginClickListener(this);
        logoutClickListener = new LogoutClickListener(this);
        menuClickListener = new MenuButtonClickListener(this);
        openLinksListener = new OpenLinksListener(this);
        imagesListener = new ImagesToggleListener(this);
        autoplayListener = new AutoplayToggleListener();
        animatorListener = new CardHideAnimatorListener(this);
    }
    
    public FeedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainItemViews = new HashMap();
        postLayoutAction = new MenuLayoutTask(this);
        dataListener = new MenuDataListener(this);
        keyListener = new MenuKeyListener(this);
        rootClickListener = new MenuRootClickListener(this);
        itemClickListener = new MenuItemClickListener(this);
        subItemClickListener = new SubItemClickListener();
        loginClickListener = new LoginClickListener(this);
        logoutClickListener = new LogoutClickListener(this);
        menuClickListener = new MenuButtonClickListener(this);
        openLinksListener = new OpenLinksListener(this);
        imagesListener = new ImagesToggleListener(this);
        autoplayListener = new AutoplayToggleListener();
        animatorListener = new CardHideAnimatorListener(this);
    }
    
    public FeedMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainItemViews = new HashMap();
        postLayoutAction = new MenuLayoutTask(this);
        dataListener = new MenuDataListener(this);
        keyListener = new MenuKeyListener(this);
        rootClickListener = new MenuRootClickListener(this);
        itemClickListener = new MenuItemClickListener(this);
        subItemClickListener = new SubItemClickListener();
        loginClickListener = new LoginClickListener(this);
        logoutClickListener = new LogoutClickListener(this);
        menuClickListener = new MenuButtonClickListener(this);
        openLinksListener = new OpenLinksListener(this);
        imagesListener = new ImagesToggleListener(this);
        autoplayListener = new AutoplayToggleListener();
        animatorListener = new CardHideAnimatorListener(this);
    }
    
    /**
     * Static lookups by id inside a row or block, so the same helpers serve main items, sub items
     * and the auth block.
     */
    public static ImageView findAuthAvatar(View view) {
        return (ImageView)view.findViewById(R.id.feed_menu_auth_avatar);
    }
    
    public static ImageView findItemIcon(View view) {
        return (ImageView)view.findViewById(R.id.feed_menu_item_icon);
    }
    
    private static TextView findItemText(View view) {
        return (TextView)view.findViewById(R.id.feed_menu_item_text);
    }
    
    public static ZenSwitch findItemSwitch(View view) {
        return (ZenSwitch)view.findViewById(R.id.feed_menu_item_switch);
    }
    
    /**
     * Removes this view's data listener from the holder so later bitmap updates stop reaching it,
     * then clears the shown image.
     */
    private void unbindIcon(ImageView view, ImageHolder holder) {
        holder.removeListener(this.dataListener);
        view.setImageBitmap(null);
    }
    
    /**
     * Fills the rows from view.menuData and returns without changes when there is no menu data. It
     * expects onFinishInflate to have built the rows and each of the four keys to have an item in
     * menuData.items, otherwise the lookups below reach null.
     */
    public static void updateMenu(FeedMenuView view) {
        if(view.menuData != null) {
            view.getContext();
            MenuAnalytics.onMenuShown();
            // Visibility 8 is GONE and 0 is VISIBLE: the auth block is hidden and left in its
            // logged-out layout, though its title text is still set below.
            view.authBlock.setVisibility(8);
            view.authBlock.findViewById(R.id.feed_menu_auth_loggedin).setVisibility(8);
            view.authBlock.findViewById(R.id.feed_menu_auth_loggedout).setVisibility(0);
            String[] mainItemsTypes = MenuItemKeys.KEYS;
            // Only the first four keys are used, matching the four rows built in onFinishInflate.
            for(int i = 0; i < 4; ++i) {
                String key = mainItemsTypes[i];
                FeedMenuItem item = (FeedMenuItem)view.menuData.items.get(key);
                ViewGroup itemView = (ViewGroup)view.mainItemViews.get(key);
                // The tag carries the item so the shared item click listener can tell which row
                // was tapped.
                itemView.setTag(item);
                // A row whose title is empty or null is GONE and takes no space.
                itemView.setVisibility(TextUtils.isEmpty(item.title) ? 8 : 0);
                FeedMenuView.findItemText(itemView).setText(item.title);
                ImageView icon = FeedMenuView.findItemIcon(itemView);
                ImageHolder iconHolder = item.icon;
                // Shows whatever bitmap the holder has right now; the listener added next lets a
                // later load update the row, and detach removes it again.
                icon.setImageBitmap(iconHolder.getBitmap());
                iconHolder.addListener(view.dataListener);
            }
            ((TextView)view.authBlock.findViewById(R.id.feed_menu_auth_text)).setText(view.menuData.authItem.title);
            FeedMenuView.findItemText(view.reportItem).setText(view.menuData.reportItem.title);
            FeedMenuView.findItemText(view.rateItem).setText(view.menuData.rateItem.title);
            FeedMenuView.findItemText(view.enableImagesItem).setText(R.string.zen_menu_enable_images);
            FeedMenuView.findItemText(view.videoAutoplayItem).setText(R.string.zen_menu_video_autoplay);
            FeedMenuView.findItemText(view.openLinksItem).setText(R.string.zen_menu_open_links);
            // Switch states are read from Settings on every update, so changes made elsewhere
            // appear the next time the menu opens.
            FeedMenuView.findItemSwitch(view.openLinksItem).setChecked(Settings.isOpenLinksEnabled());
            FeedMenuView.findItemSwitch(view.enableImagesItem).setChecked(Settings.isImagesEnabled());
            FeedMenuView.findItemSwitch(view.videoAutoplayItem).setChecked(Settings.getAutoPlayMode() == AutoPlayMode.AUTOPLAY_ALWAYS);
            // Rate and report rows share the main item click listener, so they carry their menu
            // items as tags too.
            view.rateItem.setTag(view.menuData.rateItem);
            view.reportItem.setTag(view.menuData.reportItem);
            CardData controller = view.hostView.getController();
            boolean viewIsOpenLinksVisible = Settings.isOpenLinksVisible();
            view.openLinksItem.setVisibility(viewIsOpenLinksVisible ? 0 : 8);
            boolean viewIsImagesVisible = Settings.isImagesVisible();
            view.enableImagesItem.setVisibility(viewIsImagesVisible ? 0 : 8);
            // Report and rate rows are shown only when their titles are non-empty, while the three
            // switch rows follow Settings flags.
            boolean viewIsReportVisible = !TextUtils.isEmpty(view.menuData.reportItem.title);
            view.reportItem.setVisibility(viewIsReportVisible ? 0 : 8);
            boolean viewIsRateVisible = !TextUtils.isEmpty(view.menuData.rateItem.title);
            view.rateItem.setVisibility(viewIsRateVisible ? 0 : 8);
            boolean viewIsVideoAutoplayVisible = Settings.isVideoAutoplayVisible();
            view.videoAutoplayItem.setVisibility(viewIsVideoAutoplayVisible ? 0 : 8);
        }
    }
    
    /**
     * Reverses the show animation: the background fades out in 80 ms while the card shrinks to
     * zero in 150 ms, and animatorListener receives the shrink's lifecycle callbacks.
     */
    public final void hide() {
        this.logoHeader.animateMenu(false);
        this.background.setAlpha(1f);
        this.background.animate().alpha(0f).setDuration(80L).start();
        this.card.setScaleX(1f);
        this.card.setScaleY(1f);
        this.card.animate().scaleX(0f).scaleY(0f).setInterpolator(accelerateInterpolator).setListener(this.animatorListener).setDuration(150L).start();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // menuData is refreshed from the host on every attach, so the host must already be set
        // when the view enters the window.
        this.menuData = this.hostView.getController().menuData;
        // Posting defers the task to a later turn of the main thread's message queue instead of
        // running it inside attach.
        this.post(this.postLayoutAction);
        CardData controller = this.hostView.getController();
        // A header offset set before attach needs a fresh layout pass so that onLayout can apply
        // it.
        if(this.headerOffset != null) {
            this.requestLayout();
        }
        this.logoHeader.animateMenu(true);
        this.background.setAlpha(0f);
        this.background.animate().alpha(1f).setDuration(180L).start();
        this.card.setScaleX(0f);
        this.card.setScaleY(0f);
        // View.animate() returns the same animator object for a view each time, so clearing the
        // listener stops the hide listener set in hide() from firing when this show animation
        // ends.
        this.card.animate().scaleX(1f).scaleY(1f).setInterpolator(overshootInterpolator).setListener(null).setDuration(250L).start();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(this.postLayoutAction);
        // Unbinding mirrors updateMenu: tags are cleared, icon listeners are removed and bitmaps
        // are dropped, so the holders no longer reach this view after detach.
        if(this.menuData != null) {
            String[] mainItemsTypes = MenuItemKeys.KEYS;
            for(int i = 0; i < 4; ++i) {
                String key = mainItemsTypes[i];
                FeedMenuItem item = (FeedMenuItem)this.menuData.items.get(key);
                ViewGroup itemView = (ViewGroup)this.mainItemViews.get(key);
                itemView.setTag(null);
                ImageView icon = FeedMenuView.findItemIcon(itemView);
                ImageHolder iconHolder = item.icon;
                this.unbindIcon(icon, iconHolder);
            }
            this.rateItem.setTag(null);
            this.reportItem.setTag(null);
            ImageView view = FeedMenuView.findAuthAvatar(this.authBlock);
            ImageHolder iconHolder = this.menuData.authItem.icon;
            this.unbindIcon(view, iconHolder);
            // Resets the scroll so the next opening starts at the top.
            this.cardScroll.scrollTo(0, 0);
        }
        CardData controller = this.hostView.getController();
        // If the controller marked a restore as pending, its saved state and options are applied
        // now; the flag is cleared either way, so the restore runs at most once per detach.
        if(controller.pendingRestore) {
            controller.restoreState(controller.savedState, controller.savedOptions);
        }
        controller.pendingRestore = false;
    }
     
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.logoHeader = (FeedListLogoHeader)this.findViewById(R.id.feed_menu_header);
        this.spacingView = this.findViewById(R.id.feed_menu_spacing);
        this.background = this.findViewById(R.id.feed_menu_background);
        this.cardScroll = (ScrollView)this.findViewById(R.id.feed_menu_card_view_scroll);
        this.card = (ViewGroup)this.findViewById(R.id.feed_menu_card_view);
        this.authBlock = (ViewGroup)this.findViewById(R.id.feed_menu_auth_block);
        ViewGroup mainItems = (ViewGroup)this.findViewById(R.id.feed_menu_main_items);
        String[] mainItemsTypes = MenuItemKeys.KEYS;
        // Rows are inflated with attachToRoot false so their layout params come from mainItems;
        // each is then added explicitly and recorded under its key.
        for(int i = 0; i < 4; ++i) {
            String key = mainItemsTypes[i];
            ViewGroup itemView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_main_item, mainItems, false);
            itemView.setOnClickListener(this.itemClickListener);
            this.mainItemViews.put(key, itemView);
            mainItems.addView(itemView);
        }
        ViewGroup subItems = (ViewGroup)this.findViewById(R.id.feed_menu_sub_items);
        ViewGroup root = subItems;
        // The five sub item rows share one layout, and the order in which they are added below
        // fixes their order on screen; custom items added later go after them.
        this.openLinksItem = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, root, false);
        this.enableImagesItem = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, root, false);
        this.videoAutoplayItem = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, root, false);
        this.rateItem = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, root, false);
        this.reportItem = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, root, false);
        subItems.addView(this.openLinksItem);
        subItems.addView(this.enableImagesItem);
        subItems.addView(this.videoAutoplayItem);
        subItems.addView(this.rateItem);
        subItems.addView(this.reportItem);
        // Rate and report are plain tappable rows, so their switches are hidden; the other three
        // rows act through their switches.
        FeedMenuView.findItemSwitch(this.reportItem).setVisibility(8);
        FeedMenuView.findItemSwitch(this.rateItem).setVisibility(8);
        FeedMenuView.findItemSwitch(this.openLinksItem).setListener(this.openLinksListener);
        FeedMenuView.findItemSwitch(this.enableImagesItem).setListener(this.imagesListener);
        FeedMenuView.findItemSwitch(this.videoAutoplayItem).setListener(this.autoplayListener);
        // Rate and report go through the main item listener, which reads the row's tag, while the
        // three switch rows use a separate listener.
        this.reportItem.setOnClickListener(this.itemClickListener);
        this.rateItem.setOnClickListener(this.itemClickListener);
        this.openLinksItem.setOnClickListener(this.subItemClickListener);
        this.enableImagesItem.setOnClickListener(this.subItemClickListener);
        this.videoAutoplayItem.setOnClickListener(this.subItemClickListener);
        View menuButton = this.logoHeader.findViewById(R.id.feed_header_menu);
        menuButton.setOnClickListener(this.menuClickListener);
        this.authBlock.findViewById(R.id.feed_menu_auth_button_login).setOnClickListener(this.loginClickListener);
        this.authBlock.findViewById(R.id.feed_menu_auth_button_logout).setOnClickListener(this.logoutClickListener);
        // Clicks on the root outside the card and key events go to their own listeners.
        this.setOnClickListener(this.rootClickListener);
        this.setOnKeyListener(this.keyListener);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applies a pending offset once by resizing the spacer so the menu header lands at that
        // screen y. Example: spacer 40 px, offset 100 and header at y 120 give 40 + 100 - 120 =
        // 20. With the header at y 200 the result is -60, so the header becomes INVISIBLE (4,
        // still taking space) and the spacer is clamped to 0.
        if(this.headerOffset != null) {
            int[] loc = new int[]{0, 0};
            this.logoHeader.getLocationOnScreen(loc);
            ViewGroup.LayoutParams lpSpacing = this.spacingView.getLayoutParams();
            int newH = lpSpacing.height + this.headerOffset.intValue() - loc[1];
            Object[] fmtArgs = new Object[]{Integer.valueOf(loc[1]), this.headerOffset, Integer.valueOf(newH)};
            boolean viewIsLogoHeaderEnabled = Settings.isLogoHeaderEnabled();
            // The header is shown only when the offset can be reached and Settings enables the
            // logo header.
            boolean showHeader = newH >= 0 && viewIsLogoHeaderEnabled;
            this.logoHeader.setVisibility(showHeader ? 0 : 4);
            lpSpacing.height = Math.max(0, newH);
            this.spacingView.setLayoutParams(lpSpacing);
            // Cleared so that later layout passes leave the spacer as set here.
            this.headerOffset = null;
        }
    }
    
    /**
     * Appends one switchless row per custom item after the fixed sub items, and null adds nothing.
     * Each call appends again without removing earlier rows, and each row's tag holds its item for
     * the shared click listener.
     */
    public void setCustomFeedMenuItemList(List customFeedMenuItems) {
        if (customFeedMenuItems != null) {
            Iterator iterator = customFeedMenuItems.iterator();
            
            while(iterator.hasNext()) {
                CustomFeedMenuItem item = (CustomFeedMenuItem)iterator.next();
                ViewGroup subItems = (ViewGroup)this.findViewById(R.id.feed_menu_sub_items);
                View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.yandex_zen_feed_menu_sub_item, subItems, false);
                subItems.addView(itemView);
                FeedMenuView.findItemSwitch(itemView).setVisibility(8);
                FeedMenuView.findItemText(itemView).setText(item.getTitle());
                itemView.setTag(item);
                itemView.setOnClickListener(this.itemClickListener);
            }
        }
    }
    
    /**
     * Delegates to the header, so it only works after onFinishInflate has found that view.
     */
    public void setCustomLogo(Drawable logoDrawable) {
        this.logoHeader.setCustomLogo(logoDrawable);
    }
    
    /**
     * Stored until the next onLayout; attach also requests a layout while an offset is pending.
     */
    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = Integer.valueOf(headerOffset);
    }
    
    /**
     * Must be set before attach and kept until detach, since both read getController() from it.
     */
    public void setHostView(FeedMenuView$HostView hostView) {
        this.hostView = hostView;
    }
}
