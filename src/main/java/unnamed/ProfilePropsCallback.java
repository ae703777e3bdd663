package unnamed;

import com.cyvabex.cloud.lemon.MtcUe;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * After the sign-up's log-in (PasswordSetCallback #12, kind 21): the new account's properties (its
 * nick name, sign-up date, ...) are set on the engine and kept in the profile. Body lost; written
 * from its site and SignUpUserInfoNavFragment's saving of "Basic.NickName" (Mtc_UeSetProperty, then
 * ProfileManager.update).
 */
public final class ProfilePropsCallback implements Function1 {
    public final Map props;
    public final int kind;

    public ProfilePropsCallback(Map props, int kind) {
        this.props = props;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // Each property goes to the engine first, then to the profile. String.valueOf turns a null
        // key or value into the text "null".
        for (Object entry : props.entrySet()) {
            String name = String.valueOf(((Map.Entry) entry).getKey());
            String value = String.valueOf(((Map.Entry) entry).getValue());
            MtcUe.Mtc_UeSetProperty(0, name, value);
            // update takes the value first, then the name.
            ProfileManager.getInstance().update(value, name);
        }
        return Unit.INSTANCE;
    }
}
