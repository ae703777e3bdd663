/*
 * Click handler for the about screen's navigation items: one class serves several items, and the
 * action code given at construction picks the behavior. invoke returns Unit for every code, as a
 * Kotlin function value must.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zenrimex.cyvabex.settings.VersionActivity;
import com.zenrimex.cyvabex.ui.settings.AboutNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AboutNavClickAction implements Function1 {
    public final int action;

    public AboutNavClickAction(AboutNavFragment aboutNavFragment, int i) {
        action = i;
        fragment = aboutNavFragment;
    }

    public final AboutNavFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        int i = action;
        Unit unit = Unit.INSTANCE;
        final AboutNavFragment fragment = this.fragment;
        final View view = (View) obj;
        DelegatedProperty[] properties = AboutNavFragment.delegatedProperties;
        // Code 0 runs the fragment's primary action and 3 opens VersionActivity; 1, 2 and any
        // other code show a dialog built from a title string resource and a message string
        // resource.
        switch (i) {
            case 0:
                fragment.performPrimaryAction();
                break;
            case 1:
                Context requireContext = fragment.requireContext();
                String string = fragment.getString(2132019355);
                DialogHelper.showDialog(requireContext, string, fragment.getString(2132017740), null, null, null, 120);
                break;
            case 2:
                Context requireContext2 = fragment.requireContext();
                String string2 = fragment.getString(2132019707);
                DialogHelper.showDialog(requireContext2, string2, fragment.getString(2132018097), null, null, null, 120);
                break;
            case 3:
                BaseNavigationActivity.launch(fragment.getContext(), VersionActivity.class);
                break;
            default:
                Context requireContext3 = fragment.requireContext();
                String string3 = fragment.getString(2132019972);
                DialogHelper.showDialog(requireContext3, string3, fragment.getString(2132018434), null, null, null, 120);
        }
        return unit;
    }
}
