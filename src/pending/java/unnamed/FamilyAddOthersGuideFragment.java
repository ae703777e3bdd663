/*
 * Fragment that gives its base class a layout resource and fixed answers for the class name, the
 * tracking source and soft-input hiding. Its toolbar comes from a view binding that a delegate
 * reads. The delegate is keyed by the property reference that the static initializer builds once
 * and stores at index 0 of $$delegatedProperties.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;

public final class FamilyAddOthersGuideFragment extends BaseSupportFragmentKt
{
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingDelegate bindingDelegate;
    
    public FamilyAddOthersGuideFragment() {
        super(2131558593);
        this.bindingDelegate = new ViewBindingDelegate(7);
    }
    
    @Override
    public final String getClassName() {
        return "JTFamilyAddOthersGuideSupportFragment";
    }
    
    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }
    
    @Override
    public final Toolbar getSupportToolbar() {
        // Index 0 is the only entry, and the static block fills it before any instance exists.
        final KProperty property = FamilyAddOthersGuideFragment.$$delegatedProperties[0];
        final MaterialToolbar toolbar = ((FragmentSupportFamilyAddOthersGuideBinding) this.bindingDelegate.getValue(this, property)).toolbar;
        return toolbar;
    }
    
    @Override
    public final String getTrackFrom() {
        return "family";
    }
    
    static {
        final PropertyReference1Impl mutablePropertyReference1Impl = new PropertyReference1Impl("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilyAddOthersGuideBinding;", FamilyAddOthersGuideFragment.class);
        Reflection.factory.getClass();
        $$delegatedProperties = new KProperty[] { mutablePropertyReference1Impl };
    }
}
