/*
 * Implements an action mode by forwarding title, subtitle and custom-view calls to an
 * ActionBarContextView and lifecycle calls to a callback holder. invalidate hands the stored menu
 * to the holder's onPrepareActionMode, item clicks go to the holder's first element, and finish
 * reports the end of the mode to the holder only once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeView implements ActionModeCallback {
   public ActionBarContextView actionBarView;
   public MultiStateHolder callback;
   public boolean finished;
   public MenuBase menu;
   public Context context;
   public WeakReference customViewRef;

   @Override
   public final MenuInflater getMenuInflater() {
      return new wva(this.actionBarView.getContext());
   }

   @Override
   public final MenuBase getMenu() {
      return this.menu;
   }

   @Override
   public final void finish() {
      // The flag makes finish idempotent: a second call does nothing, so onActionModeFinished runs
      // at most once per instance.
      if(!this.finished) {
         this.finished = true;
         this.callback.onActionModeFinished(this);
      }
   }

   @Override
   public final void setTitleOptional(boolean b) {
      // The hint is stored in the inherited field as well as pushed to the view, while
      // isTitleOptional reads it back from the view.
      this.titleOptionalHint = b;
      this.actionBarView.setTitleOptional(b);
   }

   @Override
   public final CharSequence getTitle() {
      return this.actionBarView.getTitle();
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.actionBarView.setTitle(title);
   }

   @Override
   public final boolean isTitleOptional() {
      return this.actionBarView.s;
   }

   @Override
   public final void setCustomView(View view) {
      this.actionBarView.setCustomView(view);
      // Cleared first so passing null leaves getCustomView returning null; a non-null view is held
      // only weakly, so getCustomView can also return null once the view is collected.
      this.customViewRef = null;
      if(view != null) {
         this.customViewRef = new WeakReference(view);
      }

   }

   @Override
   public final CharSequence getSubtitle() {
      return this.actionBarView.getSubtitle();
   }

   @Override
   public final View getCustomView() {
      View customView;
      if(this.customViewRef != null) {
         customView = (View)this.customViewRef.get();
      } else {
         customView = null;
      }

      return customView;
   }

   @Override
   public final void onDestroyActionMode(MenuBase mode) {
      // The prepare callback runs again before the view's menu presenter, if one exists, gets its
      // n() call; a null presenter is skipped.
      this.invalidate();
      androidx.appcompat.widget.b menuPresenter = this.actionBarView.d;
      if(menuPresenter != null) {
         menuPresenter.n();
      }

   }

   @Override
   public final void setSubtitleRes(int resId) {
      // Resolved through the stored context rather than the view's context, then routed through
      // setSubtitle.
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.actionBarView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitleRes(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   @Override
   public final void invalidate() {
      this.callback.onPrepareActionMode(this, this.menu);
   }

   @Override
   public final boolean onActionItemClicked(MenuBase mode, MenuItem item) {
      // The holder's first element is cast to h5, so any other type stored there fails with
      // ClassCastException.
      return ((h5)this.callback.first).h(this, item);
   }
}
