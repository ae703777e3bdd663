package com.yandex.zenkit.common.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import zen.AdCardData;
import zen.AdDestroyedTask;
import zen.AdFailedTask;
import zen.AdLoadedTask;
import zen.AdReusedTask;
import zen.AdsListener;
import zen.AdsProvider;
import zen.ContextChecker;
import zen.DisplayUtils;
import zen.FillStrategy;
import zen.HandlerExecutor;
import zen.LoadAdTask;
import zen.Logger;
import zen.NetworkMonitor;
import zen.Placement;
import zen.PlacementIdMatcher;
import zen.PrecacheMode;
import zen.ProcessQueueTask;
import zen.ProcessResult;
import zen.ProcessState;
import zen.RequestBuilder;
import zen.RequestMatcher;
import zen.RequestResultTask;
import zen.RequestStatus;
import zen.RequestStatusTask;
import zen.ZenFeedHelper;
import zen.ZenServices;

/**
 * Hands ads out to place objects, grouped by placement id, and posts loads when stock falls short.
 * getAdsForPlace answers from the per-place cache or passes the request to handleRequest and
 * evaluateRequest, which return ads at once, queue the request, or post a LoadAdTask and keep the
 * request in currentRequest. Subclasses implement loadAd; onAdLoaded and onAdFailedToLoad update
 * the placement's stock and retry time, then run processQueue, which re-evaluates currentRequest
 * and works through ready queued requests. Each outcome reaches the caller as a RequestStatus in a
 * task posted on the shared HandlerExecutor.
 */
public abstract class BaseAdsManager implements AdCardData, AdsProvider {
    static final String TAG = "BaseAdsManager";
    public static final Logger LOG = Logger.create("BaseAdsManager");
    // Marks a place whose ads are still being loaded.
    private static final List PLACEHOLDER_LIST = new LinkedList();
    /**
     * Maps each place object to the ads given to it, or to PLACEHOLDER_LIST; weak keys drop an
     * entry once its place is collected, and every Placement receives this same map.
     */
    private final Map adsByPlace;
    public final Context context;
    public final NetworkMonitor adsController;
    /**
     * Held weakly so the manager does not keep the callback alive.
     */
    public final WeakReference listener;
    public final HandlerExecutor handler;
    private final PrecacheMode precacheMode;
    /**
     * One Placement per id, created on demand by getPlacement(id, true) and removed by clear or
     * destroyPlacementId.
     */
    private final Map placements;
    /**
     * Deferred requests in order; enqueueRequest first removes entries that RequestMatcher matches
     * against the new one.
     */
    private final List requestQueue;
    /**
     * Request whose ad load was posted and not yet settled; non-null makes isLoading true and
     * sends new ready requests to the queue.
     */
    private ZenFeedHelper currentRequest;
    /**
     * A single Runnable instance, so scheduleProcessRequestsQueue can cancel the pending run
     * before posting again.
     */
    private Runnable processQueueTask;

    public BaseAdsManager(Context context, PrecacheMode mode, AdsListener callback) {
        this.adsByPlace = new WeakHashMap();
        this.currentRequest = null;
        this.processQueueTask = new ProcessQueueTask(this);
        this.placements = new HashMap();
        this.requestQueue = new LinkedList();
        // Keeps the application context so the manager does not retain the context it was given.
        this.context = context.getApplicationContext();
        this.handler = HandlerExecutor.getInstance();
        this.listener = new WeakReference(callback);
        this.precacheMode = mode;
        this.adsController = ZenServices.getInstance().getNetworkMonitor();
    }

    /**
     * Replaces the unset retry-time sentinel (Integer.MIN_VALUE) with the current elapsedRealtime;
     * isPlacementReady rejects the sentinel but accepts any time already reached, so such
     * placements become ready.
     */
    private void stampUnsetRetryTimes() {
        Iterator iterator = this.placements.values().iterator();

        while (iterator.hasNext()) {
            Placement placement = (Placement) iterator.next();
            if (placement.retryTime == -2147483648L) {
                placement.setRetryTime(SystemClock.elapsedRealtime());
            }
        }
    }

    /**
     * Dispatches a request by readiness and loading state. Placement not ready: queue it, report
     * DEFERRED, and kick the queue unless a load is running. Ready but another load running: queue
     * it quietly and return null. Otherwise evaluate now: Processing makes it currentRequest,
     * Shifted requeues it and schedules a queue pass. Returns ads usable immediately, else null.
     */
    private List handleRequest(ZenFeedHelper request) {
        this.stampUnsetRetryTimes();
        boolean isReady = this.isPlacementReady(request.placementId);
        boolean isLoading = this.isLoading();
        if (!isReady) {
            this.enqueueRequest(request, false);
            this.notifyRequestResult(request, RequestStatus.DEFERRED);
            if (!isLoading) {
                this.scheduleProcessRequestsQueue(0L);
            }
        } else {
            List ads;
            if (isLoading) {
                this.enqueueRequest(request, false);
                ads = null;
            } else {
                ProcessResult r = this.evaluateRequest(request, false);
                this.precacheAfterProcess(request, r);
                this.notifyResult(request, r);
                if (r.state == ProcessState.Processing) {
                    this.currentRequest = request;
                    return r.ads;
                }

                if (r.state == ProcessState.Shifted) {
                    this.enqueueRequest(request, false);
                    this.scheduleProcessRequestsQueue(0L);
                }

                ads = r.ads;
            }

            return ads;
        }

        return null;
    }

    /**
     * Settles one request against the placement's current stock. force, set when processQueue runs
     * after a failed load, forbids posting another load. Returns Dropped if the place was
     * collected, Processing after posting a load, Shifted when none or only part could be
     * delivered, otherwise Processed.
     */
    private ProcessResult evaluateRequest(ZenFeedHelper request, boolean force) {
        Object place = null;
        if (request.place != null) {
            Object current = request.place.get();
            if (current == null) {
                Object[] droppedArgs = new Object[]{request.placementId, request};
                return ProcessResult.of(ProcessState.Dropped, null);
            }
            place = current;
        }

        Object[] requestArgs = new Object[]{request.placementId, request, force};
        // Sweeping first keeps the counts below from including whatever sweep removes.
        this.getPlacement(request.placementId, true).sweep();
        // Without a place nothing is handed out: the request only checks that count ads are
        // stocked, posting a load if short.
        if (request.place == null) {
            if (this.getPlacement(request.placementId, true).getAvailableCount(request.filter) < request.count && !force) {
                this.postLoadAd(request.placementId, request.params);
                return ProcessResult.of(ProcessState.Processing, null);
            } else {
                return ProcessResult.of(ProcessState.Processed, null);
            }
        } else {
            ProcessResult r;
            switch (request.strategy) {
                case FILL_ALL:
                    Placement placement1 = this.getPlacement(request.placementId, true);
                    List tmp = (List) this.adsByPlace.get(place);
                    int filled;
                    if (tmp != null && tmp != PLACEHOLDER_LIST) {
                        filled = tmp.size();
                    } else {
                        filled = 0;
                    }

                    // Example: count 3 with 1 ad already held gives needed 2; with only 1
                    // available and force false, a load is posted instead.
                    int needed = Math.max(0, request.count - filled);
                    Object[] fillArgs = new Object[]{request.placementId, filled, needed};
                    List ads;
                    if (needed > placement1.getAvailableCount(request.filter) && !force) {
                        Object[] loadArgs = new Object[]{request.placementId, request};
                        this.postLoadAd(request.placementId, request.params);
                        r = ProcessResult.of(ProcessState.Processing, null);
                        return r;
                    } else {
                        // Takes up to the needed ads from the placement; null means none could be
                        // taken, so the request is retried later.
                        ads = placement1.takeAds(place, request.filter, needed);
                        if (ads == null) {
                            Object[] shiftArgs = new Object[]{request.placementId, request};
                            r = ProcessResult.of(ProcessState.Shifted, null);
                        } else {
                            // Adds to the place's existing list, or stores the new list when the
                            // place held none or only the placeholder.
                            if (tmp != null && tmp != PLACEHOLDER_LIST) {
                                tmp.addAll(ads);
                            } else {
                                this.adsByPlace.put(place, ads);
                                tmp = ads;
                            }

                            // Example: needed 2 but 1 taken gives Shifted with the partial list,
                            // so the request is requeued for the rest.
                            if (ads.size() < needed) {
                                r = ProcessResult.of(ProcessState.Shifted, tmp);
                            } else {
                                r = ProcessResult.of(ProcessState.Processed, tmp);
                            }
                        }
                        break;
                    }

                // Strategies other than FILL_ALL never take ads here: a place with real ads gets
                // them back; with enough stock the placeholder is removed and Processed is
                // returned without ads, leaving the ads in the placement.
                default:
                    List cached = (List) this.adsByPlace.get(place);
                    if (cached == null || cached == PLACEHOLDER_LIST) {
                        int available = this.getPlacement(request.placementId, true).getAvailableCount(request.filter);
                        if (request.count > available) {
                            if (!force) {
                                Object[] loadArgs = new Object[]{request.placementId, request};
                                this.postLoadAd(request.placementId, request.params);
                                r = ProcessResult.of(ProcessState.Processing, null);
                            } else {
                                Object[] shiftArgs = new Object[]{request.placementId, request};
                                r = ProcessResult.of(ProcessState.Shifted, null);
                            }
                        } else {
                            this.adsByPlace.remove(place);
                            r = ProcessResult.of(ProcessState.Processed, null);
                        }
                        break;
                    } else {
                        r = ProcessResult.of(ProcessState.Processed, cached);
                        break;
                    }
            }

            Object[] resultArgs = new Object[]{request.placementId, r};
            return r;
        }
    }

    /**
     * Removes and returns the first queued request whose placement is ready; requests ahead of it
     * stay in place. Null when none is ready.
     */
    private ZenFeedHelper pollNextAvailableRequest() {
        ZenFeedHelper ret = null;
        Iterator iterator = this.requestQueue.iterator();

        while (iterator.hasNext()) {
            ZenFeedHelper req = (ZenFeedHelper) iterator.next();
            if (this.isPlacementReady(req.placementId)) {
                iterator.remove();
                ret = req;
                Object[] takenArgs = new Object[]{req.placementId, req};
                break;
            }

            Object[] skippedArgs = new Object[]{req.placementId, req};
        }

        return ret;
    }

    /**
     * lazy false only looks up and may return null; lazy true creates and registers a Placement
     * sharing adsByPlace.
     */
    public final Placement getPlacement(String id, boolean lazy) {
        Placement placement = (Placement) this.placements.get(id);
        if (placement == null && lazy) {
            placement = new Placement(id, this.adsByPlace, this);
            this.placements.put(id, placement);
        }
        return placement;
    }

    private void postLoadAd(String placement, Bundle loadParams) {
        this.handler.post(new LoadAdTask(this, placement, loadParams));
    }

    /**
     * Appends the shifted requests to the queue tail, then, if a placement's retry time lies in
     * the future, schedules a queue pass at least five seconds out. Example: a retry 2 s ahead
     * gives 5000 ms, 8 s ahead gives 8000 ms. Without future retry times nothing is scheduled
     * here.
     */
    private void rescheduleRequests(List requests) {
        requests.size();

        for (Iterator iterator = requests.iterator(); iterator.hasNext(); this.enqueueRequest((ZenFeedHelper) iterator.next(), false)) {
            ;
        }

        long timeToWait = TimeUnit.SECONDS.toMillis(5L);
        long tmp = 2147483647L;
        Iterator placementIterator = this.placements.values().iterator();

        while (placementIterator.hasNext()) {
            Placement placement = (Placement) placementIterator.next();
            long rt = placement.retryTime;
            if (rt != -2147483648L) {
                long now = SystemClock.elapsedRealtime();
                if (rt > now) {
                    tmp = Math.max(rt - now, timeToWait);
                }
            }
        }

        if (tmp < 2147483647L) {
            this.scheduleProcessRequestsQueue(tmp);
        }
    }

    /**
     * Under PRECACHE_LAZY, once a request with a place is Processed while its placement still has
     * spare ads, issues a FILL_ALL request with the same id, count and params, without setting a
     * place on the builder. Other modes do nothing.
     */
    private void precacheAfterProcess(ZenFeedHelper request, ProcessResult queue) {
        switch (this.precacheMode) {
            case PRECACHE_LAZY:
                if (queue.state == ProcessState.Processed && request.place != null) {
                    Placement placement = this.getPlacement(request.placementId, false);
                    if (placement != null && placement.spareAds.size() > 0) {
                        Object[] precacheArgs = new Object[]{request.placementId, request};
                        String placementId = request.placementId;
                        int at = request.count;
                        Bundle extra = request.params;
                        Object[] builderArgs = new Object[]{placementId, at};
                        RequestBuilder builder = ZenFeedHelper.builder(placementId);
                        builder.count = at;
                        builder.strategy = FillStrategy.FILL_ALL;
                        builder.params = extra;
                        this.getAdsForPlace(builder.build());
                    }
                }
            default:
        }
    }

    /**
     * Null is ignored. The head is used when connectivity drops mid-load, so the interrupted
     * request runs first; otherwise the tail.
     */
    private void enqueueRequest(ZenFeedHelper request, boolean atTheTop) {
        if (request != null) {
            DisplayUtils.removeMatching(this.requestQueue.iterator(), new RequestMatcher(request));
            Object[] queueArgs = new Object[]{request.placementId, request, atTheTop};
            if (atTheTop) {
                this.requestQueue.add(0, request);
            } else {
                this.requestQueue.add(request);
            }
        }
    }

    /**
     * Unknown ids count as ready, and so does retry time 0, which onAdLoaded sets. Not ready while
     * the time is the unset sentinel or still ahead of elapsedRealtime.
     */
    private boolean isPlacementReady(String placementId) {
        boolean ok = true;
        Placement placement = this.getPlacement(placementId, false);
        if (placement != null) {
            if (placement.retryTime == -2147483648L) {
                ok = false;
                Object[] unsetArgs = new Object[]{placementId, placement.retryTime};
            } else if (placement.retryTime > 0L && SystemClock.elapsedRealtime() < placement.retryTime) {
                ok = false;
                Object[] waitingArgs = new Object[]{placementId, placement.retryTime};
            }
        }

        return ok;
    }

    /**
     * May return PLACEHOLDER_LIST; null when there is no place, the place was collected or it has
     * no entry.
     */
    private List getCachedAds(ZenFeedHelper request) {
        List ads = null;
        if (request.place != null) {
            Object current = request.place.get();
            if (current != null) {
                ads = (List) this.adsByPlace.get(current);
            }
        }

        return ads;
    }

    private void notifyAdDestroyed(AdCardData ad) {
        this.handler.post(new AdDestroyedTask(this));
    }

    private void notifyRequestResult(ZenFeedHelper request, int result) {
        this.handler.post(new RequestStatusTask(this, request, result));
    }

    /**
     * Turns a ProcessResult into a RequestStatus and posts it. Processing posts nothing; the
     * request is reported when processQueue settles it later.
     */
    private void notifyResult(ZenFeedHelper request, ProcessResult t) {
        List adObj;
        int result;
        switch (t.state) {
            case Processed:
                // FILLED only for a request with a place and a strategy other than AVAILABLE;
                // otherwise PROCESSED.
                result = request.strategy == FillStrategy.AVAILABLE ? RequestStatus.PROCESSED : (request.place == null ? RequestStatus.PROCESSED : RequestStatus.FILLED);
                break;

            case Dropped:
                result = RequestStatus.DROPPED;
                break;

            case Processing:
            default:
                return;

            // Shifted is still reported as FILLED or PROCESSED when the place already holds real
            // ads, and DEFERRED when it holds none, only the placeholder, or was collected.
            case Shifted:
                Object current = null;
                if (request.place != null) {
                    current = request.place.get();
                }

                if (current != null) {
                    adObj = (List) this.adsByPlace.get(current);
                    if (adObj != null && adObj != PLACEHOLDER_LIST) {
                        result = request.strategy == FillStrategy.AVAILABLE ? RequestStatus.PROCESSED : RequestStatus.FILLED;
                    } else {
                        result = RequestStatus.DEFERRED;
                    }
                } else {
                    result = RequestStatus.DEFERRED;
                }
                break;
        }

        this.handler.post(new RequestResultTask(this, request, result));
    }

    /**
     * Settles the current request, then starts ready queued ones. onFailure is passed as force for
     * the current request only, so a failed load settles it on existing stock rather than posting
     * another load; queued requests are never forced. A Processing request ends the pass, and
     * Shifted ones are collected for rescheduleRequests.
     */
    private void processQueue(boolean onFailure) {
        Boolean.valueOf(onFailure);
        ContextChecker.check(this.context);
        ArrayList shiftedRequests = new ArrayList();
        if (this.currentRequest != null) {
            ProcessResult currentResult = this.evaluateRequest(this.currentRequest, onFailure);
            this.notifyResult(this.currentRequest, currentResult);
            // Still waiting for its load, so queued requests wait too.
            if (currentResult.state == ProcessState.Processing) {
                return;
            }

            if (currentResult.state == ProcessState.Shifted) {
                shiftedRequests.add(this.currentRequest);
            }

            this.precacheAfterProcess(this.currentRequest, currentResult);
            this.currentRequest = null;
        }

        // Offline, no queued request starts; only the shifted ones are requeued.
        if (!this.adsController.isConnected) {
            this.rescheduleRequests(shiftedRequests);
        } else {
            while (true) {
                ZenFeedHelper request = this.pollNextAvailableRequest();
                if (request == null) {
                    this.rescheduleRequests(shiftedRequests);
                    return;
                } else {
                    ProcessResult result = this.evaluateRequest(request, false);
                    if (result.state == ProcessState.Processing) {
                        this.currentRequest = request;
                        this.rescheduleRequests(shiftedRequests);
                        return;
                    } else {
                        if (result.state == ProcessState.Shifted) {
                            shiftedRequests.add(request);
                        }

                        this.precacheAfterProcess(request, result);
                        this.notifyResult(request, result);
                    }
                }
            }
        }
    }

    /**
     * Destroys every placement and drops the queue, place mappings and current request. Keys are
     * copied first because placements shrinks during the loop.
     */
    @Override
    public void clear() {
        Set stillLoading = new HashSet(this.placements.keySet());
        Iterator iterator = stillLoading.iterator();

        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            Placement p = (Placement) this.placements.remove(s);
            if (p != null) {
                p.destroy();
            }
        }

        this.requestQueue.clear();
        this.adsByPlace.clear();
        this.currentRequest = null;
    }

    /**
     * Reverses init's listener registration.
     */
    public void deinit() {
        this.adsController.listeners.remove(this);
    }

    /**
     * Destroys the place's ads that were shown or have expired; others are only unmapped. Queued
     * and current requests whose place is this exact object are dropped.
     */
    @Override
    public void destroyPlace(Object placeTag) {
        List ads = (List) this.adsByPlace.remove(placeTag);
        if (ads != null) {
            Iterator iterator = ads.iterator();

            while (iterator.hasNext()) {
                AdCardData ad = (AdCardData) iterator.next();
                if (ad.isShown() || Placement.EXPIRED.matches(ad)) {
                    Object[] destroyArgs = new Object[]{ad, placeTag};
                    ad.destroy();
                    this.notifyAdDestroyed(ad);
                }
            }
        }

        Iterator queueIterator = this.requestQueue.iterator();

        while (queueIterator.hasNext()) {
            ZenFeedHelper request = (ZenFeedHelper) queueIterator.next();
            if (request.place != null && request.place.get() == placeTag) {
                Object[] removeArgs = new Object[]{request, placeTag};
                queueIterator.remove();
            }
        }

        if (this.currentRequest != null && this.currentRequest.place != null && this.currentRequest.place.get() == placeTag) {
            this.currentRequest = null;
        }
    }

    /**
     * Null is ignored; removes queued requests for the id and destroys its placement.
     */
    public void destroyPlacementId(String placementId) {
        if (placementId != null) {
            DisplayUtils.removeMatching(this.requestQueue.iterator(), new PlacementIdMatcher(placementId));
            Placement placement = (Placement) this.placements.remove(placementId);
            if (placement != null) {
                placement.destroy();
            }
        }
    }

    /**
     * Main entry for placing ads. A collected place is reported DROPPED and a queue pass is
     * scheduled. Statuses arrive later through posted tasks; the return value holds only ads
     * available right now, else null.
     */
    @Override
    public List getAdsForPlace(ZenFeedHelper request) {
        List ads = null;
        Object place;
        if (request.place != null) {
            place = request.place.get();
            if (place == null) {
                Object[] droppedArgs = new Object[]{request.placementId, request};
                this.scheduleProcessRequestsQueue(0L);
                this.notifyRequestResult(request, RequestStatus.DROPPED);
                return ads;
            }
        } else {
            place = null;
        }

        switch (request.strategy) {
            // AVAILABLE needs a place: cached ads come back as CACHED, otherwise ads are taken
            // straight from the placement as FILLED, bypassing the queue.
            case AVAILABLE: {
                if (place == null) {
                    Object[] droppedArgs = new Object[]{request.placementId, request};
                    this.notifyRequestResult(request, RequestStatus.DROPPED);
                    break;
                }

                List cached = this.getCachedAds(request);
                if (cached != null && cached != PLACEHOLDER_LIST) {
                    Object[] cachedArgs = new Object[]{request.placementId, place, request};
                    this.notifyRequestResult(request, RequestStatus.CACHED);
                    ads = cached;
                    break;
                }

                List taken = this.getPlacement(request.placementId, true).takeAds(place, request.filter, request.count);
                ProcessResult result;
                if (taken != null) {
                    Object[] takenArgs = new Object[]{request.placementId, taken.size(), place};
                    this.adsByPlace.put(place, taken);
                    result = ProcessResult.of(ProcessState.Processed, taken);
                } else {
                    result = ProcessResult.of(ProcessState.Dropped, null);
                }

                this.precacheAfterProcess(request, result);
                if (result.state == ProcessState.Processed) {
                    this.notifyRequestResult(request, RequestStatus.FILLED);
                    ads = result.ads;
                    break;
                }

                // cached was read before takeAds, so this detects a load already pending for the
                // place and reports PENDING instead of requesting again.
                if (cached == PLACEHOLDER_LIST) {
                    Object[] pendingArgs = new Object[]{request.placementId, request};
                    this.notifyRequestResult(request, RequestStatus.PENDING);
                    break;
                }

                // Marked before handleRequest so repeat calls for this place report PENDING rather
                // than queueing again.
                this.adsByPlace.put(place, PLACEHOLDER_LIST);
                ads = this.handleRequest(request);
                break;
            }

            case FILL_ALL: {
                List cached = this.getCachedAds(request);
                if (cached == PLACEHOLDER_LIST) {
                    Object[] pendingArgs = new Object[]{request.placementId, request};
                    this.notifyRequestResult(request, RequestStatus.PENDING);
                    break;
                }

                // A FILL_ALL place keeps what it got, even when it holds fewer than count ads.
                if (cached != null) {
                    Object[] cachedArgs = new Object[]{request.placementId, place, request};
                    this.notifyRequestResult(request, RequestStatus.CACHED);
                    ads = cached;
                    break;
                }

                // Without a place there is nothing to mark; the request goes straight to
                // handleRequest.
                if (place != null) {
                    this.adsByPlace.put(place, PLACEHOLDER_LIST);
                }

                ads = this.handleRequest(request);
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown strategy " + request.strategy);
        }

        return ads;
    }

    public int getPlacementCount() {
        return this.placements.size();
    }

    @Override
    public void init() {
        this.adsController.addListener(this);
    }

    public boolean isLoading() {
        return this.currentRequest != null;
    }

    public abstract void loadAd(String placementId, Bundle params);

    @Override
    public void onAdDestroyed(AdCardData ad) {
        this.notifyAdDestroyed(ad);
    }

    /**
     * Retry times use the elapsedRealtime clock. Example: retryIn 30000 keeps the placement
     * unready for 30 s. The queue then runs with force, so the current request settles on existing
     * stock instead of loading again.
     */
    public void onAdFailedToLoad(String placementId, long retryIn) {
        ContextChecker.check(this.context);
        // A zero delay leaves the retry time unset.
        long unixTime = retryIn == 0L ? -2147483648L : SystemClock.elapsedRealtime() + retryIn;
        Object[] failedArgs = new Object[]{placementId, unixTime};
        this.handler.post(new AdFailedTask(this));
        Placement placement = this.getPlacement(placementId, false);
        if (placement != null) {
            placement.setRetryTime(unixTime);
        }

        this.processQueue(true);
    }

    /**
     * Ads for an unknown placement are not stored. Expired ads are destroyed and discarded, others
     * join the placement's stock; retry time 0 marks it ready, and an unforced queue pass lets the
     * current request take the new ad.
     */
    public void onAdLoaded(AdCardData ad) {
        ContextChecker.check(this.context);
        this.handler.post(new AdLoadedTask(this, ad));
        Placement placement = this.getPlacement(ad.getPlacementId(), false);
        if (placement != null) {
            if (ad != null) {
                Object[] loadedArgs = new Object[]{ad.getPlacementId(), ad};
                if (Placement.EXPIRED.matches(ad)) {
                    Object[] discardArgs = new Object[]{placement.id, ad};
                    ad.destroy();
                    placement.discard(ad);
                } else {
                    Object[] keepArgs = new Object[]{placement.id, ad};
                    placement.ads.add(ad);
                }
            }

            placement.setRetryTime(0L);
        }

        this.stampUnsetRetryTimes();
        this.processQueue(false);
    }

    @Override
    public void onAdReused(AdCardData ad) {
        this.handler.post(new AdReusedTask(this));
    }

    /**
     * On reconnect, unset retry times become ready and a queue pass is scheduled. On loss, the
     * request waiting on a load goes back to the queue head and is reported DEFERRED.
     */
    @Override
    public void onConnectivityChanged(boolean connected, int unused_changeFlags, String unused_connectionType) {
        Object[] connectivityArgs = new Object[]{Boolean.valueOf(connected), this.currentRequest};
        if (connected) {
            this.stampUnsetRetryTimes();
            this.scheduleProcessRequestsQueue(0L);
        } else if (this.currentRequest != null) {
            this.enqueueRequest(this.currentRequest, true);
            this.notifyRequestResult(this.currentRequest, RequestStatus.DEFERRED);
            this.currentRequest = null;
        }

    }

    /**
     * Removing the pending callback first coalesces calls: only the latest delay applies and only
     * one run of processQueueTask is pending afterwards.
     */
    protected void scheduleProcessRequestsQueue(long delayMillis) {
        this.handler.handler.removeCallbacks(this.processQueueTask);
        this.handler.handler.postDelayed(this.processQueueTask, delayMillis);
    }

    @Override
    public void sweep() {
        Iterator iterator = this.placements.values().iterator();

        while (iterator.hasNext()) {
            Placement placement = (Placement) iterator.next();
            placement.sweep();
        }
    }
}
