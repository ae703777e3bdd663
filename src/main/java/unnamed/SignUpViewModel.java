package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * The sign-up flow's activity-scoped view model (body lost, written from its callers: the sign-up
 * pages reach it through the activity's ViewModelProvider under the default key; the password page
 * reads the account and its type, the name, the age range and the option to finish the sign-up).
 * Each value lives in the saved state under its own name, so it survives the activity's re-creation.
 */
public final class SignUpViewModel extends ViewModel {

    /** The saved state the values live in; callers also set a few keys of their own here. */
    public final SavedStateHandle stateStore;

    /** The account's type: "username", "phone" or "email". */
    public final MutableLiveData<String> idType;
    /** The account (user name, phone number or e-mail address). */
    public final MutableLiveData<String> id;
    /**
     * These are aliases of idType and id, the same objects, so a value set through one is seen
     * through the other.
     */
    public final MutableLiveData<String> accountType;
    public final MutableLiveData<String> account;
    public final MutableLiveData<String> nickName;
    /**
     * The age values are null until something sets them.
     */
    public final MutableLiveData<Integer> ageLower;
    public final MutableLiveData<Integer> ageUpper;
    public final MutableLiveData<String> ageRangeSource;
    public final MutableLiveData<Long> ageRangeUpdateTime;
    /** The sign-up page's option box. */
    public final MutableLiveData<Boolean> optionChecked;

    public SignUpViewModel(SavedStateHandle stateStore) {
        this.stateStore = stateStore;
        // Each live data is backed by its key in the handle, so a value set on it is saved with
        // the state.
        this.idType = stateStore.getLiveData("idType");
        this.id = stateStore.getLiveData("id");
        // The account and its type are the same values under the names the password page reads.
        this.accountType = idType;
        this.account = id;
        this.nickName = stateStore.getLiveData("nickName");
        // The stored keys differ from the field names: "ageRangeLower" and "ageRangeUpper". Code
        // reading the handle directly must use these keys.
        this.ageLower = stateStore.getLiveData("ageRangeLower");
        this.ageUpper = stateStore.getLiveData("ageRangeUpper");
        this.ageRangeSource = stateStore.getLiveData("ageRangeSource");
        this.ageRangeUpdateTime = stateStore.getLiveData("ageRangeUpdateTime");
        this.optionChecked = stateStore.getLiveData("optionChecked");
    }
}
