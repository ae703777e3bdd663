/*
 * Builds reactive load chains for ad slots, with the mode field choosing what invoke does. Modes
 * 0, 1, 2 and 8 take a Boolean flag, start an ads SDK if it is not yet initialised, and then hand
 * off to a new instance with another mode. Modes 3 and 6 read several unit ids from the online
 * config and merge one load chain per id. The other modes pair a single unit id with the
 * application context and tag for a loader. Every instance built along the way gets the same
 * context and tag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

/**
 * Modes 0 and 1 wait for AdMobSdkState, modes 2 and 8 wait for PartnerSdkState, modes 3 and 6 fan
 * out to several slots, and every other value loads one id.
 */
public final class AdLoadFunction implements Function1 {
   /**
    * Chained steps create new instances with other modes: 0 leads to 3, 1 to 6, 2 to 5 and 8 to 4,
    * while 3 and 6 lead on to the single-id modes.
    */
   public final int mode;
   public final Context context;
   /**
    * Placed next to each unit id in the (id, tag) pair that every loader receives.
    */
   public final String tag;

   public AdLoadFunction(Context context, String tag, int mode) {
      this.mode = mode;
      this.context = context;
      this.tag = tag;
   }

   // A configured id of "0" turns the slot off and is replaced by an empty id.
   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      String empty = "";
      String tag = this.tag;
      Context context = this.context;
      switch(mode) {
      case 0: {
         // getClass() works as an explicit null check, so a null flag throws NullPointerException
         // here rather than deeper in the chain.
         Boolean enabled = (Boolean)value;
         enabled.getClass();
         SingleTask result;
         if (enabled) {
            SingleTask ready;
            // If the SDK is already initialised, the chain starts from an immediate true.
            // Otherwise it is built from an emitter source that registers with startAdMobInit and
            // waits there.
            if (AdMobSdkState.initialized) {
               ready = SingleTask.of(Boolean.TRUE);
            } else {
               EmitterSource factory = resultEmitter -> startAdMobInit(context, resultEmitter);
               ready = new DeferredSingle(factory, 6);
            }

            // Once the SDK reports ready, mode 3 loads the launch slots.
            AdLoadFunction next = new AdLoadFunction(context, tag, 3);
            result = ready.chain(new StepFunction(4, next));
         } else {
            // A false flag skips SDK start-up entirely and yields a fixed value in place of a load
            // result.
            result = SingleTask.of(-1118480);
         }

         return result;
      }
      case 1: {
         Boolean enabled = (Boolean)value;
         enabled.getClass();
         SingleTask result;
         if (enabled) {
            SingleTask ready;
            if (AdMobSdkState.initialized) {
               ready = SingleTask.of(Boolean.TRUE);
            } else {
               EmitterSource factory = resultEmitter -> startAdMobInit(context, resultEmitter);
               ready = new DeferredSingle(factory, 6);
            }

            // Same as mode 0, but continues with mode 6, the tab slots.
            AdLoadFunction next = new AdLoadFunction(context, tag, 6);
            result = ready.chain(new StepFunction(10, next));
         } else {
            result = SingleTask.of(-1118208);
         }

         return result;
      }
      case 2: {
         Boolean enabled = (Boolean)value;
         enabled.getClass();
         SingleTask result;
         if (enabled) {
            SingleTask ready;
            if (PartnerSdkState.initialized) {
               ready = SingleTask.of(Boolean.TRUE);
            } else {
               EmitterSource factory = resultEmitter -> startPartnerInit(context, resultEmitter);
               ready = new DeferredSingle(factory, 6);
            }

            AdLoadFunction next = new AdLoadFunction(context, tag, 5);
            // onErrorDefault(FALSE) turns a failed start-up or load into false, so the check step
            // gets a value rather than an error.
            SingleTask loaded = ready.chain(new StepFunction(7, next)).onErrorDefault(Boolean.FALSE);
            ValueChecker checker = new ValueChecker(12);
            result = loaded.transform(new StepFunction(9, checker));
         } else {
            result = SingleTask.of(-256);
         }

         return result;
      }
      case 3: {
         ((Boolean)value).getClass();
         // The config object is read once and used for all five launch keys.
         OnlineConfig config = ConfigReader.config;
         String tier1Id = ((DebugLogger)config).getString("ad_launch_tier1");
         // A missing or empty key falls back to a fixed placeholder id string instead of an empty
         // one.
         if (TextUtils.isEmpty(tier1Id)) {
            tier1Id = "YOUR_LAUNCH_TIER1_AD_UNIT_ID";
         }

         // Each slot runs its own chain: check the id, load it through mode 11, turn any error
         // into false, then check the outcome. Because errors become false, one failing slot does
         // not fail the others.
         SingleTaskSource tier1 = SingleTask.of("0".equals(tier1Id) ? "" : tier1Id)
            .transform(new StepFunction(16, new ValueChecker(13)))
            .chain(new StepFunction(23, new AdLoadFunction(context, tag, 11)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new StepFunction(24, new ValueChecker(21)));
         String tier2Id = ((DebugLogger)config).getString("ad_launch_tier2");
         if (TextUtils.isEmpty(tier2Id)) {
            tier2Id = "YOUR_LAUNCH_TIER2_AD_UNIT_ID";
         }

         SingleTaskSource tier2 = SingleTask.of("0".equals(tier2Id) ? "" : tier2Id)
            .transform(new StepFunction(25, new ValueChecker(22)))
            .chain(new StepFunction(26, new AdLoadFunction(context, tag, 12)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new StepFunction(11, new ValueChecker(14)));
         String highEcpmId = ((DebugLogger)config).getString("ad_launch_highecpm");
         if (TextUtils.isEmpty(highEcpmId)) {
            highEcpmId = "YOUR_LAUNCH_HIGHECPM_AD_UNIT_ID";
         }

         SingleTaskSource highEcpm = SingleTask.of("0".equals(highEcpmId) ? "" : highEcpmId)
            .transform(new StepFunction(12, new ValueChecker(15)))
            .chain(new StepFunction(13, new AdLoadFunction(context, tag, 7)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new StepFunction(14, new ValueChecker(16)));
         String mediumEcpmId = ((DebugLogger)config).getString("ad_launch_mediumecpm");
         if (TextUtils.isEmpty(mediumEcpmId)) {
            mediumEcpmId = "YOUR_LAUNCH_MEDIUMECPM_AD_UNIT_ID";
         }

         SingleTaskSource mediumEcpm = SingleTask.of("0".equals(mediumEcpmId) ? "" : mediumEcpmId)
            .transform(new StepFunction(15, new ValueChecker(17)))
            .chain(new StepFunction(17, new AdLoadFunction(context, tag, 9)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new StepFunction(18, new ValueChecker(18)));
         String allPricesId = ((DebugLogger)config).getString("ad_launch_allprices");
         if (TextUtils.isEmpty(allPricesId)) {
            allPricesId = "YOUR_LAUNCH_ALLPRICES_AD_UNIT_ID";
         }

         SingleTask allPrices = SingleTask.of(!"0".equals(allPricesId) ? allPricesId : empty)
            .transform(new StepFunction(20, new ValueChecker(19)))
            .chain(new StepFunction(21, new AdLoadFunction(context, tag, 10)))
            .onErrorDefault(Boolean.FALSE);
         // The five slot tasks are merged in this order: tier1, tier2, highEcpm, mediumEcpm and
         // allPrices. The outcome check for allPrices is applied here, not where its chain is
         // built.
         return SingleTask.mergeAll(tier1, tier2, highEcpm, mediumEcpm, allPrices.transform(new StepFunction(22, new ValueChecker(20))));
      }
      case 4: {
         ((Boolean)value).getClass();
         String configured = ((DebugLogger)ConfigReader.config).getString("ad_launch_tp");
         if (TextUtils.isEmpty(configured)) {
            configured = "YOUR_LAUNCH_TP_PLACEMENT_ID";
         }

         // A single placement id with the same "0" and empty-value rules as the unit ids.
         String placementId = "0".equals(configured) ? "" : configured;
         ArrayList requests = LaunchTpAdLoader.requests;
         // The lambda reshapes the two results into ((context, prepared flag), (placementId, tag))
         // before MapFunction(9) runs.
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(placementId, tag))), LaunchTpAdLoader.prepare(), (io.reactivex.functions.BiFunction<Object, Object, Object>) (obj, obj1) -> {
                    // CallLogHandler's branch 26, un-merged here.
                    Pair pair = (Pair) obj;
                    Boolean b = (Boolean) obj1;
                    return new Pair(new Pair((Context) pair.getFirst(), b), (Pair) pair.getSecond());
                })
            .chain(new MapFunction(9));
      }
      case 5: {
         ((Boolean)value).getClass();
         String configured = ((DebugLogger)ConfigReader.config).getString("ad_tab_tp");
         if (TextUtils.isEmpty(configured)) {
            configured = "YOUR_TAB_TP_PLACEMENT_ID";
         }

         String placementId = "0".equals(configured) ? "" : configured;
         ArrayList requests = TabTpAdLoader.requests;
         // Errors from prepare("") become false before the combine step, so a failed preparation
         // still yields a pair for MapFunction(15).
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(placementId, tag))),
            TabTpAdLoader.prepare("").transform(new MapFunction(20)).onErrorDefault(Boolean.FALSE), new Log2(8)).chain(new MapFunction(15));
      }
      // The tab counterpart of mode 3: three slots loaded through modes 14, 15 and 13, then
      // merged.
      case 6: {
         ((Boolean)value).getClass();
         OnlineConfig config = ConfigReader.config;
         String highEcpmId = ((DebugLogger)config).getString("ad_tab_highecpm");
         if (TextUtils.isEmpty(highEcpmId)) {
            highEcpmId = "YOUR_TAB_HIGHECPM_AD_UNIT_ID";
         }

         SingleTaskSource highEcpm = SingleTask.of("0".equals(highEcpmId) ? "" : highEcpmId)
            .transform(new TabStepFunction(1, new ValueChecker(23)))
            .chain(new TabStepFunction(2, new AdLoadFunction(context, tag, 14)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new TabStepFunction(3, new ValueChecker(27)));
         String mediumEcpmId = ((DebugLogger)config).getString("ad_tab_mediumecpm");
         if (TextUtils.isEmpty(mediumEcpmId)) {
            mediumEcpmId = "YOUR_TAB_MEDIUMECPM_AD_UNIT_ID";
         }

         SingleTaskSource mediumEcpm = SingleTask.of("0".equals(mediumEcpmId) ? "" : mediumEcpmId)
            .transform(new TabStepFunction(4, new ValueChecker(28)))
            .chain(new TabStepFunction(5, new AdLoadFunction(context, tag, 15)))
            .onErrorDefault(Boolean.FALSE)
            .transform(new StepFunction(27, new ValueChecker(24)));
         String allPricesId = ((DebugLogger)config).getString("ad_tab_allprices");
         if (TextUtils.isEmpty(allPricesId)) {
            allPricesId = "YOUR_TAB_ALLPRICES_AD_UNIT_ID";
         }

         SingleTask allPrices = SingleTask.of(!"0".equals(allPricesId) ? allPricesId : empty)
            .transform(new StepFunction(28, new ValueChecker(25)))
            .chain(new StepFunction(29, new AdLoadFunction(context, tag, 13)))
            .onErrorDefault(Boolean.FALSE);
         // As in mode 3, the outcome check for allPrices is added here, at the merge.
         return SingleTask.mergeAll(highEcpm, mediumEcpm, allPrices.transform(new TabStepFunction(0, new ValueChecker(26))));
      }
      case 7: {
         // The value here is a unit id string, not a flag, and getClass() rejects null. Modes 9 to
         // 12 follow the same pattern, each with its own loader, combiner and result step.
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = LaunchHighEcpmAdLoader.requests;
         // The application context is used rather than the stored context, so the request does not
         // hold the object passed to the constructor.
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))), LaunchHighEcpmAdLoader.prepare(), new AdPairCombiner(2))
            .chain(new AdResultFunction(20));
      }
      case 8: {
         Boolean enabled = (Boolean)value;
         enabled.getClass();
         SingleTask result;
         if (enabled) {
            SingleTask ready;
            if (PartnerSdkState.initialized) {
               ready = SingleTask.of(Boolean.TRUE);
            } else {
               EmitterSource factory = resultEmitter -> startPartnerInit(context, resultEmitter);
               ready = new DeferredSingle(factory, 6);
            }

            AdLoadFunction next = new AdLoadFunction(context, tag, 4);
            // Like mode 2, but it continues with mode 4, the launch placement, and returns -1 when
            // disabled.
            SingleTask loaded = ready.chain(new StepFunction(5, next)).onErrorDefault(Boolean.FALSE);
            ValueChecker checker = new ValueChecker(11);
            result = loaded.transform(new StepFunction(6, checker));
         } else {
            result = SingleTask.of(-1);
         }

         return result;
      }
      case 9: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = LaunchMediumEcpmAdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))), LaunchMediumEcpmAdLoader.prepare(), new AdPairCombiner(12))
            .chain(new AdResultFunction(27));
      }
      case 10: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = LaunchAllPricesAdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))), LaunchAllPricesAdLoader.prepare(), new AdPairCombiner(22))
            .chain(new AdLoadMapper(4));
      }
      case 11: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = LaunchTier1AdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))), LaunchTier1AdLoader.prepare(), new DispatchFunction2(11))
            .chain(new AdResultFunction(2));
      }
      case 12: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = LaunchTier2AdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))), LaunchTier2AdLoader.prepare(), new DispatchFunction2(22))
            .chain(new AdResultFunction(13));
      }
      case 13: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = TabAllPricesAdLoader.requests;
         // Tab loaders, unlike the launch ones, take an empty string in prepare and turn its
         // errors into false before the combine step. Modes 14 and 15 do the same.
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))),
            TabAllPricesAdLoader.prepare("").transform(new AdLoadMapper(28)).onErrorDefault(Boolean.FALSE), new SwitchDispatcher(23)).chain(new AdLoadMapper(24));
      }
      case 14: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = TabHighEcpmAdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))),
            TabHighEcpmAdLoader.prepare("").transform(new AdLoadMapper(15)).onErrorDefault(Boolean.FALSE), new SwitchDispatcher(3)).chain(new AdLoadMapper(10));
      }
      // Mode 15, and any mode value not listed above, ends up here.
      default: {
         String unitId = (String)value;
         unitId.getClass();
         ArrayList requests = TabMediumEcpmAdLoader.requests;
         return SingleTask.combine(SingleTask.of(new Pair(context.getApplicationContext(), new Pair(unitId, tag))),
            TabMediumEcpmAdLoader.prepare("").transform(new AdLoadMapper(22)).onErrorDefault(Boolean.FALSE), new SwitchDispatcher(13)).chain(new AdLoadMapper(17));
      }
      }
   }

    // ServiceFactory's two initialisations (its addListener, types 0 and 5), un-merged here
    //: the emitter waits for the SDK's initialisation.
    private static void startAdMobInit(Context appContext, ResultEmitter resultEmitter) throws PackageManager.NameNotFoundException {
        // The emitter is queued before the size check, so it is notified by the single
        // initialisation that is running.
        ArrayList listeners = AdsInitState.pendingListeners;
        listeners.add(resultEmitter);
        // Only the first pending listener starts the initialization.
        if (listeners.size() <= 1) {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            // The application id comes from the manifest meta-data entry the Mobile Ads SDK reads.
            String appId = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            TypedHolder2 holder = new TypedHolder2(appId);
            holder.active = true;
            // The start time goes to the background task alongside the holder and context.
            long startTime = SystemClock.elapsedRealtime();
            CoroutineLaunchers.launch(CoroutineScopes.background(), null, null, new AdsInitTask(appContext, holder, startTime, null), 3);
        }
    }

    private static void startPartnerInit(Context context, ResultEmitter resultEmitter) {
        ArrayList listeners = SdkInitState.pendingListeners;
        listeners.add(resultEmitter);
        // Only the first queued listener starts the SDK initialization.
        if (listeners.size() <= 1) {
            long startTime = SystemClock.elapsedRealtime();
            // Runs SdkInitTask in the background scope. Emitters queued in
            // SdkInitState.pendingListeners wait for it.
            CoroutineLaunchers.launch(CoroutineScopes.background(), null, null, new SdkInitTask(context, startTime, null), 3);
        }
    }
}
