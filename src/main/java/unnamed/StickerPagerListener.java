/*
 * Keeps the bottom panel in step with the emoji and sticker pager each time a new page is
 * selected. On entering the sticker-search page it shows the search field and soft keyboard. On
 * leaving that page it restores the emoji input bar, and it may scroll the chat list to the top
 * and animate the panel back in. It then updates the indicator and scrolls the given list back to
 * its start when the user returns to the first content page. Sticker pages also start a background
 * report of the pack's missing files, and the delete-emoji button shows only on the emoji page.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.emoji.EmojiIndicatorAdapter;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.im.StickerEmojiPagerAdapter;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.StickerPackRealm;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StickerPagerListener extends androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener {
    public final BottomActionPanel panel;
    public final RecyclerView recyclerView;
    /**
     * The page this listener saw last. It starts at -1, so the first selection can never count as
     * a move back to the first content page.
     */
    public int lastSelectedPage;

    public StickerPagerListener(BottomActionPanel panel, RecyclerView recyclerView) {
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.lastSelectedPage = -1;
    }

    @Override
    public final void onPageSelected(int position) {
        final BottomActionPanel panelCopy = panel;

        if (panelCopy.emojiButton.isSelected()) {
            // If emoji panel visible, track last viewed page for resuming.
            StickerEmojiPagerAdapter emojiPagerAdapter = panelCopy.emojiPagerAdapter;
            emojiPagerAdapter.trackPageView(panelCopy.chatHost.getTrackFromPath(), panelCopy.person, position);
        }
        // The indicator still holds the previous page at this point, because setSelectedPosition
        // runs only after this block; that is how leaving the search page is detected.
        final EmojiIndicatorAdapter indicatorAdapterCopy = panelCopy.indicatorAdapter;

        // The try/finally clears pendingPageReset after every page change, including when the
        // build flag skips the switch logic or that logic throws.
        try {

            if (!BuildFlags.panelSwitchDisabled) {
                if (position == panelCopy.emojiPagerAdapter.getStickerPageIndex()) { // Switching to GIF Search
                    panelCopy.setPanelButtonSelected(panelCopy.emojiButton, false);
                    panelCopy.resetPanelHeight();
                    panelCopy.showStickerSearch();
                    panelCopy.gifSearchEdit.requestFocus();
                    ((android.view.inputmethod.InputMethodManager) panelCopy.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).showSoftInput(panelCopy.gifSearchEdit, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                } else if (indicatorAdapterCopy.getSelectedPosition() == panelCopy.emojiPagerAdapter.getStickerPageIndex()) {
                    // Leaving GIF Search
                    panelCopy.setPanelButtonSelected(panelCopy.emojiButton, true);
                    panelCopy.showInputBar();
                    panelCopy.initEmojiPanel();
                    me.yokeyword.fragmentation.SupportHelper.hideSoftInput(panelCopy);
                    // While a page reset is pending, the input bar and keyboard still switch back,
                    // but the animator cancel, the list scroll and the panel animation are
                    // skipped.
                    if (!panelCopy.pendingPageReset) {
                        ValueAnimator animator = panelCopy.panelAnimator;
                        if (animator != null) {
                            animator.cancel();
                        }
                        if (!panelCopy.softInputVisible) {
                            ChatSupportFragment host = panelCopy.host;

                            // The host's binding is read only once its lifecycle has reached
                            // CREATED. Before that, the scroll and refresh are skipped, but the
                            // bottom container is still shown and animated.
                            if (host.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
                                View snackBarAnchor = host.getBinding().recyclerView;
                                snackBarAnchor.post(() -> {
                                    androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) snackBarAnchor;
                                    // The list scrolls at once only when it has finished a layout
                                    // and has none pending; otherwise the scroll waits for the
                                    // next layout pass.
                                    if (recyclerView.isLaidOut() && !recyclerView.isLayoutRequested()) {
                                        recyclerView.scrollToPosition(0);
                                    } else {
                                        // LayoutChangeAction #1 (body lost, written from its site): once, on the next layout.
                                        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                v.removeOnLayoutChangeListener(this);
                                                recyclerView.scrollToPosition(0);
                                            }
                                        });
                                    }
                                });
                                host.refreshAfterNewBundle();
                            }

                            panelCopy.showBottomContainer();
                            panelCopy.animatePanel(true, null);
                        }
                    }
                }
            }
        } finally {
            panelCopy.pendingPageReset = false;
        }

        // Update indicator selected position.
        panelCopy.indicatorAdapter.setSelectedPosition(position);
        StickerEmojiPagerAdapter pagerAdapter = panelCopy.emojiPagerAdapter;
        int firstPage;
        // firstPage is the index of the first page after the optional search and recent pages.
        // With search enabled and recent items present it is 1 + 1 = 2. With no page data it is
        // Integer.MAX_VALUE, so the check below cannot match.
        if (pagerAdapter.pageData == null) {
            firstPage = Integer.MAX_VALUE;
        } else {
            int recentPages = pagerAdapter.recentItems != null ? 1 : 0;
            firstPage = (pagerAdapter.searchEnabled ? 1 : 0) + recentPages;
        }
        // Only a move back from a later page triggers the scroll. With firstPage 2, going from
        // page 5 to page 2 scrolls to item 0, while arriving from page 1 or on the first selection
        // does not.
        if (position == firstPage && lastSelectedPage > firstPage) {
            recyclerView.smoothScrollToPosition(0);
        }

        lastSelectedPage = position;
        // Pages from getStickerStartIndex onward map to stickerPacks by offset. For example, with
        // a start index of 3, page 5 reads pack 2.
        if (position >= panelCopy.emojiPagerAdapter.getStickerStartIndex()) {
            ROStickerPack pack = (ROStickerPack) panelCopy.stickerPacks.get(position - panelCopy.emojiPagerAdapter.getStickerStartIndex());
            // A null pack makes requireNonNull throw before the launch. The report runs in
            // GlobalScope, so it is not tied to the lifecycle of the panel or its host.
            Objects.requireNonNull(pack);
            // The pack's missing files are reported for download (a block R8 had merged into a
            // shared coroutine class).
            BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> StickerPackRealm.reportMissingFiles(pack, continuation));
        }

        boolean onEmojiPage;
        if (panelCopy.emojiPagerAdapter.getEmojiPageIndex() == position) {
            onEmojiPage = true;
        } else {
            onEmojiPage = false;
        }

        // 0 and 8 are View.VISIBLE and View.GONE, so the delete button takes no space on pages
        // other than the emoji page.
        panelCopy.deleteEmojiButton.setVisibility(onEmojiPage ? 0 : 8);
        // The flag is cleared before refreshEmojiData, so a deferred emoji refresh runs once, on
        // the first visit to the emoji page after the flag was set.
        if (onEmojiPage && panelCopy.pendingEmojiRefresh) {
            panelCopy.pendingEmojiRefresh = false;
            panelCopy.emojiPagerAdapter.refreshEmojiData(panelCopy.getContext(), panelCopy.imEmojiList, true);
        }
    }

}
