/*
 * Accelerometer listener that, on a strong shake, opens a dialog showing the activity's fragment
 * tree. onSensorChanged detects the shake and calls showHierarchy. showHierarchy walks the support
 * fragment manager's fragments with collectFragments, which recursively builds MediaBucket items
 * holding a title and a child list, and hands them to a DebugHierarchyViewContainer inside an
 * AlertDialog. The dialog field keeps the last dialog, so a shake while it is still showing does
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

public final class ShakeHierarchyListener implements SensorEventListener {
   public SensorManager sensorManager;
   public HostActivity activity;
   public AlertDialog dialog;

   /**
    * Appends one MediaBucket for the fragment to container, with its children nested beneath it. A
    * null fragment adds nothing.
    */
   public static void collectFragments(ArrayList container, Fragment fragment) {
      if (fragment != null) {
         // count bounds the scan over d's entries, each of which is cast to a BackStackRecord.
         int count = fragment.getFragmentManager().F();
         String name = fragment.getClass().getSimpleName();

         if (count != 0) {
            for (int i = 0; i < count; ++i) {
               BackStackRecord record = (BackStackRecord)fragment.getFragmentManager().d.get(i);
               String recordName = record.i;
               // A record matches when its i field equals the fragment's tag or both are null. A
               // match stops the scan and leaves the name unmarked.
               if (recordName != null && recordName.equals(fragment.getTag()) || record.i == null && fragment.getTag() == null) {
                  break;
               }

               // no back stack entry matches this fragment
               if (i == count - 1) {
                  name = name + " *";
               }
            }
         } else {
            // With count 0 there is nothing to match, so the name is marked. For example, a
            // HomeFragment becomes "HomeFragment *".
            name = name + " *";
         }

         if (fragment instanceof VisibilityAwareFragment && ((VisibilityAwareFragment)fragment).isSupportVisible()) {
            name = name + "";
         }

         ArrayList children = new ArrayList<>();
         List childFragments = fragment.getChildFragmentManager().c.f();
         if (childFragments != null && childFragments.size() >= 1) {
            // Children are visited from the last index to the first, so each child list is in
            // reverse order. The top level in showHierarchy runs forward.
            for (int i = childFragments.size() - 1; i >= 0; --i) {
               Fragment child = (Fragment)childFragments.get(i);
               ShakeHierarchyListener.collectFragments(children, child);
            }
         } else {
            // A fragment without children gets a null items list rather than an empty one.
            // showHierarchy does the same when there are no top-level fragments.
            children = null;
         }

         MediaBucket item = new MediaBucket();
         item.title = name;
         item.items = children;
         container.add(item);
      }
   }

   public final void showHierarchy() {
      FragmentActivity activity = this.activity;
      Dialog dialog = this.dialog;
      // Returns early while the previous dialog is showing, so repeated shake events do not stack
      // dialogs.
      if (dialog != null && dialog.isShowing()) {
         return;
      }

      DebugHierarchyViewContainer container = new DebugHierarchyViewContainer(activity);

      ArrayList data = new ArrayList<>();
      List fragmentList = activity.getSupportFragmentManager().c.f();
      if (fragmentList != null && fragmentList.size() >= 1) {
         for (Fragment fragment : (List<Fragment>)fragmentList) {
            ShakeHierarchyListener.collectFragments(data, fragment);
         }
      } else {
         data = null;
      }
      container.a(data);
      // -1 is MATCH_PARENT for both width and height.
      container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      AlertDialogBuilder builder = new AlertDialogBuilder(activity).setView(container).setPositiveButton(android.R.string.cancel, null);
      builder.params.cancelable = true;
      (this.dialog = builder.create()).show();
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      int type = event.sensor.getType();
      float[] values = event.values;
      // Type 1 is Sensor.TYPE_ACCELEROMETER, whose x, y and z values are in m/s².
      if (type == 1) {
         float x = values[0];
         // Any single axis reaching 12 m/s² in magnitude counts as a shake. A phone lying flat
         // reads about 9.8 on z and does not trigger, while a jolt pushing x to -12.5 does.
         if (Math.abs(x) >= 12.0F || Math.abs(values[1]) >= 12.0F || Math.abs(values[2]) >= 12.0F) {
            this.showHierarchy();
         }
      }
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }
}
