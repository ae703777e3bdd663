/*
 * Click handler for a ChatSupportFragment whose behavior depends on type. Type 0 posts a ViewTask
 * to the relation view and updates it. Type 1 resets the person's relation to a stranger from
 * chats and opens the relation details screen. Any other value opens the same screen, but only
 * when the fragment is not in selection mode and accepts input. The person's uid decides which
 * details screen class is used.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class RelationClickListener implements View.OnClickListener {
    public final int type;
    public final ChatSupportFragment fragment;

    public RelationClickListener(ChatSupportFragment chatSupportFragment, int i) {
        this.type = i;
        this.fragment = chatSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ChatSupportFragment chatSupportFragment = this.fragment;
        switch (i) {
            case 0: {
                View relationView = chatSupportFragment.getBinding().relationView;
                // The ViewTask runs later from the view's message queue, so updateRelationView
                // below runs before it.
                relationView.post(new ViewTask(relationView, 27));
                chatSupportFragment.updateRelationView();
                break;
            }
            case 1: {
                Person person = chatSupportFragment.person;
                // An uninitialized person throws through Intrinsics; the throw null after it is
                // reached only if that call returns.
                if (person == null) {
                    Intrinsics.throwUninitializedProperty("person");
                    throw null;
                }
                // These fields change on the same person object the fragment holds, so the
                // fragment's own person sees the reset too.
                person.setRelationType("Stranger");
                person.setRelationNote("");
                person.setSource("chats");
                JTRelationDetailsSupportFragment relationGroupDetailsFragment;
                // A uid accepted by isNineNineDashId gets RelationGroupDetailsFragment; any other
                // uid gets the plain details fragment.
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    relationGroupDetailsFragment = new RelationGroupDetailsFragment();
                } else {
                    relationGroupDetailsFragment = new JTRelationDetailsSupportFragment();
                }
                // The person is stored under "key_relation". The one bundle object is then used
                // both as the fragment's arguments and as delegate.newBundle before start is
                // called with 2.
                Bundle bundleA = BundleUtils2.bundleOf(new Pair("key_relation", person));
                relationGroupDetailsFragment.setArguments(bundleA);
                relationGroupDetailsFragment.delegate.newBundle = bundleA;
                chatSupportFragment.delegate.start(relationGroupDetailsFragment, 2);
                break;
            }
            default:
                // Unlike type 1, this path leaves the person's relation fields as they are. It
                // does nothing while in selection mode or when input is not allowed.
                if (!chatSupportFragment.selectionMode && chatSupportFragment.canInput()) {
                    Person person = chatSupportFragment.person;
                    if (person == null) {
                        Intrinsics.throwUninitializedProperty("person");
                        throw null;
                    }
                    JTRelationDetailsSupportFragment relationGroupDetailsFragment;
                    if (MtcExtUtils.isNineNineDashId(person.uid)) {
                        relationGroupDetailsFragment = new RelationGroupDetailsFragment();
                    } else {
                        relationGroupDetailsFragment = new JTRelationDetailsSupportFragment();
                    }
                    Bundle bundleA = BundleUtils2.bundleOf(new Pair("key_relation", person));
                    relationGroupDetailsFragment.setArguments(bundleA);
                    relationGroupDetailsFragment.delegate.newBundle = bundleA;
                    chatSupportFragment.delegate.start(relationGroupDetailsFragment, 2);
                }
                break;
        }
    }
}
