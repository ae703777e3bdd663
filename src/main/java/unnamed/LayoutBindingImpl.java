/*
 * Data binding for a layout that has no bound variables. It holds child views supplied by the
 * caller and a static table from view ids to bind-array positions. Binding only clears a dirty
 * flag; invalidateAll sets the flag and requests a rebind. setVariable and onFieldChange reject
 * every input, so the views stay plain fixed references.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.cyvabex.R;

public final class LayoutBindingImpl extends ViewDataBinding {
   /**
    * Filled once in the static block. Each id maps to a distinct index from 1 to 23, in the order
    * of the put calls, and none maps to 0.
    */
   public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
   /** The mapper reads the same table under this name. */
   public static final SparseIntArray viewsWithIds = VIEW_ID_TO_INDEX;
   // The lost abstract binding of this layout held these views; the mapper passes them in.
   public final View header;
   public final ConstraintLayout headerHeight;
   public final ConstraintLayout inputLayout;
   public final JTFlipTextView headerRightImg;
   public final JTFlipTextView header404;
   public final JTFlipTextView header503;
   public final AppCompatImageView layoutHome;
   public final NestedScrollView toolbarLayout;
   public final MaterialToolbar inputText;
   public final AppCompatTextView inputTextWatcher;
   public final AppCompatTextView inputTv;
   public final AppCompatTextView toolbar;
   public final AppCompatTextView toolbarTitle;
   public final AppCompatTextView toolbarTitle404;
   public final AppCompatTextView toolbarTitle503;
   public final AppCompatTextView btnNode404Animate;
   public final AppCompatTextView btnNode503Animate;
   public final AppCompatTextView service;
   public final AppCompatTextView contacts;
   public final AppCompatTextView summary;
   /**
    * Pending-work flag: invalidateAll sets it to 1 and executeBindings sets it to 0. Every access
    * shown holds the lock on this.
    */
   public long dirtyFlags;

   /**
    * Stores the views the caller found. The base class is given 0 local observable fields, which
    * matches onFieldChange never handling a change.
    */
   public LayoutBindingImpl(DataBindingComponent bindingComponent, View root, View header, ConstraintLayout headerHeight, ConstraintLayout inputLayout, JTFlipTextView headerRightImg, JTFlipTextView header404, JTFlipTextView header503, AppCompatImageView layoutHome, NestedScrollView toolbarLayout, MaterialToolbar inputText, AppCompatTextView inputTextWatcher, AppCompatTextView inputTv, AppCompatTextView toolbar, AppCompatTextView toolbarTitle, AppCompatTextView toolbarTitle404, AppCompatTextView toolbarTitle503, AppCompatTextView btnNode404Animate, AppCompatTextView btnNode503Animate, AppCompatTextView service, AppCompatTextView contacts, AppCompatTextView summary) {
      super(bindingComponent, root, 0);
      this.header = header;
      this.headerHeight = headerHeight;
      this.inputLayout = inputLayout;
      this.headerRightImg = headerRightImg;
      this.header404 = header404;
      this.header503 = header503;
      this.layoutHome = layoutHome;
      this.toolbarLayout = toolbarLayout;
      this.inputText = inputText;
      this.inputTextWatcher = inputTextWatcher;
      this.inputTv = inputTv;
      this.toolbar = toolbar;
      this.toolbarTitle = toolbarTitle;
      this.toolbarTitle404 = toolbarTitle404;
      this.toolbarTitle503 = toolbarTitle503;
      this.btnNode404Animate = btnNode404Animate;
      this.btnNode503Animate = btnNode503Animate;
      this.service = service;
      this.contacts = contacts;
      this.summary = summary;
   }

   @Override
   public final void executeBindings() {
      // With nothing to bind, clearing the flag is the whole pass, so hasPendingBindings returns
      // false afterwards.
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      // True only between invalidateAll and the next executeBindings.
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // The flag is set under the lock before requestRebind, so the pass it schedules sees
         // pending work.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variableFactory) {
      // The layout declares no variables, so every id is reported as unhandled.
      return false;
   }

   static {
      // Keys are resource ids and values are array positions, so two ids must never share a value.
      VIEW_ID_TO_INDEX.put(R.id.m_toolbar, 1);
      VIEW_ID_TO_INDEX.put(R.id.discount_guideline, 2);
      VIEW_ID_TO_INDEX.put(R.id.discount_banner_image, 3);
      VIEW_ID_TO_INDEX.put(R.id.discount_scroll_view, 4);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_2, 5);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_13, 6);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_14, 7);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_15, 8);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_6, 9);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl, 10);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_9, 11);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_10, 12);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_11, 13);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_4, 14);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_12, 15);
      VIEW_ID_TO_INDEX.put(R.id.variable_profile_header_binding, 16);
      VIEW_ID_TO_INDEX.put(R.id.countdown_hours, 17);
      VIEW_ID_TO_INDEX.put(R.id.countdown_hour_separator, 18);
      VIEW_ID_TO_INDEX.put(R.id.countdown_minutes, 19);
      VIEW_ID_TO_INDEX.put(R.id.countdown_minute_separator, 20);
      VIEW_ID_TO_INDEX.put(R.id.countdown_seconds, 21);
      VIEW_ID_TO_INDEX.put(R.id.variable_profile_header_binding_7, 22);
      VIEW_ID_TO_INDEX.put(R.id.variable_layout_binding_impl_8, 23);
   }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never handled.
        return false;
    }
}
