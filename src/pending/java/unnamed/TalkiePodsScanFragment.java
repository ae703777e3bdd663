/*
 * Fragment for a Bluetooth device scan screen. It reads its view binding through a property
 * delegate, gets a BluetoothTask view model through a StateHolder, and writes the chosen device
 * into that model's pods record. onViewCreatedSupport registers an activity-result launcher that
 * onDestroyView unregisters, so view creation must come before destruction, and the pods record
 * must already exist when the view is created. Selecting a device updates the record, refreshes
 * its formatted texts and posts an event.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import kotlin.jvm.internal.Intrinsics;

public final class TalkiePodsScanFragment extends BaseSupportFragmentKt {

  public static final PropertyRef[] PROPERTIES = {new ReceiverlessPropertyReference("binding",  "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsScanBinding;", TalkiePodsScanFragment.class)};

  public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
  public final StateHolder viewModelDelegate;
  public ActivityLauncher activityLauncher;


  public TalkiePodsScanFragment()
  {
    super( 2131558630);
    ClassRef viewModelClass = ClassRefs.classOf(BluetoothTask.class);
    FragmentOwnerSupplier storeSupplier = new FragmentOwnerSupplier(this, 0);
    FragmentOwnerSupplier factorySupplier = new FragmentOwnerSupplier(this, 1);
    FragmentOwnerSupplier ownerSupplier = new FragmentOwnerSupplier(this, 2);
    // StateHolder takes its arguments in class, store, owner, factory order, so the supplier ids
    // 0, 2 and 1 appear in that sequence.
    viewModelDelegate =
            new StateHolder(viewModelClass, storeSupplier, ownerSupplier, factorySupplier);
  }

  public final ScanBinding getBinding33()
  {
    // Each call asks the delegate again, passing this fragment and the single property reference.
    PropertyRef property = PROPERTIES[0];
    return (ScanBinding) bindingDelegate.getValue(this, property);
  }

  public final void onDeviceSelected(BluetoothDevice device) {
      // Each of the next steps rereads viewModel.pods and is skipped when it is null, so a missing
      // record leaves only the event post.
      BluetoothTask viewModel = (BluetoothTask) viewModelDelegate.getValue();

      ROTalkiePods pods = viewModel.pods;
      if (pods != null)
      {
          pods.setBluetoothName(device.getName());
      }

      ROTalkiePods pods2 = viewModel.pods;
      if (pods2 != null)
      {
          pods2.setType(device.getAddress());
      }

      ROTalkiePods headphones = viewModel.pods;
      if (headphones != null)
      {
          // Formatting runs only after both the name and the address have been written.
          TalkiePodsTextFormatter.update(headphones);
      }

      TalkiePodsEvent event = new TalkiePodsEvent();
      AppEvents.post(event);
  }

  public final void updateTexts() {

    getBinding33().titleView.setText(2132018361);
    getBinding33().descriptionView.setText(2132018362);
    getBinding33().actionButton.setText(2132018171);
    ScanBinding binding = getBinding33();
    View view = binding.actionButton;
    // 0 is View.VISIBLE, so the action button is shown once its text has been set.
    view.setVisibility(0);
  }

  @Override
  public final String getClassName() {
    return "JTTalkiePodsScanSupportFragment";
  }

  @Override
  public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    ActivityLauncher activitylauncher =
            registerForActivityResult(new LaunchContract(4),
                    new ResultCallbackAdapter(this, 3));

    activityLauncher = activitylauncher;
    AppCompatImageView btnSearching = getBinding33().searchingImage;
    BluetoothTask viewModel = (BluetoothTask) viewModelDelegate.getValue();

    // Throws NullPointerException when pods is still null, so the record must exist before the
    // view is created.
    viewModel.pods.getClass();

    btnSearching.setImageResource(2131232652);
    getBinding33().actionButton.setOnClickListener(new ClickAction(this, 11));
  }

  @Override
  public final String getTrackFrom() {
    return "";
  }

  @Override
  public final boolean getSupportHideSoftInput() {
    return false;
  }

  @Override
  public final Toolbar getSupportToolbar() {
    MaterialToolbar binding2054 = getBinding33().toolbar;
    // getClass makes a null toolbar throw NullPointerException here instead of later.
    binding2054.getClass();
    return binding2054;
  }

  @Override
  public final void onDestroyView() {

    ActivityLauncher activityLauncher = this.activityLauncher;

    // A null launcher means onViewCreatedSupport never ran; the Kotlin intrinsic throws, and the
    // throw null after it is never reached.
    if (activityLauncher == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
      throw null;
    }
    activityLauncher.unregister();
    super.onDestroyView();
  }
}
