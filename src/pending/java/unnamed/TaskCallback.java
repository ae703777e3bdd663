/*
 * One Function1 whose behavior is chosen by caseId, with target cast to a different type in each
 * case. Most cases are cancellation handlers: they take a Throwable, ignore it, and cancel,
 * dismiss, dispose or resume the target, returning Unit. The others build a camera capture future,
 * create a ReadonlySnapshot with a fresh id, test an adapter row's view type, unbind a service and
 * quit its looper, or set an active flag.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class TaskCallback implements Function1 {
  public final int caseId;

  /**
   * Not final, so an instance from the no-argument constructor can be given its target later;
   * until then case 9 does nothing.
   */
  public Object target;

  /**
   * Case 9 with a null target: invoke only unboxes the Boolean and returns Unit.
   */
  public TaskCallback() {
    caseId = 9;
  }

  private final Object unbindAndQuit(Object obj) {
    Throwable th = (Throwable) obj;
    ServiceConnectionHolder serviceConnectionHolder = (ServiceConnectionHolder) target;
    // The holder's lock makes the check and the clearing of connection one step, so two calls
    // cannot both unbind.
    synchronized (serviceConnectionHolder) {
      if (serviceConnectionHolder.connection != null) {
        // unbindService throws IllegalArgumentException for a connection that is not bound; it is
        // ignored so the cleanup still finishes.
        try {
          serviceConnectionHolder.context.unbindService(serviceConnectionHolder);
        } catch (IllegalArgumentException e) {
        }
        serviceConnectionHolder.connection = null;
      }
      // The looper is quit whether or not a connection was bound.
      serviceConnectionHolder.handlerThread.getLooper().quit();
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object obj) {
    boolean z;
    switch (caseId) {
      case 0:
        Object obj2 = ((Throwable) obj);
        ((CancelableJob) target).cancel();
        return Unit.INSTANCE;
      case 1:
        FrameResult frameResult = (FrameResult) obj;
        frameResult.getClass();
        FrameSession frameSession = (FrameSession) target;
        FrameMetadata frameMetadata = frameResult.getMetadata();
        FrameCallback frameCallback2 = new FrameCallback(frameMetadata, frameSession);
        CameraHandle cameraHandle = frameSession.cameraDevice;
        frameMetadata.captureResult.getFrameNumber();
        return FutureFactory.create(new FrameCaptureTask(cameraHandle, frameCallback2), true);
      case 2:
        Object obj6 = ((Throwable) obj);
        ((BottomSheetDialogHost) target).dismiss();
        return Unit.INSTANCE;
      case 3:
        Object obj4 = ((Throwable) obj);
        ((FinalSegmentDecoder) target).cancelActiveSessions();
        return Unit.INSTANCE;
      case 4:
        IdSet idSet = (IdSet) obj;
        long id;
        // The shared lock makes allocation atomic: if nextId is 5, this snapshot gets 5 and the
        // next caller 6.
        synchronized (SnapshotRegistry.lock) {
          id = SnapshotRegistry.nextId++;
        }
        Function1 observer = (Function1) target;
        return new ReadonlySnapshot(id, idSet, observer);
      case 5:
        return unbindAndQuit(obj);
      case 6:
        int intValue = ((Number) obj).intValue();
        BaseQuickAdapter baseQuickAdapter = ((VipBenefitsCompareFragment) target).adapter;
        // True only when the adapter exists and the row at that position has view type 1; a
        // missing adapter gives false.
        if (baseQuickAdapter == null || baseQuickAdapter.getItemViewType(intValue) != 1) {
          z = false;
        } else {
          z = true;
        }
        return Boolean.valueOf(z);
      case 7:
        Object obj8 = ((Throwable) obj);
        ((ListenableFutureLike) target).cancel(false);
        return Unit.INSTANCE;
      case 8:
        Object obj10 = ((Throwable) obj);
        CancellableContinuation cancellableContinuation = (CancellableContinuation) target;
        Unit t = Unit.INSTANCE;
        // Resumes the continuation with Unit, so a waiting coroutine continues normally rather
        // than with the error.
        cancellableContinuation.resumeWith(t);
        return t;
      case 9:
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ContextElement contextElement = (ContextElement) target;
        if (contextElement != null) {
            contextElement.active = booleanValue;
        }
        return Unit.INSTANCE;
      default:
        Object obj5 = ((Throwable) obj);
        ((Disposable) target).dispose();
        return Unit.INSTANCE;
    }
  }

  public TaskCallback(Object obj, int i) {
    caseId = i;
    target = obj;
  }
}
