/*
 * One TextWatcher type serves several text inputs: the kind fixed at construction picks a switch
 * branch in each callback and decides what type target is cast to. Kinds 0 and 2 to 5 act after an
 * edit, updating password-rule, character-count, action-view or search-type state on a fragment.
 * Kinds 1, 6 and 7 act during an edit, reformatting a join number or updating a SearchView. Any
 * kind outside 0 to 7 releases a Releasable3 on each change. Kind and target type must match, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import kotlin.text.StringsKt;

public final class MultiTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * A fragment for kinds 0 to 5, an appcompat SearchView for 6, a material SearchView for 7,
     * otherwise a Releasable3.
     */
    public final Object target;

    public MultiTextWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void afterSearchViewChanged(Editable editable) {
    }

    private final void afterMaterialSearchChanged(Editable editable) {
    }

    private final void afterDefaultChanged(Editable editable) {
    }

    private final void beforeChangePasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeFeedbackChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforePasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforePhoneLoginChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeSearchFriendsChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeSearchViewChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeMaterialSearchChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeDefaultChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onChangePasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onFeedbackChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPhoneLoginChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onSearchFriendsChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = 0;
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ChangePasswordNavFragment changePasswordNavFragment = (ChangePasswordNavFragment) obj;
                // Validity is recomputed from the whole text on every edit; String.valueOf turns a
                // null Editable into the text "null" rather than throwing.
                changePasswordNavFragment.pendingAutofill = PasswordChecker.INSTANCE.isValid(String.valueOf(editable));
                VectorCompatTextView vectorCompatTextView = changePasswordNavFragment.getBinding6().passwordRuleView;
                vectorCompatTextView.getClass();
                // The rule view gets selectedState only while the password passes PasswordChecker;
                // otherwise it gets 0.
                if (changePasswordNavFragment.pendingAutofill) {
                    i = changePasswordNavFragment.selectedState;
                }
                changePasswordNavFragment.updateButtonState(vectorCompatTextView, i);
                return;
            case 1:
                // Kind 1 does its real work in onTextChanged; here it only null-checks the
                // Editable.
                editable.getClass();
                return;
            case 2:
                FeedbackNavFragment feedbackNavFragment = (FeedbackNavFragment) obj;
                vf6[] kPropertyArr = FeedbackNavFragment.delegates;
                // The counter reads the fragment's content text rather than editable, so 42
                // characters show "42/500"; sending is enabled for any non-empty content.
                feedbackNavFragment.getBinding23().countView.setText(feedbackNavFragment.getContentText().length() + "/500");
                feedbackNavFragment.updateSendEnabled(feedbackNavFragment.getContentText().length() > 0);
                return;
            case 3:
                PasswordNavFragment passwordNavFragment = (PasswordNavFragment) obj;
                // Same rule as kind 0, but the result is stored in passwordEdited and applied
                // through applyTextState.
                passwordNavFragment.passwordEdited = PasswordChecker.INSTANCE.isValid(String.valueOf(editable));
                VectorCompatTextView vectorCompatTextView2 = passwordNavFragment.getBinding20().passwordRuleView;
                vectorCompatTextView2.getClass();
                int i3 = 0;
                if (passwordNavFragment.passwordEdited) {
                    i3 = passwordNavFragment.selectedState;
                }
                passwordNavFragment.applyTextState(vectorCompatTextView2, i3);
                return;
            case 4:
                PhoneLoginNavFragment phoneLoginNavFragment = (PhoneLoginNavFragment) obj;
                vf6[] kPropertyArr2 = PhoneLoginNavFragment.delegatedProperties;
                View view = phoneLoginNavFragment.getBinding17().actionView;
                view.getClass();
                // 0 is View.VISIBLE, so any edit shows the action view, and this watcher never
                // hides it again.
                view.setVisibility(0);
                return;
            case 5:
                SearchFriendsSupportFragment searchFriendsSupportFragment = (SearchFriendsSupportFragment) obj;
                // Blank text, including whitespace only, gives search type 0; anything else gives
                // 1.
                int i4 = StringsKt.isBlank(String.valueOf(editable)) ? 0 : 1;
                vf6[] kPropertyArr3 = SearchFriendsSupportFragment.bindingProperties;
                searchFriendsSupportFragment.setSearchType(i4);
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // Only kind 1 looks at the text before a change, and only to null-check it.
                charSequence.getClass();
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int length;
        switch (this.kind) {
            case 0:
                return;
            case 1:
                ConfJoinFragment confJoinFragment = (ConfJoinFragment) this.target;
                charSequence.getClass();
                // Reformatting runs only for non-empty text while ready is false.
                if (charSequence.length() > 0 && !confJoinFragment.ready) {
                    String insertDashes = imf.a(charSequence);
                    // Positive when reformatting added characters, negative when it removed some.
                    int length2 = insertDashes.length() - charSequence.length();
                    if (!TextUtils.equals(insertDashes, charSequence)) {
                        // Keep the cursor in place after dashes were added or removed
                        int i4 = i3 + i + length2;
                        // Typing one digit at start i=3 into "123" (before i2=0, count i3=1) that
                        // comes back as "123-4" gives length2=1 and i4=1+3+1=5, which equals the
                        // new length and stays 5. When length2 is 0, the sum is used unchanged.
                        if (length2 != 0) {
                            // The cursor is capped at 12, then clamped to the bounds of the
                            // reformatted text.
                            if (i4 > 12) {
                                i4 = 12;
                            } else if (i4 >= insertDashes.length()) {
                                i4 = insertDashes.length();
                            } else if (i4 < 0) {
                                i4 = 0;
                            } else if (i < insertDashes.length() && insertDashes.charAt(i) == '-') {
                                if (i2 > 0 && length2 > 0) {
                                    i4 -= length2;
                                }
                            } else if (i2 > 0 && length2 < 0) {
                                i4 -= length2;
                            }
                        }
                        // setText fires onTextChanged again. With ready true, that nested call
                        // skips reformatting instead of looping. It is reset afterwards so later
                        // user edits are formatted again.
                        confJoinFragment.ready = true;
                        confJoinFragment.getBinding67().numberInput.setText(insertDashes);
                        confJoinFragment.getBinding67().numberInput.setSelection(i4);
                        confJoinFragment.ready = false;
                    }
                    View view2 = confJoinFragment.getBinding67().joinButton;
                    // Counts the characters left after removing dashes: "123-456-7890" has 10 and
                    // enables join, while "123-456-789" has 9 and disables it.
                    String obj = confJoinFragment.getBinding67().numberInput.getText().toString();
                    String digits;
                    if (obj != null) {
                        digits = obj.replace("-", "");
                    } else {
                        digits = "";
                    }
                    view2.setEnabled(digits.length() >= 10);
                    return;
                }
                // Clearing the field disables join; a non-empty change made while ready is true
                // leaves the button as it was.
                if (charSequence.length() == 0) {
                    confJoinFragment.getBinding67().joinButton.setEnabled(false);
                }
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                SearchView searchView2 = (SearchView) this.target;
                searchView2.b0 = searchView2.p.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView2.b0);
                // v receives true when the stored text is non-empty.
                searchView2.v(!isEmpty);
                // w is hidden (8, View.GONE) unless W is set, P is not and the text is empty; in
                // that case u is hidden and w shown (0, View.VISIBLE).
                int visibility = 8;
                if (searchView2.W && !searchView2.P && isEmpty) {
                    searchView2.u.setVisibility(8);
                    visibility = 0;
                }
                searchView2.w.setVisibility(visibility);
                searchView2.r();
                searchView2.u();
                // K.h receives the text only when it differs from a0, the value stored at the end
                // of the previous call, and is skipped when K is null.
                if (searchView2.K != null && !TextUtils.equals(charSequence, searchView2.a0)) {
                    searchView2.K.h(charSequence.toString());
                }
                searchView2.a0 = charSequence.toString();
                return;
            case 7:
                com.google.android.material.search.SearchView searchView3 = (com.google.android.material.search.SearchView) this.target;
                // l is visible (0) while there is text and gone (8) when the field is empty.
                if (charSequence.length() > 0) {
                    length = 0;
                } else {
                    length = 8;
                }
                searchView3.l.setVisibility(length);
                return;
            default:
                Releasable3 releasable = (Releasable3) this.target;
                // A null target is skipped; otherwise release() runs again on each further change.
                if (releasable != null) {
                    releasable.release();
                }
                return;
        }
    }
}
