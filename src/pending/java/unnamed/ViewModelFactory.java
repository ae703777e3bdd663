/*
 * One factory class serves many screens. kind, fixed at construction, picks the branch in every
 * method, and arg holds that branch's input: an InitializerEntry array for 0, an Application for
 * 8, and a fragment otherwise. create(Class, extras) resolves kind 0 from the initializer table
 * and kind 8 by building a BluetoothTask from saved state. Every other kind checks extras for null
 * and falls back to create(Class), which builds the view model from the fragment's arguments or
 * shared view model. dispatch hands every kind to AppendHelper.createViewModel.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ViewModelFactory implements ViewModelFactoryRef {

    /**
     * Kinds 0 through 11 have their own cases; any other value takes the default branch, which
     * expects a VipDiscountPlanBFragment.
     */
    public final int kind;

    /**
     * Cast per kind without checks, so an arg of the wrong type throws ClassCastException at the
     * cast.
     */
    public final Object arg;

    public ViewModelFactory(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final BaseViewModel dispatch(KotlinClassRef context, SimpleCacheImpl extras) {
        // All branches make the same call with this factory, so kind does not change what this
        // method does.
        switch (kind) {
            case 0 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 1 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 2 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 3 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 4 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 5 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 6 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 7 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 8 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 9 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 10 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            case 11 -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
            default -> {
                return AppendHelper.createViewModel(this, context, extras);
            }
        }
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        // Stays null unless kind 10 finds filter types in the arguments.
        List list = null;
        Bundle args;
        switch (kind) {
            case 0 -> {
                // getClass() on a null modelClass throws NullPointerException, so each branch
                // starts as a null check.
                modelClass.getClass();
                // Kind 0 throws here for every modelClass; only the two-argument create serves it.
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            }
            case 1 -> {
                modelClass.getClass();
                androidx.fragment.app.m fragment = (RingtoneSelectionFragment) arg;
                // requireContext and requireArguments throw IllegalStateException when the
                // fragment is detached or has no arguments.
                Context context = fragment.requireContext();
                context.getClass();
                StorageConfig disableRoute = new StorageConfig();
                // StorageConfig is given the application context, not the fragment's own context.
                disableRoute.appContext = context.getApplicationContext();
                args = fragment.requireArguments();
                Object personValue = ParcelableArgs.getParcelable(args, "person", Person.class);
                // A missing person parcelable stops here with NullPointerException.
                personValue.getClass();
                // Bundle.getInt yields 0 when extra_ringtone_type is absent.
                return new RingtoneSelectionViewModel(disableRoute, (Person) personValue, fragment.requireArguments().getInt("extra_ringtone_type"));
            }
            case 2 -> {
                modelClass.getClass();
                // Kinds 2 to 7 wrap the BluetoothTask held by a view model property of their
                // fragment, read through getValue here.
                return new LiveDataHolderViewModel((BluetoothTask) ((ChangeTimeDialogFragment) arg).viewModel.getValue());
            }
            case 3 -> {
                modelClass.getClass();
                return new TalkiePodsRewardReporter((BluetoothTask) ((TalkiePodsRewardFragment) arg).sharedViewModel.getValue());
            }
            case 4 -> {
                modelClass.getClass();
                DelegatedProperty[] bindingProperties = TalkiePodsDetailsFragment.bindingProperties;
                return new DeviceControlViewModel((BluetoothTask) ((TalkiePodsDetailsFragment) arg).taskViewModel.getValue());
            }
            case 5 -> {
                modelClass.getClass();
                return new TalkiePodsSettingsViewModel((BluetoothTask) ((TalkiePodsSettingsFragment) arg).sharedViewModel.getValue());
            }
            case 6 -> {
                modelClass.getClass();
                DelegatedProperty[] bindingProperties = TalkiePodsListFragment.bindingProperties;
                return new TalkiePodsListViewModel((BluetoothTask) ((TalkiePodsListFragment) arg).supportViewModel.getValue());
            }
            case 7 -> {
                modelClass.getClass();
                return new ViewModelHolder((BluetoothTask) ((PermissionFragment) arg).primaryViewModelDelegate.getValue());
            }
            case 8 -> {
                modelClass.getClass();
                // Kind 8 needs the saved state carried in the extras, so only the two-argument
                // create supports it.
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            }
            case 9 -> {
                modelClass.getClass();
                // The fragment's context and its optional filter types select which benefit list
                // ProHelper returns.
                ProHelper instance = ProHelper.getInstance();
                Context context = ((VipBenefitsCompareFragment) arg).requireContext();
                Bundle requireArguments = ((VipBenefitsCompareFragment) arg).requireArguments();
                String[] stringArray = requireArguments.getStringArray("filterVipTypes");
                // Without filterVipTypes, null is passed instead of a list.
                List<VipBenefitInfo> vipBenefitInfoList = instance.getVipBenefitInfoList(context, stringArray != null ? ArrayUtils.toList(stringArray) : null);
                // A null benefit list throws NullPointerException rather than building an empty
                // view model.
                Objects.requireNonNull(vipBenefitInfoList);
                return new VipCompareViewModel(vipBenefitInfoList);
            }
            case 10 -> {
                modelClass.getClass();
                ProHelper instance2 = ProHelper.getInstance();
                Context context = ((VipBenefitsNewFragment) arg).requireContext();
                Bundle requireArguments2 = ((VipBenefitsNewFragment) arg).requireArguments();
                String[] stringArray2 = requireArguments2.getStringArray("filterVipTypes");
                if (stringArray2 != null) {
                    list = ArrayUtils.toList(stringArray2);
                }

                // Same lookup as kind 9, but the list builds a VipBenefitConfig.
                List<VipBenefitInfo> vipBenefitInfoList2 = instance2.getVipBenefitInfoList(context, list);
                Objects.requireNonNull(vipBenefitInfoList2);
                return new VipBenefitConfig(vipBenefitInfoList2);
            }
            case 11 -> {
                modelClass.getClass();
                Object planInfo = ParcelableArgs.getParcelable(((VipDiscountPlanFragment) arg).requireArguments(), "arg_discount_plan_info", JTVipDiscountPlanInfo.class);
                // A missing arg_discount_plan_info parcelable throws NullPointerException; kind 11
                // and the default branch differ only in the fragment class.
                planInfo.getClass();
                JTVipDiscountPlanInfo discountPlanInfo = (JTVipDiscountPlanInfo) planInfo;
                return new VipDiscountPlanViewModel(discountPlanInfo);
            }
            default -> {
                modelClass.getClass();
                // In the default branch arg must be a VipDiscountPlanBFragment, whatever the kind
                // value is.
                Object planInfo = ParcelableArgs.getParcelable(((VipDiscountPlanBFragment) arg).requireArguments(), "arg_discount_plan_info", JTVipDiscountPlanInfo.class);
                planInfo.getClass();
                JTVipDiscountPlanInfo discountPlanInfo = (JTVipDiscountPlanInfo) planInfo;
                return new VipDiscountPlanViewModel(discountPlanInfo);
            }
        }
    }

    @Override
    public final BaseViewModel create(Class modelClass, AbstractMapCache extras) {
        Object arg = this.arg;
        BaseViewModel viewModel = null;
        switch (this.kind) {
            case 0 -> {
                // extras.getClass() throws NullPointerException for null extras in every branch.
                extras.getClass();
                // The Java class is turned into a Kotlin class reference so it can be compared
                // with each entry's modelClass.
                KotlinClassRef modelClass2 = ClassNameResolver.toKotlinClass(modelClass);
                InitializerEntry[] array = ((InitializerEntry[]) arg);
                // Linear search over a copy of the table; when one class has duplicate entries,
                // the first one wins.
                InitializerEntry[] array2 = Arrays.copyOf(array, array.length);
                int length = array2.length;
                int step = 0;
                InitializerEntry found = null;
                do {
                    if (step >= length) {
                        break;
                    }
                    if (!array2[step].modelClass.equals(modelClass2)) {
                        ++step;
                        continue;
                    }
                    found = array2[step];
                    break;
                } while (true);

                BaseViewModel initialized;
                if (found != null) {
                    Function1 initializer = found.initializer;
                    // The initializer receives the extras; a null return counts the same as no
                    // entry.
                    initialized = (BaseViewModel) initializer.invoke(extras);
                } else {
                    initialized = null;
                }
                if (initialized != null) {
                    return initialized;
                }
                // Reaching this line means no usable initializer was found, and the class's
                // qualified name goes into the error.
                MultiTypeHandler.throwIllegalArgument(modelClass2.getQualifiedName(), "No initializer set for given class ");
            }
            case 1 -> {
                extras.getClass();
                // Kinds 1-7 and 9 onward ignore extras beyond the null check.
                return create(modelClass);
            }
            case 2 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 3 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 4 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 5 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 6 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 7 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 8 -> {
                extras.getClass();
                // Passes when BluetoothTask can be assigned to the requested class, so asking for
                // BluetoothTask or one of its supertypes succeeds.
                if (modelClass.isAssignableFrom(BluetoothTask.class)) {
                    SavedStateHolder savedStateHandle = SavedStateHandles.fromExtras(extras);
                    // arg must be the Application here; the new BluetoothTask gets saved state
                    // from extras and a fresh BluetoothController.
                    BluetoothController app = new BluetoothController((Application) arg);
                    return new BluetoothTask(savedStateHandle, app);
                } else {
                    // Any other requested class is refused with this message.
                    CaseDispatcher.throwIllegalArgument("Unknown ViewModel class");
                }
            }
            case 9 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 10 -> {
                extras.getClass();
                return create(modelClass);
            }
            case 11 -> {
                extras.getClass();
                return create(modelClass);
            }
            default -> {
                extras.getClass();
                return create(modelClass);
            }
        }
        return viewModel;
    }
}
