// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, the app's fork with page view types;
// not served): a full-screen dialog that pages through the items, each page made by the caller's
// view creator and filled by its image loader, with an optional overlay on top. Only the members the
// app calls.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.listeners.OnChildAttachStateChangeListener;
import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;
import com.stfalcon.imageviewer.loader.ItemViewCreator;
import com.stfalcon.imageviewer.loader.ItemViewTypeProvider;

import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {

    private final Context context;
    private final Builder<T> builder;
    private final List<T> images = new ArrayList<>();
    private Dialog dialog;
    private ViewPager2 pager;
    /**
     * This stub stores the view but never reads it, so the viewer opens and closes without the
     * library's animation from and back to it.
     */
    private View transitionView;

    protected StfalconImageViewer(@NonNull Context context, @NonNull Builder<T> builder) {
        this.context = context;
        this.builder = builder;
        this.images.addAll(builder.images);
        this.transitionView = builder.transitionView;
    }

    /** Opens the viewer at the builder's start position. */
    public void show() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter());
        if (builder.childAttachListener != null) {
            RecyclerView list = (RecyclerView) pager.getChildAt(0);
            list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    builder.childAttachListener.onChildViewAttachedToWindow(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    builder.childAttachListener.onChildViewDetachedFromWindow(view);
                }
            });
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        pager.setCurrentItem(builder.startPosition, false);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(d -> builder.dismissListener.onDismiss());
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            if (!builder.useDialogStyle) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        dialog.show();
    }

    /** The position of the page on screen. */
    public int getCurrentItem() {
        return pager != null ? pager.getCurrentItem() : builder.startPosition;
    }

    /** Pages the viewer to the item at that position. */
    public void setCurrentItem(int position, boolean animate) {
        if (pager != null) {
            pager.setCurrentItem(position, animate);
        }
    }

    /** Shows another list of items, keeping the position when it still exists. */
    public void updateImages(@NonNull List<T> newImages) {
        images.clear();
        images.addAll(newImages);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** The view the viewer closes back to. */
    public void updateTransitionImage(@Nullable View view) {
        transitionView = view;
    }

    /** Closes the viewer. */
    public void close() {
        if (dialog != null) {
            // This stub dismisses at once, while the library first animates the page back to the
            // transition view.
            dialog.dismiss();
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return builder.viewTypeProvider != null ? builder.viewTypeProvider.getItemViewType(position) : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = builder.viewCreator.createItemView(parent.getContext(), viewType);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            builder.imageLoader.loadImage(holder.itemView, images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private final ItemViewTypeProvider viewTypeProvider;
        private final ItemViewCreator viewCreator;
        private int startPosition;
        private View transitionView;
        private View overlayView;
        private boolean useDialogStyle;
        private OnImageChangeListener imageChangeListener;
        private OnChildAttachStateChangeListener childAttachListener;
        private OnDismissListener dismissListener;

        public Builder(@NonNull Context context, @NonNull List<T> images, @NonNull ImageLoader<T> imageLoader,
                @NonNull ItemViewTypeProvider viewTypeProvider, @NonNull ItemViewCreator viewCreator) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
            this.viewTypeProvider = viewTypeProvider;
            this.viewCreator = viewCreator;
        }

        public Builder<T> withStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> withTransitionFrom(@Nullable View view) {
            this.transitionView = view;
            return this;
        }

        public Builder<T> withUseDialogStyle(boolean useDialogStyle) {
            this.useDialogStyle = useDialogStyle;
            return this;
        }

        public Builder<T> withImageChangeListener(@Nullable OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder<T> withChildAttachStateChangeListener(@Nullable OnChildAttachStateChangeListener listener) {
            this.childAttachListener = listener;
            return this;
        }

        public Builder<T> withDismissListener(@Nullable OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder<T> withOverlayView(@Nullable View view) {
            this.overlayView = view;
            return this;
        }

        /** Builds the viewer and shows it. */
        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(context, this);
            viewer.show();
            return viewer;
        }
    }
}
