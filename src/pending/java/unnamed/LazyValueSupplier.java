/*
 * One class stands for many zero-argument suppliers. The int given at construction picks which
 * branch invoke runs. Each call recomputes its result, creating fresh objects, queries or formats,
 * and nothing is cached here. Some branches only cause side effects and return Unit. Two branches
 * throw to signal that a required composition local was not provided. Any variant without a case,
 * including negative values, returns null.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.signup.CyvaBexIdSignUpPickIdNavFragment;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import io.realm.RealmQuery;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.Unit;

public final class LazyValueSupplier implements NullaryFunction {
    public final int variant;

    public LazyValueSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            // A fixed list of message-type names, in this order.
            case 0:
                return CollectionUtils.listOf(new String[]{"FriendRequest", "NewGroup", "InviteFriend", "Registered", "Conf", "AddFriendBlacklist", "RemoveFriendBlacklist", "FriendGreeting", "FriendStartChatting", "FriendWaiting", "RiskWarning", "Recall", "StateTips", "ImStrangerForbid", "ImBlacklist", "CallLogAlert", "CallStrangerForbid", "ParentAccountAdded", "GroupNew", "GroupAdd", "GroupRemove", "GroupLeave", "GroupDismiss", "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval", "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent", "React"});
            // Cases 1, 2 and 27 act for their side effects and return Unit.
            case 1:
                TalkieHelper talkieHelper = TalkieHelper.INSTANCE;
                TalkieHelper.refresh();
                return unit;
            case 2:
                TalkieHelper.active = false;
                return unit;
            // Returns the query result over ROTalkiePods, sorted by kidsUid in ascending order.
            case 3:
                KProperty[] talkiePodsProperties = TalkiePodsListFragment.propertyDelegates;
                RealmQuery query = RealmManager.getRealm().where(ROTalkiePods.class);
                query.sort("kidsUid", SortOrder.ASCENDING);
                return query.n();
            // Wraps each preset from EffectPresets in an EffectEntry. It then combines those
            // entries with a single entry built from null. The list capacity comes from
            // collectionSizeOrDefault with 10 as the fallback.
            case 4:
                VideoEffectsDialog videoEffectsDialog = VideoEffectsFragment.videoEffectsDialog;
                Collection collection = (Collection) CollectionUtils.listOfSingle(new EffectEntry(null));
                List<EffectPreset> list = (List) EffectPresets.presets.getValue();
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
                for (EffectPreset preset : list) {
                    arrayList.add(new EffectEntry(preset));
                }
                return CollectionOps.plus(arrayList, collection);
            // Gives null when the config is disabled, when the stored text is empty, or when the
            // text is not valid JSON. A parse failure is logged before null is returned.
            case 5:
                JSONObject config = null;
                if (!ConfigUtil1.disabled) {
                    String configKey = ConfigKeys.key("abGroupPaywall");
                    String configText = ((RemoteConfigStore) ConfigReader.instance).getString(configKey);
                    // An empty string is treated the same as a missing value, so no parse is
                    // attempted.
                    if (configText.length() <= 0) {
                        configText = null;
                    }
                    if (configText != null) {
                        try {
                            config = new JSONObject(configText);
                        } catch (Throwable th) {
                            LogUtils.error("parse vip benefit config fail:", th.getMessage(), "JTVipBenefitConfig");
                        }
                    }
                }
                return config;
            // Parses seven ARGB color strings into an int array. The loop bound of 7 must match
            // the array length, or indexing fails.
            case 6:
                AppHelpers appHelpers = VipBenefitsNewFragment.appHelpers;
                String[] colorStrings = {"#FFDBDFE7", "#FFCED4DA", "#FFD3D9DE", "#FFE7ECF1", "#FFE9EEF4", "#FFD2D5DA", "#FFD2D5DA"};
                ArrayList colors = new ArrayList(7);
                for (int i = 0; i < 7; i++) {
                    colors.add(Integer.valueOf(Color.parseColor(colorStrings[i])));
                }
                return CollectionOps.toIntArray(colors);
            // Cases 7, 8 and 10 each build a new US-locale format with the pattern "00", which
            // pads to two digits: 5 becomes "05" and 12 stays "12".
            case 7:
                VipDiscountPlanCompanion planCompanion = VipDiscountPlanFragment.companion;
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                decimalFormat.applyPattern("00");
                return decimalFormat;
            case 8:
                VipDiscountPlanBCompanion planBCompanion = VipDiscountPlanBFragment.companion;
                DecimalFormat decimalFormat2 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                decimalFormat2.applyPattern("00");
                return decimalFormat2;
            // With "#.00", 3.5 formats as "3.50" and 0.5 as ".50", because the integer part has no
            // forced digit. US symbols keep the decimal separator a dot.
            case 9:
                return new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            case 10:
                VipDiscountPurchaseCompanion purchaseCompanion = VipDiscountPurchaseFragment.companion;
                DecimalFormat decimalFormat3 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                decimalFormat3.applyPattern("00");
                return decimalFormat3;
            // Builds a purchase trace tagged "discount" for the Premium type, leaving the
            // remaining arguments null.
            case 11:
                VipDiscountPurchaseCompanion purchaseCompanion2 = VipDiscountPurchaseFragment.companion;
                return new JTVipPurchaseTrace("discount", VipType.Premium.getValue(), null, null, null, 252);
            // Cases 12, 13, 25 and 26 each return a fresh, empty NavArguments.
            case 12:
                KProperty[] loginProperties = CyvaBexIdLoginNavFragment.propertyDelegates;
                return new NavArguments();
            case 13:
                KProperty[] signUpProperties = CyvaBexIdSignUpPickIdNavFragment.propertyDelegates;
                return new NavArguments();
            // An exact, case-sensitive comparison of the device brand.
            case 14:
                return Boolean.valueOf(Build.BRAND.equals("google"));
            case 15:
                return new IntPair(0, 0);
            // Cases 16 and 18 serve as defaults for composition locals that must be provided.
            // Reading either without a provider fails immediately.
            case 16:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 17:
                LocalProvider ownerLocal = LocalOwnerHolder.local;
                return DefaultOwners.defaultOwner;
            // Returns the shared default owner instead of throwing.
            case 18:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            // Cases 19 and 20 return the absolute path of the public DCIM or Pictures directory,
            // or null when the platform gives no directory.
            case 19:
                MediaPickHelper mediaPickHelper = MediaPickActivity.helper;
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                return externalStoragePublicDirectory != null ? externalStoragePublicDirectory.getAbsolutePath() : null;
            case 20:
                MediaPickHelper mediaPickHelper2 = MediaPickActivity.helper;
                File externalStoragePublicDirectory2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                return externalStoragePublicDirectory2 != null ? externalStoragePublicDirectory2.getAbsolutePath() : null;
            case 21:
                return new StateStore();
            // Registers an initializer for InitializedModel and returns the built result.
            case 22:
                InitializerBuilder initializerBuilder = new InitializerBuilder(0);
                InitializerFunction initializer = new InitializerFunction(15);
                initializerBuilder.addInitializer(ReflectionHelper.kotlinClassOf(InitializedModel.class), initializer);
                return initializerBuilder.build();
            // Queries friend requests from the shared realm, passing the flags false and true.
            case 23:
                KProperty[] newFriendsProperties = NewFriendsSupportFragment.propertyDelegates;
                return FriendRequestQueries.query(RealmManager.getRealm(), false, true);
            case 24:
                return new DefaultHandler();
            case 25:
                KProperty[] passwordProperties = PasswordNavFragment.propertyDelegates;
                return new NavArguments();
            case 26:
                KProperty[] pickIdProperties = PickCyvaBexIdNavFragment.propertyDelegates;
                return new NavArguments();
            case 27:
                ListSupplier.shared.reset();
                return unit;
            // Backs the registry with a LinkedHashMap, so entries keep their insertion order.
            case 28:
                return new MapRegistry(new LinkedHashMap());
            default:
                LocalProvider registryLocal = LocalRegistryHolder.local;
                return null;
        }
    }
}
