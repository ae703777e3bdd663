/*
 * Shows a person's details in a bottom dialog by hosting OutInfoChildFragment inside it.
 * newInstance stores the Person under "arg_person". Once the dialog's view exists,
 * onViewCreatedSupport reads the Person back and places the child in R.id.container. The dialog
 * has no toolbar and reports "personInfo" as its tracking source.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.dialog.BottomDialogSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.R

class OutInfoSupportFragment : BottomDialogSupportFragment() {

    companion object {

        fun newInstance(person: Person): OutInfoSupportFragment {
            val args = bundleOf(
                "arg_person" to person
            )
            return OutInfoSupportFragment().apply { arguments = args }
        }
    }

    override fun getChildLayoutId(): Int {
        return R.layout.fragment_info_bottom_sheet
    }

    override fun onViewCreatedSupport(view: View, bundle: Bundle?) {
        super.onViewCreatedSupport(view, bundle)
        // The !! throws if the fragment was created without newInstance, and
        // commitAllowingStateLoss lets the replace run even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                OutInfoChildFragment.newInstance(requireArguments().getParcelable<Person>("arg_person")!!)
            )
            .commitAllowingStateLoss()
    }

    override fun getClassName() = "OutInfoSupportFragment"

    override fun getSupportToolbar(): Toolbar? = null

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "personInfo"
}
