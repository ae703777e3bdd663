/*
 * Clickable text span whose click and draw behavior is chosen by caseId, with target holding a
 * different object for each case. Clicks do nothing beyond null checks (cases 0 and 3), start a
 * phone-settings task from an EditPhoneNavFragment (1), open a URL string (2), or run a permission
 * check with an ItemHolder's context (any other id). Drawing keeps the default link style for id 0
 * and ids above 4, and otherwise changes the color, the underline, or both.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.ui.account.EditPhoneNavFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;

public final class ClickableLinkSpan extends ClickableSpan {
  public final int caseId;

  public final Object target;

  /**
   * Case 0: onClick only null-checks the target, and drawing keeps the default style.
   */
  public ClickableLinkSpan(ClickTarget clickTarget) {
    this.caseId = 0;
    this.target = clickTarget;
  }

  @Override
  public void onClick(View view) {
    int i = caseId;
    Object obj = target;
    switch (i) {
      case 0:
        ((ClickTarget) obj).getClass();
        return;
      case 1:
        // getClass serves as a null check, throwing NullPointerException for a null view.
        view.getClass();
        EditPhoneNavFragment editPhoneNavFragment = (EditPhoneNavFragment) obj;
        // Builds a task from the fragment, wraps it with callback dispatchers, and runs it on the
        // IO and main schedulers, with PhoneFunction wrapping the fragment as the second callback.
        SourceTask sourceTask = BitmapPool.createTask(editPhoneNavFragment, AnalyticsTracker.keysOf("phone", "settings"), null, "phone", VipStatusHelper.hasActiveSession(), null, null, 32740);
        CaseDispatcher2 caseDispatcher2 = new CaseDispatcher2(6);
        CallbackDispatcher4 callbackDispatcher4 = new CallbackDispatcher4(caseDispatcher2, 25);
        ObservableCallable observableCallable = new ObservableCallable(sourceTask, callbackDispatcher4, 3);
        PhoneFunction phoneFunction = new PhoneFunction(editPhoneNavFragment, 2);
        CallbackDispatcher4 callbackDispatcher42 = new CallbackDispatcher4(phoneFunction, 26);
        new DeferredTaskAction(observableCallable, callbackDispatcher42, SchedulerProvider.ioScheduler, SchedulerProvider.mainScheduler).start();
        return;
      case 2:
        view.getClass();
        Context context = view.getContext();
        context.getClass();
        UrlOpener.open(context, (String) obj, null, null, null, null, 124);
        return;
      case 3:
        view.getClass();
        return;
      default:
        PermissionHelper.checkPermission(((ItemHolder) obj).itemView.getContext());
        return;
    }
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    int i = caseId;
    Object obj = target;
    switch (i) {
      case 1:
        paint.getClass();
        super.updateDrawState(paint);
        paint.setColor(ThemeUtils.getAttrColor((EditPhoneNavFragment) obj, 2130970965));
        paint.setUnderlineText(false);
        return;
      case 2:
        // Skips super, so only the underline is set and the paint keeps its incoming color.
        paint.getClass();
        paint.setUnderlineText(true);
        return;
      case 3:
        // Also skips super: only the themed color is applied and the underline stays as it came
        // in.
        paint.getClass();
        paint.setColor(ThemeUtils.getAttrColor((SearchFriendsSupportFragment) obj, 2130970965));
        return;
      case 4:
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
        return;
      default:
        super.updateDrawState(paint);
        return;
    }
  }

  /**
   * The target must be of the type the chosen case casts to, or onClick or updateDrawState throws
   * ClassCastException.
   */
  public ClickableLinkSpan(Object obj, int i) {
    this.caseId = i;
    this.target = obj;
  }
}
