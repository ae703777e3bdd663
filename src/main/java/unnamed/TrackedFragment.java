/*
 * Base fragment that inflates its layout from getLayoutId, records the page path it was opened
 * from and adds that path to every activity it starts. onCreate computes trackFromPath from the
 * arguments, so startActivity and startActivityForResult carry the computed path only after
 * onCreate has run; before that the extra holds whatever the field holds. The deprecated finish,
 * setResult and isDialogTheme hooks reach through to the host activity or to the dialog width
 * helper.
 */
package unnamed;

import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TrackedFragment extends RxFragment implements PagePathTracker {
   protected String trackFromPath;

   public TrackedFragment() {
   }

   public TrackedFragment(int layoutId) {
      super(layoutId);
   }

   public abstract int getLayoutId();

   @Deprecated
   public boolean isDialogTheme() {
      return false;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Computed once per onCreate from the arguments and this fragment; getTrackFromPath hands
      // back the stored value unchanged.
      this.trackFromPath = TrackerUtilsKt.getTrackFromPath(this.getArguments(), this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // A layout id of 0 means no layout of its own, so the base implementation supplies the view;
      // otherwise the layout is inflated without attaching it to container, as onCreateView
      // requires.
      return this.getLayoutId() != 0 ? inflater.inflate(this.getLayoutId(), container, false) : super.onCreateView(inflater, container, bundle);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // isDialogTheme returns false here, so the width is adjusted only when a subclass overrides
      // it.
      if (this.isDialogTheme()) {
         com.zenrimex.cyvabex.utils.ViewUtils.setDialogWindowWidth(view); // as the dialog fragments size their root
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      com.cyvabex.ui.MtcUtils.tintMenuItemIcons(this.getContext(), menu); // as the base fragments tint their menus
   }

   @Deprecated
   public void finish() {
      // Does nothing while detached, when getActivity returns null; setResult below follows the
      // same rule.
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   @Deprecated
   public void setResult(int resultCode, Intent data) {
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.setResult(resultCode, data);
      }

   }

   @Override
   public String getTrackFromPath() {
      return this.trackFromPath;
   }

   public void startActivity(Intent intent) {
      // putExtra changes the caller's Intent in place, so an Intent reused later already carries
      // arg_from_path.
      this.startActivity(intent.putExtra("arg_from_path", this.getTrackFromPath()), null);
   }

   @Override
   public void startActivityForResult(Intent intent, int requestCode) {
      this.startActivityForResult(intent.putExtra("arg_from_path", this.getTrackFromPath()), requestCode, null);
   }
}
