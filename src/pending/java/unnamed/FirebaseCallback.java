/*
 * Routes configuration callbacks by kind: with kind 0 the target is a ConfigSubscription,
 * otherwise a JTRemoteConfig. For a nonzero kind, an update logs the change and reads both stores,
 * and once both reads finish it runs a ReleaseCallback on the config's executor and hands the
 * result to a DispatchConsumer. A failure with kind 0 marks the subscription errored and forwards
 * the exception, while other kinds only log it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseCallback {
  public final int kind;
  public final Object target;

  public FirebaseCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  private void handleNothing(ConfigChange remoteParam) {
  }

  public void onUpdate(ConfigChange remoteParam) {
    switch (this.kind) {
      case 0: {
        break;
      }
      default: {
        Logger8.printLog(3, "JTConfig.Firebase", "onUpdate:" + remoteParam.summary);
        JTRemoteConfig remConf = (JTRemoteConfig) this.target;
        Task firstTask = remConf.primaryStore.get();
        Task secondTask = remConf.secondaryStore.get();
        // whenAllComplete finishes even when one read fails, so the continuation always receives
        // both tasks.
        Tasks.whenAllComplete(firstTask, secondTask).continueWithTask(remConf.executor, new ReleaseCallback(remConf, firstTask, secondTask, 10))
            .addOnCompleteListener(new DispatchConsumer(remoteParam, 17));
        break;
      }
    }
  }

  public void onFailure(BaseException exceptionParam) {
    switch (this.kind) {
      case 0: {
        ConfigSubscription subscription = (ConfigSubscription) this.target;
        synchronized (subscription) {
          // The flag is set under the subscription's lock, and onError is called only after that
          // lock is released.
          subscription.errored = true;
        }
        ((ConfigSubscription) this.target).onError(exceptionParam);
        return;
      }
      default: {
        Logger8.errorWithThrowable("JTConfig.Firebase", "onError", exceptionParam);
        return;
      }
    }
  }
}
