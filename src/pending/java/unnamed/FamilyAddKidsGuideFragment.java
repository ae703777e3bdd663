/*
 * Screen for the family add-kids guide. It passes its layout resource id to BaseFragment2 and
 * reports "family" as its tracking source, along with a fixed class name. Its toolbar comes from a
 * view binding obtained through binding$delegate, keyed by the single KProperty built in the
 * static block, which is why getSupportToolbar reads index 0. Soft-input hiding is turned off for
 * this screen.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;

public final class FamilyAddKidsGuideFragment extends BaseFragment2 {
    public static final KProperty[] bindingProperties;
    public final ViewBindingDelegate binding$delegate;

    public FamilyAddKidsGuideFragment() {
        super(2131558591);
        this.binding$delegate = new ViewBindingDelegate(7);
    }

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilyAddKidsGuideBinding;", FamilyAddKidsGuideFragment.class);
        Reflection.factory.getClass();
        bindingProperties = new KProperty[]{propertyReference};
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "family";
    }

    @Override
    public final String getClassName() {
        return "JTFamilyAddKidsGuideSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = bindingProperties[0];
        MaterialToolbar toolbar = ((FragmentSupportFamilyAddKidsGuideBinding) this.binding$delegate.getValue(this, property)).toolbar;
        return toolbar;
    }
}
