/*
 * Builds the custom panel view of a confirm dialog for one person. It inflates a data-bound layout
 * from the host's inflater, writes the person's display name into the binding and forces a rebind.
 * It then returns the binding's root for the dialog to show.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.view.View;

import androidx.fragment.app.r;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.model.Person;

import unnamed.AddFriendWaitingBinding;
import unnamed.BindingInflater;
import androidx.databinding.ViewDataBinding;

public final class JTAddFriendWaitingDialog$show$1$action$1 extends ConfirmDialogCustomPanelFunction {
    public final r host;
    public final Person person;

    public JTAddFriendWaitingDialog$show$1$action$1(r host, Person person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public final View createView() {
        // Each call to createView inflates a new binding with no parent and not attached, so every
        // call returns a fresh view.
        ViewDataBinding inflated = BindingInflater.inflate(host.getLayoutInflater(), 2131559151, null, false);
        AddFriendWaitingBinding binding = (AddFriendWaitingBinding) inflated;
        binding.displayName = person.displayName;
        // mark the bound value dirty, then notify and rebind
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(10);
        binding.requestRebind();
        View root = binding.root;
        return root;
    }
}
