/*
 * Runnable that builds and starts a verification ad session for the native ad held by an
 * InnerNativeMgr. It scans the ad's event trackers for a verification entry and creates a session
 * with that entry's URL, parameters and vendor key. It then stores the session, an event tracker
 * and, for video ads, a media tracker back into fields of the manager. Any exception, including a
 * malformed URL, is logged and swallowed, and manager fields set before the failure keep their
 * values.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.GlobalInner;

import java.net.URL;
import java.util.Iterator;

public final class AdSessionSetup implements Runnable {
    public final InnerNativeMgr manager;

    public AdSessionSetup(InnerNativeMgr manager) {
      super();
      this.manager = manager;
   }

   @Override
   public final void run() {
	   InnerNativeMgr manager = this.manager;
         try {

            URL verificationUrl = null;
            String params = null;
            String vendorKey = null;
            // When several trackers match, the last match's URL wins. Params and vendor key keep
            // an earlier match's values when a later match has no ext.
            if(manager.p.getEventTrackers() != null) {
               Iterator trackers = manager.p.getEventTrackers().iterator();

               while(trackers.hasNext()) {
                  TPNativeInfo.EventTracker tracker = (TPNativeInfo.EventTracker)trackers.next();
                  // Only trackers whose event and method codes match these values and whose URL is
                  // non-empty are used.
                  if(tracker.getEvent() == 555 && tracker.getMethod() == 2 && !TextUtils.isEmpty(tracker.getUrl())) {
                     verificationUrl = new URL(tracker.getUrl());
                     TPNativeInfo.EventTracker.Ext ext = tracker.getExt();
                     if(ext != null) {
                        params = ext.getVerification_parameters();
                        vendorKey = ext.getVendorkey();
                     }
                  }
               }
            }

            // A non-null VAST video config marks the ad as video. This decides the creative type,
            // whether a media tracker is made and whether the event tracker publishes or starts.
            boolean isVideo = manager.o.getVastVideoConfig() != null;
            // The URL, params and vendor key may all still be null here when no tracker matched.
            AdSessionBase session = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), verificationUrl, params, vendorKey, null, isVideo?AdCreativeType.VIDEO:AdCreativeType.NATIVE_DISPLAY);
            manager.i = session;
            if(manager.i != null) {
               manager.j = AdEventTracker.create(manager.i);
               if(isVideo) {
                  manager.k = MediaEventTracker.create(manager.i);
                  // The media tracker is always stored on the manager, but it is handed to
                  // manager.r only when that field is non-null.
                  if (manager.r != null){
                     manager.r.setMediaEvent(manager.i, manager.k);
                  }
               }

               // The session is started before the event tracker publishes or starts.
               manager.i.start();
               if(manager.j != null) {
                  if(isVideo) {
                     Placement placement = Placement.STANDALONE;
                     Checks.requireNotNull(placement, "Position is null");
                     // Video ads publish video properties with a standalone placement; other ads
                     // call start on the event tracker instead.
                     VideoProperties properties = new VideoProperties(false, null, placement);
                     manager.j.publish(properties);
                  } else {
                     manager.j.start();
                  }
               }
            }
         } catch (Throwable e) {
            Log.d("InnerSDK", "setupAdSession failed", e);
         }
      }
}
