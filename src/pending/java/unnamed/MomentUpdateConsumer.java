/*
 * Change listener whose type picks the fragment it updates. Type 0 refreshes a
 * ConfScheduledInfoFragment. Any other type treats the changed object as a MomentItem and rebinds
 * only the parts of a MomentDetailSupportFragment header that match the changed field names. Each
 * field case skips its work while the fragment has no header view.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;

public final class MomentUpdateConsumer implements ObjectChangeListener {

    public final int type;

    public final TrackedFragment target;

    public MomentUpdateConsumer(TrackedFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(OptionalRow item, AppCameraPolicy changeSet) {
        switch (this.type) {
            case 0:
                ConfScheduledInfoFragment confScheduledInfoFragment = (ConfScheduledInfoFragment) this.target;
                // A missing change set counts as a change, so only an explicitly disabled set
                // skips the refresh.
                if (changeSet == null || !changeSet.disabled) {
                    confScheduledInfoFragment.refreshUi();
                }
                break;
            default:
                MomentDetailSupportFragment momentDetailSupportFragment = (MomentDetailSupportFragment) this.target;
                MomentItem momentItem = (MomentItem) item;
                DebugLogger companion = MomentDetailSupportFragment.COMPANION;
                // With no change set, or no list of changed field names, nothing in the moment
                // header is rebound.
                if (changeSet != null) {
                    String[] changedFields = (String[]) changeSet.delegate;
                    if (changedFields != null) {
                        for (String str : changedFields) {
                            if (str != null) {
                                // A Java string switch: the hash narrows the choice and equals
                                // confirms it, so an unknown field name, or one whose hash
                                // collides, falls out with no effect.
                                switch (str.hashCode()) {
                                    case -361297093:
                                        if (!str.equals("momentId")) {
                                            break;
                                        } else {
                                            // A momentId change rebinds only the moment text in
                                            // the header.
                                            View view = momentDetailSupportFragment.headerView;
                                            if (view != null) {
                                                MomentDetailSupportFragment.bindMomentText(view, momentItem);
                                            }
                                            break;
                                        }
                                    case 157058777:
                                        if (!str.equals("serverUpdateTime")) {
                                            break;
                                        } else if (momentItem.getSyncTime() != momentDetailSupportFragment.lastMomentTimestamp) {
                                            momentDetailSupportFragment.lastMomentTimestamp = momentItem.getSyncTime();
                                            Realm realm = RealmManager.getRealm();
                                            String localId = momentItem.getLocalId();
                                            // Throws NullPointerException if the moment has no
                                            // local id, before any fetch starts.
                                            localId.getClass();
                                            // The fetch is subscribed with no callbacks, so its
                                            // outcome is not observed here.
                                            MomentRealmHelper.fetchNewLogsIfAny(realm, localId, momentItem.getSyncTime()).subscribe();
                                            View view2 = momentDetailSupportFragment.headerView;
                                            if (view2 != null) {
                                                MomentDetailSupportFragment.bindMomentText(view2, momentItem);
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 1102524629:
                                        if (!str.equals("likeList")) {
                                            break;
                                        } else {
                                            View view3 = momentDetailSupportFragment.headerView;
                                            if (view3 != null) {
                                                MomentDetailSupportFragment.bindLikes(view3, momentItem);
                                                // When the adapter was never assigned,
                                                // throwUninitializedProperty raises the error; the
                                                // throw null after it is never reached.
                                                BaseQuickAdapter adapter = momentDetailSupportFragment.adapter;
                                                if (adapter == null) {
                                                    Intrinsics.throwUninitializedProperty("adapter");
                                                    throw null;
                                                }
                                                // The margins are recomputed from the adapter's
                                                // current item count, because the likes row changes
                                                // the header layout.
                                                momentDetailSupportFragment.updateDividerMargins(view3, adapter.getData().size());
                                                break;
                                            }
                                        }
                                        break;
                                    case 1536124865:
                                        if (!str.equals("serverFriend")) {
                                            break;
                                        } else {
                                            View view4 = momentDetailSupportFragment.headerView;
                                            if (view4 != null) {
                                                ((AvatarView) view4.findViewById(R.id.avatar_view)).setAvatar(momentItem);
                                                JTNameTextView jTNameTextView = (JTNameTextView) view4.findViewById(R.id.username_text_view);
                                                jTNameTextView.setText(MomentInfoValidator.getDisplayName(momentItem));
                                                jTNameTextView.setStatusObject(momentItem);
                                                break;
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

}
