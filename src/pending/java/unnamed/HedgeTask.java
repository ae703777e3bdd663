/*
 * Scheduled callback for a hedged request that holds its HedgeController only weakly, so it does
 * nothing once the controller is collected. Kind 0 decides under the controller's lock whether a
 * backup attempt may start, then launches it outside the lock. Kind 0 logs every skip or launch
 * with the request path and id. Any other kind cancels the controller with reason total_timeout.
 */
package unnamed;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Kind 0 launches a backup attempt when the hedge is still allowed; other kinds cancel on total timeout.
 */
public final class HedgeTask implements Function0 {

  public final int kind;
  public final WeakReference hedgeRef;

  public HedgeTask(int kind, WeakReference hedgeRef) {
    this.kind = kind;
    this.hedgeRef = hedgeRef;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        HedgeController hedge = (HedgeController) this.hedgeRef.get();
        if (hedge != null) {
          boolean allowed;
          // Quick pre-check under the lock so that a finished, won, cancelled, inactive or
          // already-hedged request skips the network probe.
          synchronized (hedge.lock) {
            allowed = true;
            if (hedge.completed || hedge.winner != null || hedge.backupStarted || hedge.cancelled || !hedge.active) {
              allowed = false;
            }
          }
          if (!allowed) {
            HedgeRequest baseReq = hedge.request;
            HedgeController.log("hedge skipped: path=" + baseReq.path + ", requestId=" + baseReq.requestId() + ", reason=state_changed");
          } else {
            boolean networkAvailable = false;
            // The network probe runs outside the lock; any exception it throws counts as no
            // network.
            try {
              networkAvailable = ((Boolean) hedge.networkCheck.invoke()).booleanValue();
            } catch (Exception unused) {
            }

            hedge.clock.getClass();
            long nowMillis = SimpleRunnable.now();
            long remainingMillis;
            HedgeAttempt attempt;
            synchronized (hedge.lock) {
              // Budget is 30000 ms counted from startTime. For example, started at 0 and now 29200
              // leaves 800, which is below 1000, so the backup is skipped.
              remainingMillis = 30000L - (nowMillis - hedge.startTime);
              attempt = null;
              // State is rechecked because it may have changed during the probe. backupStarted is
              // set inside the same lock, so a later run sees it and skips.
              if (!hedge.completed && hedge.winner == null && !hedge.backupStarted && !hedge.cancelled && hedge.active && networkAvailable && remainingMillis >= 1000) {
                hedge.backupStarted = true;
                hedge.hedgeUsed = true;
                AttemptKind backup = AttemptKind.BACKUP;
                HedgeRequest baseReq2 = hedge.request;
                attempt = hedge.createAttempt(backup, HedgeRequest.copy(baseReq2, null, baseReq2.payload, 0, 239), hedge.listener, null);
              }
            }
            if (attempt == null) {
              // Reason precedence: no network first, then too little time, and otherwise a state
              // change.
              String reason = !networkAvailable ? "network_unavailable" : remainingMillis < 1000 ? "insufficient_time_budget" : "state_changed";
              HedgeRequest req5 = hedge.request;
              HedgeController.log("hedge skipped: path=" + req5.path + ", requestId=" + req5.requestId() + ", reason=" + reason + ", networkAvailable=" + networkAvailable + ", remainingMillis=" + remainingMillis);
            } else {
              String path = hedge.request.path;
              String requestId = attempt.request.requestId();
              AttemptKind attemptKind = attempt.kind;
              HedgeController.log("hedge launch: path=" + path + ", requestId=" + requestId + ", attempt=" + attemptKind + ", remainingMillis=" + remainingMillis);
              // Launching happens after the lock is released.
              hedge.launch(attempt);
            }
          }
        }
        return Unit.INSTANCE;
      default:
        HedgeController hedge2 = (HedgeController) this.hedgeRef.get();
        if (hedge2 != null) {
          // The timeout path cancels the controller whatever state it is in, passing a
          // TimeoutHandler created with kind 2.
          hedge2.cancel("total_timeout", new TimeoutHandler(hedge2, 2));
        }
        return Unit.INSTANCE;
    }
  }
}
