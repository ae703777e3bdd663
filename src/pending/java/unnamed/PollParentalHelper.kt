/*
 * Gathers many small single-purpose callbacks behind one class, whose integer kind is fixed per
 * instance and, within this class, changes only what toString returns. Several interface methods
 * ignore their arguments and return a constant or a fresh object, while the rest cast their input
 * and wrap a single library call. The companion object holds preset instances and static entry
 * points for polls and parental control. Poll data goes from server JSON into a Realm update, from
 * a CallLog into display text with a clickable title, and from a tap into an analytics event and a
 * web page whose host is cached in H5Host.cached. Parental-control calls either send a JSON
 * message through CallLogStore, on the IO dispatcher and then on DefaultDispatchers, or build
 * reactive chains around VipPurchaseLauncher and a sensitive-info dialog.
 */
package unnamed

import com.cyvabex.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.realm.RealmHelper
import io.realm.Case
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.settings.SettingsEnvironment
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.json.JSONObject
import kotlin.coroutines.Continuation
import io.reactivex.internal.functions.Functions
import kotlin.Pair

/**
 * One object answers to every listed interface, so a caller picks behaviour by the interface it
 * holds, not by the instance. The kind value is set once in the constructor, and toString is the
 * only member here that reads it.
 */
class PollParentalHelper(@JvmField val kind: Int) : ConfigHolder6, Interface2, Resolver2, Interface4, SuccessContinuation<Any?, Any?>,
    Interface6, ImageFilter, FileChecker, FileEncoder, ItemPredicate, ValueSupplier, Handler2, TreeSource, DependencyFactory {

    /**
     * Returns false at once without reading the loader or suspending, so a coroutine awaiting this
     * resolver resumes immediately with false.
     */
    override fun resolve(loader: CallLogLoader2, continuation: Continuation<Any?>): Any? {
        return false
    }

    /**
     * Builds a new DefaultDataSource on every call; nothing is cached, so two callers never share
     * a source.
     */
    override fun createDataSource(): DataSource {
        return DefaultDataSource()
    }

    /**
     * Rejects every file regardless of its path or contents, so a filter built on this check lets
     * no file through.
     */
    override fun accepts(file: File): Boolean {
        return false
    }

    /**
     * Task continuation: a Bundle holding the key "google.messenger" becomes a completed task with
     * a null result, and any other Bundle, or null, passes through unchanged. For example, an
     * empty Bundle yields a task whose result is that same Bundle. A non-Bundle input fails the
     * cast with ClassCastException before any task is made.
     */
    override fun then(o: Any?): Task<Any?> {
        val bundle = o as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult<Any?>(null)
        } else {
            Tasks.forResult<Any?>(bundle)
        }
    }

    /**
     * The preference must be an EditTextPreference, or the cast throws. When its text is null or
     * empty, the summary is the fixed title string from resources; otherwise the entered text
     * itself is shown, so typing "123" makes the summary "123".
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        preference as EditTextPreference
        return when {
            TextUtils.isEmpty(preference.text) -> preference.context.getString(R.string.setting_edit_phone_title)
            else -> preference.text
        }
    }

    /**
     * Asks the container for the value stored under a key built from ExperimentalMarker and
     * Executor, casts it to Executor and wraps it with DispatcherHelper.fromExecutor. The cast
     * throws if the container returns anything other than an Executor.
     */
    override fun create(container: BluetoothController): Any? {
        return container.get(ConfigSource3(ExperimentalMarker::class.java, Executor::class.java)).let {
            DispatcherHelper.fromExecutor(it as Executor)
        }
    }

    /**
     * Returns false only when "result" is not 1; optInt yields 0 for a missing key, so a response
     * without "result" also gives false. A missing "data" object or a poll that JsonHelper cannot
     * build returns true without touching the database. Malformed JSON makes the JSONObject
     * constructor throw before any of these checks run.
     */
    suspend fun parsePollResponse(s: String): Boolean {
        JSONObject(s).let { json ->
            if (json.optInt("result") != 1) return false
            val data = json.optJSONObject("data") ?: return true
            val poll = JsonHelper.fromJsonClass(data.toString(), ROPoll::class.java) as ROPoll? ?: return true

            // The creator uid comes from the nested "creator" object. With no "creator" it becomes
            // null, and with a "creator" that lacks "uid" optString makes it an empty string. For
            // example, {"creator":{"uid":"u1"}} gives "u1".
            poll.creatorUid = data.optJSONObject("creator")?.optString("uid")
            // The parsed poll is handed to work on the IO dispatcher, and this call suspends until
            // that work returns.
            // (a block R8 had merged into a shared suspend class)
            kotlinx.coroutines.withContext(CoroutineScope2.io()) {
                // use closes the Realm after the query and the optional transaction, even when
                // either one throws, so no instance is left open on the IO thread.
                RealmHelper.getInstance().use { pollRealm ->
                    val storedPoll = pollRealm.where(ROPoll::class.java)
                        .equalTo("pollId", poll.pollId, Case.SENSITIVE)
                        .beginGroup()
                        .notEqualTo("creatorUid", poll.creatorUid, Case.SENSITIVE)
                        .or()
                        .notEqualTo("endTime", poll.endTime)
                        .or()
                        .notEqualTo("hasVoted", poll.isHasVoted)
                        .endGroup()
                        .findFirst()
                    // A stored record is matched only when it has the same pollId and differs in
                    // at least one of creatorUid, endTime or hasVoted. If a stored poll has
                    // hasVoted false and the fresh copy has true, it matches and the transaction
                    // runs. A record equal in all three fields, or no record with that id, leaves
                    // the database untouched.
                    if (storedPoll != null) {
                        // The transaction is given both the stored record and the freshly parsed
                        // poll, so the write can carry the server values into the managed object
                        // inside one Realm transaction.
                        pollRealm.executeTransaction(SuspendTask(7, storedPoll, poll))
                    }
                }
            }
            // True means the response was accepted, whether or not a local record was changed.
            return true
        }
    }

    /**
     * Both branches center the sizes within size and write the offsets into positions. The only
     * difference is the last flag passed to distributeCentered: true for any direction other than
     * Ltr.
     */
    override fun arrange(density: Density, size: Int, sizes: IntArray, layoutDirection: LayoutAlignment, positions: IntArray) {
        if (layoutDirection == LayoutAlignment.Ltr) {
            CommonUtils.distributeCentered(size, sizes, positions, false)
        } else {
            CommonUtils.distributeCentered(size, sizes, positions, true)
        }
    }

    /**
     * This overload ignores density and always passes false, so it behaves like the Ltr branch of
     * the other arrange.
     */
    override fun arrange(size: Int, density: ScreenDensity, sizes: IntArray, positions: IntArray) {
        CommonUtils.distributeCentered(size, sizes, positions, false)
    }

    /**
     * The argument must be a PermissionRequest, or the cast throws. The predicate holds exactly
     * when that request's granted flag is set.
     */
    override fun test(o: Any?): Boolean {
        val permReq = o as PermissionRequest
        return permReq.granted
    }

    /**
     * Writes the whole ByteBuffer to the file and reports success with true. An IOException is
     * caught and turned into false, and a debug message is logged only when Log.isLoggable allows
     * it for the "ByteBufferEncoder" tag. Other exceptions propagate, and options is not read.
     */
    override fun encode(o: Any?, file: File, options: EncodeOptions): Boolean {
        val buffer = o as ByteBuffer
        return try {
            ByteBufferFiles.write(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    /**
     * Makes one registerEncoder call per class, each pairing a class with the INSTANCE singleton
     * of its matching encoder. After this runs, config can find an encoder for any of these
     * classes. Adding a new type means adding one line here with its encoder singleton.
     */
    fun registerFactories(config: EncoderConfig3) {
        config.registerEncoder(ComponentBundle::class.java, ComponentBundleEncoder.INSTANCE)
        config.registerEncoder(SettingsSnapshot2::class.java, SettingsSnapshot2Encoder.INSTANCE)
        config.registerEncoder(NavigationUtils::class.java, NavigationUtilsEncoder.INSTANCE)
        config.registerEncoder(StringNormalizer::class.java, StringNormalizerEncoder.INSTANCE)
        config.registerEncoder(GroupRequestQueries::class.java, GroupRequestQueriesEncoder.INSTANCE)
        config.registerEncoder(ProcessStateUtils::class.java, ProcessStateUtilsEncoder.INSTANCE)
        config.registerEncoder(AcornRecord::class.java, AcornRecordEncoder.INSTANCE)
        config.registerEncoder(AlderRecord::class.java, AlderRecordEncoder.INSTANCE)
        config.registerEncoder(SettingsSnapshot::class.java, SettingsSnapshotEncoder.INSTANCE)
        config.registerEncoder(ProfileUtils::class.java, ProfileUtilsEncoder.INSTANCE)
        config.registerEncoder(AmberRecord::class.java, AmberRecordEncoder.INSTANCE)
        config.registerEncoder(CodecUtil::class.java, CodecUtilEncoder.INSTANCE)
        config.registerEncoder(Key::class.java, KeyEncoder.INSTANCE)
        config.registerEncoder(RewardPageHelper::class.java, RewardPageHelperEncoder.INSTANCE)
        config.registerEncoder(MediaConfig::class.java, MediaConfigEncoder.INSTANCE)
        config.registerEncoder(SizeUtils::class.java, SizeUtilsEncoder.INSTANCE)
        config.registerEncoder(AnvilRecord::class.java, AnvilRecordEncoder.INSTANCE)
        config.registerEncoder(ToastUtil::class.java, ToastUtilEncoder.INSTANCE)
        config.registerEncoder(ArborRecord::class.java, ArborRecordEncoder.INSTANCE)
        config.registerEncoder(AspenRecord::class.java, AspenRecordEncoder.INSTANCE)
        config.registerEncoder(FeatureBundle::class.java, FeatureBundleEncoder.INSTANCE)
        config.registerEncoder(PlayerConfig::class.java, PlayerConfigEncoder.INSTANCE)
        config.registerEncoder(SessionConfigHolder::class.java, SessionConfigHolderEncoder.INSTANCE)
        config.registerEncoder(BadgerRecord::class.java, BadgerRecordEncoder.INSTANCE)
        config.registerEncoder(BasaltRecord::class.java, BasaltRecordEncoder.INSTANCE)
        config.registerEncoder(BeaconRecord::class.java, BeaconRecordEncoder.INSTANCE)
        config.registerEncoder(BirchRecord::class.java, BirchRecordEncoder.INSTANCE)
        config.registerEncoder(BisonRecord::class.java, BisonRecordEncoder.INSTANCE)
        config.registerEncoder(BrambleRecord::class.java, BrambleRecordEncoder.INSTANCE)
        config.registerEncoder(BronzeRecord::class.java, BronzeRecordEncoder.INSTANCE)
        config.registerEncoder(CanyonRecord::class.java, CanyonRecordEncoder.INSTANCE)
        config.registerEncoder(NetworkMapper::class.java, NetworkMapperEncoder.INSTANCE)
        config.registerEncoder(CedarRecord::class.java, CedarRecordEncoder.INSTANCE)
        config.registerEncoder(CinderRecord::class.java, CinderRecordEncoder.INSTANCE)
        config.registerEncoder(ParentalGuard::class.java, ParentalGuardEncoder.INSTANCE)
        config.registerEncoder(CobaltRecord::class.java, CobaltRecordEncoder.INSTANCE)
        config.registerEncoder(MediaKeyHandler::class.java, MediaKeyHandlerEncoder.INSTANCE)
        config.registerEncoder(CoralRecord::class.java, CoralRecordEncoder.INSTANCE)
        config.registerEncoder(FamilyHelper::class.java, FamilyHelperEncoder.INSTANCE)
        config.registerEncoder(CrestRecord::class.java, CrestRecordEncoder.INSTANCE)
        config.registerEncoder(CypressRecord::class.java, CypressRecordEncoder.INSTANCE)
        config.registerEncoder(DeltaRecord::class.java, DeltaRecordEncoder.INSTANCE)
        config.registerEncoder(DuneRecord::class.java, DuneRecordEncoder.INSTANCE)
        config.registerEncoder(RingtoneUtils::class.java, RingtoneUtilsEncoder.INSTANCE)
        config.registerEncoder(EmberRecord::class.java, EmberRecordEncoder.INSTANCE)
        config.registerEncoder(FalconRecord::class.java, FalconRecordEncoder.INSTANCE)
        config.registerEncoder(FernRecord::class.java, FernRecordEncoder.INSTANCE)
        config.registerEncoder(ViewGeometryUtils::class.java, ViewGeometryUtilsEncoder.INSTANCE)
        config.registerEncoder(ViewHelpers::class.java, ViewHelpersEncoder.INSTANCE)
        config.registerEncoder(FjordRecord::class.java, FjordRecordEncoder.INSTANCE)
        config.registerEncoder(FlintRecord::class.java, FlintRecordEncoder.INSTANCE)
        config.registerEncoder(GarnetRecord::class.java, GarnetRecordEncoder.INSTANCE)
        config.registerEncoder(BitmapFromDrawable::class.java, BitmapFromDrawableEncoder.INSTANCE)
        config.registerEncoder(GlacierRecord::class.java, GlacierRecordEncoder.INSTANCE)
        config.registerEncoder(GraniteRecord::class.java, GraniteRecordEncoder.INSTANCE)
        config.registerEncoder(GroveRecord::class.java, GroveRecordEncoder.INSTANCE)
        config.registerEncoder(SessionFactory::class.java, SessionFactoryEncoder.INSTANCE)
        config.registerEncoder(EnumRegistry::class.java, EnumRegistryEncoder.INSTANCE)
        config.registerEncoder(HarborRecord::class.java, HarborRecordEncoder.INSTANCE)
        config.registerEncoder(HazelRecord::class.java, HazelRecordEncoder.INSTANCE)
        config.registerEncoder(HeronRecord::class.java, HeronRecordEncoder.INSTANCE)
        config.registerEncoder(HollowRecord::class.java, HollowRecordEncoder.INSTANCE)
        config.registerEncoder(IndigoRecord::class.java, IndigoRecordEncoder.INSTANCE)
        config.registerEncoder(IronwoodRecord::class.java, IronwoodRecordEncoder.INSTANCE)
        config.registerEncoder(UrlNormalizer::class.java, UrlNormalizerEncoder.INSTANCE)
        config.registerEncoder(FileUploadTracker::class.java, FileUploadTrackerEncoder.INSTANCE)
        config.registerEncoder(IvoryRecord::class.java, IvoryRecordEncoder.INSTANCE)
        config.registerEncoder(JasperRecord::class.java, JasperRecordEncoder.INSTANCE)
        config.registerEncoder(MediaHelper::class.java, MediaHelperEncoder.INSTANCE)
        config.registerEncoder(JuniperRecord::class.java, JuniperRecordEncoder.INSTANCE)
        config.registerEncoder(KestrelRecord::class.java, KestrelRecordEncoder.INSTANCE)
        config.registerEncoder(ErrorUtils2::class.java, ErrorUtils2Encoder.INSTANCE)
        config.registerEncoder(LagoonRecord::class.java, LagoonRecordEncoder.INSTANCE)
        config.registerEncoder(LarchRecord::class.java, LarchRecordEncoder.INSTANCE)
        config.registerEncoder(Preconditions2::class.java, Preconditions2Encoder.INSTANCE)
        config.registerEncoder(LaurelRecord::class.java, LaurelRecordEncoder.INSTANCE)
        config.registerEncoder(PathDataUtils::class.java, PathDataUtilsEncoder.INSTANCE)
        config.registerEncoder(LichenRecord::class.java, LichenRecordEncoder.INSTANCE)
        config.registerEncoder(LinnetRecord::class.java, LinnetRecordEncoder.INSTANCE)
        config.registerEncoder(PhoneNumberHelper::class.java, PhoneNumberHelperEncoder.INSTANCE)
        config.registerEncoder(MagpieRecord::class.java, MagpieRecordEncoder.INSTANCE)
        config.registerEncoder(MapleRecord::class.java, MapleRecordEncoder.INSTANCE)
        config.registerEncoder(MarbleRecord::class.java, MarbleRecordEncoder.INSTANCE)
        config.registerEncoder(Navigator::class.java, NavigatorEncoder.INSTANCE)
        config.registerEncoder(MeadowRecord::class.java, MeadowRecordEncoder.INSTANCE)
        config.registerEncoder(MesaRecord::class.java, MesaRecordEncoder.INSTANCE)
        config.registerEncoder(MinkRecord::class.java, MinkRecordEncoder.INSTANCE)
        config.registerEncoder(ByteCommands::class.java, ByteCommandsEncoder.INSTANCE)
        config.registerEncoder(PackageNames::class.java, PackageNamesEncoder.INSTANCE)
        config.registerEncoder(MistralRecord::class.java, MistralRecordEncoder.INSTANCE)
        config.registerEncoder(MossRecord::class.java, MossRecordEncoder.INSTANCE)
        config.registerEncoder(NutmegRecord::class.java, NutmegRecordEncoder.INSTANCE)
        config.registerEncoder(FamilyModeHelper::class.java, FamilyModeHelperEncoder.INSTANCE)
        config.registerEncoder(OakRecord::class.java, OakRecordEncoder.INSTANCE)
        config.registerEncoder(AdUtilsKt::class.java, AdUtilsKtEncoder.INSTANCE)
        config.registerEncoder(ViewVisibilityUtils::class.java, ViewVisibilityUtilsEncoder.INSTANCE)
        config.registerEncoder(OnyxRecord::class.java, OnyxRecordEncoder.INSTANCE)
        config.registerEncoder(OpalRecord::class.java, OpalRecordEncoder.INSTANCE)
        config.registerEncoder(DeviceChecks::class.java, DeviceChecksEncoder.INSTANCE)
        config.registerEncoder(ThrowableUtil::class.java, ThrowableUtilEncoder.INSTANCE)
        config.registerEncoder(DispatcherHelper::class.java, DispatcherHelperEncoder.INSTANCE)
        config.registerEncoder(EnumEntriesFactory::class.java, EnumEntriesFactoryEncoder.INSTANCE)
        config.registerEncoder(OspreyRecord::class.java, OspreyRecordEncoder.INSTANCE)
        config.registerEncoder(ViewUtils::class.java, ViewUtilsEncoder.INSTANCE)
        config.registerEncoder(ZipEndLocator::class.java, ZipEndLocatorEncoder.INSTANCE)
        config.registerEncoder(OtterRecord::class.java, OtterRecordEncoder.INSTANCE)
        config.registerEncoder(SignUpHelper::class.java, SignUpHelperEncoder.INSTANCE)
        config.registerEncoder(PebbleRecord::class.java, PebbleRecordEncoder.INSTANCE)
        config.registerEncoder(ShareLauncher::class.java, ShareLauncherEncoder.INSTANCE)
        config.registerEncoder(PineRecord::class.java, PineRecordEncoder.INSTANCE)
        config.registerEncoder(PlumeRecord::class.java, PlumeRecordEncoder.INSTANCE)
        config.registerEncoder(PrairieRecord::class.java, PrairieRecordEncoder.INSTANCE)
        config.registerEncoder(QuartzRecord::class.java, QuartzRecordEncoder.INSTANCE)
        config.registerEncoder(ContinuationIntercepted::class.java, ContinuationInterceptedEncoder.INSTANCE)
        config.registerEncoder(QuillRecord::class.java, QuillRecordEncoder.INSTANCE)
        config.registerEncoder(RavenRecord::class.java, RavenRecordEncoder.INSTANCE)
        config.registerEncoder(ReefRecord::class.java, ReefRecordEncoder.INSTANCE)
        config.registerEncoder(MessageFactoryHolder::class.java, MessageFactoryHolderEncoder.INSTANCE)
        config.registerEncoder(Logger3::class.java, Logger3Encoder.INSTANCE)
        config.registerEncoder(RidgeRecord::class.java, RidgeRecordEncoder.INSTANCE)
        config.registerEncoder(JsonHelper::class.java, JsonHelperEncoder.INSTANCE)
        config.registerEncoder(DialogHelper::class.java, DialogHelperEncoder.INSTANCE)
        config.registerEncoder(RiverRecord::class.java, RiverRecordEncoder.INSTANCE)
        config.registerEncoder(UndeliveredElements::class.java, UndeliveredElementsEncoder.INSTANCE)
        config.registerEncoder(RowanRecord::class.java, RowanRecordEncoder.INSTANCE)
        config.registerEncoder(SableRecord::class.java, SableRecordEncoder.INSTANCE)
        config.registerEncoder(ServerGroupQueries::class.java, ServerGroupQueriesEncoder.INSTANCE)
        config.registerEncoder(ShortcutHelper::class.java, ShortcutHelperEncoder.INSTANCE)
        config.registerEncoder(SaffronRecord::class.java, SaffronRecordEncoder.INSTANCE)
        config.registerEncoder(SageRecord::class.java, SageRecordEncoder.INSTANCE)
        config.registerEncoder(CallFriendSync::class.java, CallFriendSyncEncoder.INSTANCE)
        config.registerEncoder(EventBus::class.java, EventBusEncoder.INSTANCE)
        config.registerEncoder(SalmonRecord::class.java, SalmonRecordEncoder.INSTANCE)
        config.registerEncoder(ArrayPoolUtils::class.java, ArrayPoolUtilsEncoder.INSTANCE)
        config.registerEncoder(RequestLauncher::class.java, RequestLauncherEncoder.INSTANCE)
        config.registerEncoder(SequoiaRecord::class.java, SequoiaRecordEncoder.INSTANCE)
        config.registerEncoder(ShaleRecord::class.java, ShaleRecordEncoder.INSTANCE)
        config.registerEncoder(SierraRecord::class.java, SierraRecordEncoder.INSTANCE)
        config.registerEncoder(CallUtils::class.java, CallUtilsEncoder.INSTANCE)
        config.registerEncoder(SlateRecord::class.java, SlateRecordEncoder.INSTANCE)
        config.registerEncoder(SorrelRecord::class.java, SorrelRecordEncoder.INSTANCE)
        config.registerEncoder(LegacyQualityGate::class.java, LegacyQualityGateEncoder.INSTANCE)
        config.registerEncoder(ChipIconBinder::class.java, ChipIconBinderEncoder.INSTANCE)
        config.registerEncoder(SpruceRecord::class.java, SpruceRecordEncoder.INSTANCE)
        config.registerEncoder(ChipRippleBinder::class.java, ChipRippleBinderEncoder.INSTANCE)
        config.registerEncoder(StarlingRecord::class.java, StarlingRecordEncoder.INSTANCE)
        config.registerEncoder(ObjectUtils2::class.java, ObjectUtils2Encoder.INSTANCE)
        config.registerEncoder(ImageConverter::class.java, ImageConverterEncoder.INSTANCE)
        config.registerEncoder(SummitRecord::class.java, SummitRecordEncoder.INSTANCE)
        config.registerEncoder(ChipTextBinder::class.java, ChipTextBinderEncoder.INSTANCE)
        config.registerEncoder(ObjectUtils::class.java, ObjectUtilsEncoder.INSTANCE)
        config.registerEncoder(ArrayUtils::class.java, ArrayUtilsEncoder.INSTANCE)
        config.registerEncoder(ChipStateBinder::class.java, ChipStateBinderEncoder.INSTANCE)
        config.registerEncoder(SwallowRecord::class.java, SwallowRecordEncoder.INSTANCE)
        config.registerEncoder(SycamoreRecord::class.java, SycamoreRecordEncoder.INSTANCE)
        config.registerEncoder(LogSiteFormatter::class.java, LogSiteFormatterEncoder.INSTANCE)
        config.registerEncoder(TalonRecord::class.java, TalonRecordEncoder.INSTANCE)
        config.registerEncoder(ThistleRecord::class.java, ThistleRecordEncoder.INSTANCE)
        config.registerEncoder(ThornRecord::class.java, ThornRecordEncoder.INSTANCE)
        config.registerEncoder(BaseMarker2::class.java, BaseMarker2Encoder.INSTANCE)
        config.registerEncoder(TimberRecord::class.java, TimberRecordEncoder.INSTANCE)
        config.registerEncoder(MeteringRectangles::class.java, MeteringRectanglesEncoder.INSTANCE)
        config.registerEncoder(PublisherUtils::class.java, PublisherUtilsEncoder.INSTANCE)
        config.registerEncoder(TopazRecord::class.java, TopazRecordEncoder.INSTANCE)
        config.registerEncoder(TundraRecord::class.java, TundraRecordEncoder.INSTANCE)
        config.registerEncoder(FileSharingPermissions::class.java, FileSharingPermissionsEncoder.INSTANCE)
        config.registerEncoder(Poly1305::class.java, Poly1305Encoder.INSTANCE)
        config.registerEncoder(UmberRecord::class.java, UmberRecordEncoder.INSTANCE)
        config.registerEncoder(ValleyRecord::class.java, ValleyRecordEncoder.INSTANCE)
        config.registerEncoder(VelvetRecord::class.java, VelvetRecordEncoder.INSTANCE)
        config.registerEncoder(ViolaRecord::class.java, ViolaRecordEncoder.INSTANCE)
        config.registerEncoder(PackedOffsetUtils::class.java, PackedOffsetUtilsEncoder.INSTANCE)
        config.registerEncoder(AndroidVersions::class.java, AndroidVersionsEncoder.INSTANCE)
        config.registerEncoder(WalnutRecord::class.java, WalnutRecordEncoder.INSTANCE)
        config.registerEncoder(ErrorFactory::class.java, ErrorFactoryEncoder.INSTANCE)
        config.registerEncoder(WillowRecord::class.java, WillowRecordEncoder.INSTANCE)
        config.registerEncoder(WrenRecord::class.java, WrenRecordEncoder.INSTANCE)
        config.registerEncoder(ProxyCacheLog::class.java, ProxyCacheLogEncoder.INSTANCE)
        config.registerEncoder(YarrowRecord::class.java, YarrowRecordEncoder.INSTANCE)
        config.registerEncoder(YewRecord::class.java, YewRecordEncoder.INSTANCE)
        config.registerEncoder(ZephyrRecord::class.java, ZephyrRecordEncoder.INSTANCE)
        config.registerEncoder(ZirconRecord::class.java, ZirconRecordEncoder.INSTANCE)
        config.registerEncoder(ViewSlider::class.java, ViewSliderEncoder.INSTANCE)
        config.registerEncoder(AlpineRecord::class.java, AlpineRecordEncoder.INSTANCE)
        config.registerEncoder(Preconditions3::class.java, Preconditions3Encoder.INSTANCE)
        config.registerEncoder(AuroraRecord::class.java, AuroraRecordEncoder.INSTANCE)
        config.registerEncoder(BluebellRecord::class.java, BluebellRecordEncoder.INSTANCE)
        config.registerEncoder(IntentExtras::class.java, IntentExtrasEncoder.INSTANCE)
        config.registerEncoder(ActivityNavigator::class.java, ActivityNavigatorEncoder.INSTANCE)
        config.registerEncoder(BoulderRecord::class.java, BoulderRecordEncoder.INSTANCE)
        config.registerEncoder(DurationBase::class.java, DurationBaseEncoder.INSTANCE)
        config.registerEncoder(CanopyRecord::class.java, CanopyRecordEncoder.INSTANCE)
        config.registerEncoder(ViewClickThrottle::class.java, ViewClickThrottleEncoder.INSTANCE)
        config.registerEncoder(ClayRecord::class.java, ClayRecordEncoder.INSTANCE)
        config.registerEncoder(IconResolver::class.java, IconResolverEncoder.INSTANCE)
        config.registerEncoder(RingtoneHelper::class.java, RingtoneHelperEncoder.INSTANCE)
        config.registerEncoder(Preconditions5::class.java, Preconditions5Encoder.INSTANCE)
        config.registerEncoder(CometRecord::class.java, CometRecordEncoder.INSTANCE)
        config.registerEncoder(AvatarDrawables::class.java, AvatarDrawablesEncoder.INSTANCE)
        config.registerEncoder(LifecycleCheck::class.java, LifecycleCheckEncoder.INSTANCE)
    }

    /**
     * Reports a fixed spacing of zero, whatever the instance's kind.
     */
    override val spacing: Float
        get() = 0f

    /**
     * Builds a new SdkVersionedFactory on every call, choosing its argument from the running
     * platform level: 0 below SDK 26 and 1 from 26 up. For example, a device on SDK 25 gets 0 and
     * one on SDK 30 gets 1.
     */
    override fun get(): Any {
        return SdkVersionedFactory(if (Build.VERSION.SDK_INT < 26) 0 else 1)
    }

    /**
     * Always disabled, whatever the instance's kind.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Only kind 13 gets a custom label. Every other kind, including the twelve companion presets,
     * falls back to the default Any.toString, which gives the class name and hash.
     */
    override fun toString(): String {
        when (kind) {
            13 -> return "Arrangement#Center"
        }
        return super.toString()
    }

    /**
     * Holds three nullable instance slots, twelve fixed presets, and the static poll and
     * parental-control helpers, all exposed to Java as static members.
     */
    companion object {
        /**
         * Starts as null. Unlike lazyInstance, this field and sharedInstance are not volatile, so
         * a write from one thread may not be seen by another without outside synchronization.
         */
        @JvmField
        var defaultInstance: PollParentalHelper? = null

        @JvmField
        var sharedInstance: PollParentalHelper? = null

        /**
         * Volatile makes a write from one thread visible to later reads on others, but it does not
         * make a check-then-set sequence atomic.
         */
        @Volatile
        @JvmField
        var lazyInstance: PollParentalHelper? = null

        /**
         * The presets are built when the companion object is first initialised, each with its own
         * kind from 1 to 12. None of them is 13, so none gets the custom toString label.
         */
        @JvmField
        val arrangementOne = PollParentalHelper(1)

        @JvmField
        val arrangementTwo = PollParentalHelper(2)

        @JvmField
        val arrangementThree = PollParentalHelper(3)

        @JvmField
        val arrangementFour = PollParentalHelper(4)

        @JvmField
        val arrangementFive = PollParentalHelper(5)

        @JvmField
        val arrangementSix = PollParentalHelper(6)

        @JvmField
        val arrangementSeven = PollParentalHelper(7)

        @JvmField
        val arrangementEight = PollParentalHelper(8)

        @JvmField
        val arrangementNine = PollParentalHelper(9)

        @JvmField
        val arrangementTen = PollParentalHelper(10)

        @JvmField
        val arrangementEleven = PollParentalHelper(11)

        @JvmField
        val arrangementTwelve = PollParentalHelper(12)

        /**
         * Builds a message on the IO dispatcher, stores it on the person, and only after that
         * succeeds hands the same JSON to a follow-up step on DefaultDispatchers. Because it
         * suspends through each stage in turn, the follow-up never runs before the store has
         * answered.
         */
        @JvmStatic
        suspend fun sendParentalControlMessage(
            callLog: CallLog,
            isMyMsg: Boolean,
            person: Person
        ) {
            if (callLog.isManaged) {

            }
            // SuspendTaskRunner runs on the IO dispatcher with the call log and isMyMsg. Its
            // result must be a JSONObject; a null or any other type fails the cast, and the method
            // stops before anything is stored.
            val json = CoroutineLauncher.withContext(CoroutineScope2.io(), SuspendTaskRunner(callLog, isMyMsg, null, 0)) as JSONObject
            // optString returns an empty string when "infoType" is absent, so a missing type
            // selects the "ParentalControlKids" key. Only an exact "Sensitivity" selects
            // "ParentalControl".
            val sent = if (json.optString("infoType") != "Sensitivity") {
                CallLogStore.updatePerson(person, "ParentalControlKids", json.toString()).suspend() as Boolean
            } else {
                CallLogStore.updatePerson(person, "ParentalControl", json.toString()).suspend() as Boolean
            }
            // The thrown exception ends the coroutine here, so the MediaSaveContinuation step
            // below runs only after a successful update.
            if (!sent) {
                throw Exceptions.create("send parental control message fail")
            }

            // Runs on DefaultDispatchers with the call log, the same JSON that was stored, and
            // isMyMsg.
            CoroutineLauncher.withContext(DefaultDispatchers, MediaSaveContinuation(callLog, json, isMyMsg, null, 2))
        }

        // Text for a poll message without the sender's name; the poll title is made clickable on request.
        @JvmStatic
        fun buildOwnPollText(context: Context, callLog: CallLog, clickable: Boolean): CharSequence {
            // Without a poll, a fixed resource string is returned and there is no title to make
            // clickable.
            val poll = callLog.poll ?: return context.getString(2132019690)
            // This is the final display text, with the poll title as the only format argument.
            val string = context.getString(2132019691, poll.title)
            if (!clickable) {
                return string
            }
            // Formats the same template with "@" in place of the title to find where the title
            // begins. Because the title is the only argument, that offset is the same in the real
            // string. For example, a template "Poll: %s" gives "Poll: @", so start is 6, and a
            // title "Lunch" gives end 11, covering exactly "Lunch". This relies on "@" not
            // appearing earlier in the template's own text.
            val template = context.getString(2132019691, "@")
            val start = template.indexOf("@")
            val peerUid = callLog.peerUid
            val end = poll.title.length + start
            val builder = SpannableStringBuilder(string)
            // The span covers the characters from start up to end, and ClickableTextSpan receives
            // the poll, the peer uid and the context.
            builder.setSpan(ClickableTextSpan(poll, peerUid, context, 2), start, end, 33)
            return builder
        }

        // Text for a poll message that names its sender; the poll title is made clickable on request.
        @JvmStatic
        fun buildPollTextWithSender(context: Context, callLog: CallLog, clickable: Boolean): CharSequence {
            // Without a poll, only the sender's name is formatted into a separate fallback string.
            val poll = callLog.poll ?: return context.getString(2132019695, callLog.senderName)
            val string = context.getString(2132019696, callLog.senderName, poll.title)
            if (!clickable) {
                return string
            }
            // Here the sender name comes first, and its real length shifts the title's position.
            // So the "@" index from the placeholder template is only a lower bound, and the title
            // is searched for from there. For example, with a template "&: vote on @", "@" sits at
            // 11. In "Ann: vote on Lunch", substring(11) is "n Lunch" and "Lunch" is found at 2,
            // so start is 13 and end is 18. The bound holds when the sender name is at least one
            // character long.
            val template = context.getString(2132019696, "&", "@")
            val titlePlaceholder = template.indexOf("@")
            val rest = string.substring(titlePlaceholder)
            val titleOffset = rest.indexOf(poll.title)
            val peerUid = callLog.peerUid
            val start = titlePlaceholder + titleOffset
            val end = poll.title.length + start
            val builder = SpannableStringBuilder(string)
            // Same span as the sender-less variant, so tapping the title behaves the same in both
            // kinds of text.
            builder.setSpan(ClickableTextSpan(poll, peerUid, context, 2), start, end, 33)
            return builder
        }

        @JvmStatic
        fun parentalControl(activity: androidx.fragment.app.m, enabled: Boolean): ReactiveSourceSubscription {
            val source = TrackSources.build("parentalControl", "im")
            val family = VipType.Family
            val value = family.value
            // The Family value is passed twice: once on its own and again as the first entry of
            // the accepted types, alongside PlatinumFamily.
            val vipTypes = arrayOf(family.value, VipType.PlatinumFamily.value)
            val purchase = VipPurchaseLauncher.singleContextual(activity, source, null, "sensitive", false, value, vipTypes, 32212)
            val single = purchase.mapToSingle(FunctionAdapter(3, SelectorFunction(8)))
            val successAdapter = ConsumerAdapter(ResultConsumer(6, enabled), 3)
            val emptyAction = Functions.EMPTY_ACTION
            // The inner source gets Functions.ON_ERROR_MISSING as its error callback and an empty
            // completion action. Any other handling rests on the consumers passed to the outer
            // ReactiveSourceSubscription.
            val observed = SingleCallbackSource(single, successAdapter, Functions.ON_ERROR_MISSING, emptyAction)
            return ReactiveSourceSubscription(observed, ConsumerAdapter(ResultConsumer(5, enabled), 0), emptyAction, 2)
        }

        @JvmStatic
        fun newSensitiveFragment(from: String, canGoBack: Boolean): AppIconGuideSupportFragment {
            // The arguments are set before the fragment is returned, so they are already in place
            // when it is added. Any code reading them must use the keys "arg_can_go_back" and
            // "arg_from".
            val fragment = AppIconGuideSupportFragment()
            fragment.arguments = BundleUtils2.bundleOf(
                Pair("arg_can_go_back", canGoBack), Pair("arg_from", from))
            return fragment
        }

        @JvmStatic
        fun checkParentalControl(activity: androidx.fragment.app.m, callLog: CallLog, isMyMsg: Boolean) {
            if (ParentalGuard.check(activity, Person.fromCallLog(callLog))) {
                // sensitiveInfo is read once into a local, so the null check and the value handed
                // to the dialog step are the same object.
                val info = callLog.sensitiveInfo
                if (info != null) {
                    // just(true) gives the chain a single item to start from, so the load step
                    // runs exactly once.
                    val start = ReactiveSource.just(true)
                    val loaded = start.flatMap(FunctionAdapter(1, CallLogAction(callLog, activity, 9)))
                    // Only results that pass the filter reach the sensitive-info dialog step. The
                    // chain is started with subscribe(), and any error in it is ignored.
                    val filtered = FilteredSource(loaded, PredicateAdapter(22, SelectorFunction(7)), 3)
                    filtered.flatMap(FunctionAdapter(2, SensitiveDialogAction(2, activity, info, callLog, isMyMsg)))
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
                }
            }
        }

        @JvmStatic
        fun openPollDetailPage(context: Context, poll: ROPoll, peerUid: String?) {
            val myUid = ProfileManager.getInstance().uid
            // Creator takes precedence over voter: a creator who has also voted is still reported
            // as "creator", and anyone who is neither is "invitee".
            val userType = when {
                poll.creatorUid == myUid -> "creator"
                poll.isHasVoted -> "voter"
                else -> "invitee"
            }
            // The remaining time is clamped at zero, so the poll counts as ended once the server
            // time reaches the end time. For example, endTime 1000 and server time 1000 give 0,
            // which counts as ended, and server time 900 leaves 100, so the poll is still open.
            val isEnded = Math.max(0L, poll.getEndTime() - ServerTimeSync.getServerTimeMillis()) <= 0L
            // A null or empty peer uid, or one that MtcExtUtils.isNineNineDashId accepts, counts
            // as "group"; any other peer is "1v1".
            val from = when {
                peerUid.isNullOrEmpty() -> "group"
                MtcExtUtils.isNineNineDashId(peerUid) -> "group"
                else -> "1v1"
            }
            LogUploader.sendLog(
                12,
                "pollClick",
                EventParams.of(
                    Pair("from", from),
                    Pair("userType", userType),
                    Pair("isEnded", BooleanStrings.toText(isEnded)),
                ),
            )

            // The web host is resolved once and cached.
            var host = H5Host.cached
            // The first call picks the test or the regular host from SettingsEnvironment.isTest
            // and stores it. Later calls reuse the stored host even if that setting changes while
            // the app runs.
            if (host == null) {
                host = if (SettingsEnvironment.isTest()) "test.h5.example" else "h5.example"
                H5Host.cached = host
            }

            // The page address combines the cached host with the poll id. traceData is passed to
            // openWebPage as a JSON string, together with from and the fixed "poll" value.
            Config.openWebPage(
                context,
                "https://$host/poll/?page=detail" + "&pollId=${poll.pollId}",
                from,
                null,
                "poll",
                JSONObject().put(
                    "traceData",
                    JSONObject().put("extra", JSONObject().apply {
                        // Builds the nested payload
                        // {"traceData":{"extra":{"detail":"pollDetail","userType":…,"isEnded":…}}},
                        // reusing the values just logged so that the page trace and the analytics
                        // event agree.
                        put("detail", "pollDetail")
                        put("userType", userType)
                        put("isEnded", BooleanStrings.toText(isEnded))
                    })
                ).toString(),
                40
            )
        }
    }
}
