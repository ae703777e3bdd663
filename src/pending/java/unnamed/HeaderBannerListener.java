/*
 * Realm results listener for a friends header, and mode selects how a change is handled. Mode 0
 * shows, restyles or removes a banner header in the owner's list depending on the result size and
 * startTime counts. It also updates the owner's unread flag. Any other mode copies the result
 * count into owner.pendingCount. Both modes call owner.updateIndicators only when the stored value
 * actually changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.RealmQuery;

public final class HeaderBannerListener implements ResultsChangeListener {
   /**
    * Mode 0 runs the banner handler, and every other value runs the count handler in the default
    * case.
    */
   public final int mode;
   public final FriendsHeaderView owner;

   public HeaderBannerListener(FriendsHeaderView owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange(Object results, CollectionChangeSet changeSet) {
      int mode = this.mode;
      FriendsHeaderView owner = this.owner;
      switch (mode) {
         case 0: {
            ObservableResults items = (ObservableResults) results;
            int screenId = FriendsHeaderView.screenId;
            long total = items.size();
            // With no results, the unread flag is cleared and any header is removed and nulled, so
            // the next non-empty change inflates a fresh one.
            if (total == 0L) {
               if (owner.unreadFlag != 0) {
                  owner.unreadFlag = 0;
                  owner.updateIndicators();
               }
               View header = owner.headerView;
               if (header != null) {
                  owner.listView.removeHeaderView(header);
                  owner.headerView = null;
               }
            } else {
               long now = Clock.now();
               RealmQuery unreadQuery = items.where();
               unreadQuery.i("readState", Boolean.FALSE);
               long unreadCount = unreadQuery.e();
               // The header is inflated and attached only once and then reused, so every later
               // change only restyles the same views.
               if (owner.headerView == null) {
                  View header = View.inflate(owner.requireContext(), 2131559037, null);
                  header.setOnClickListener(new HeaderClickListener(owner, 26));
                  owner.headerView = header;
                  owner.listView.addHeaderView(header);
               }
               // 900000 ms = 15 minutes
               RealmQuery soonQuery = items.where();
               // Both calls here are bounded by now and now + 900000, while the started query
               // below uses only now.
               soonQuery.B(900000L + now, "startTime");
               soonQuery.q(now, "startTime");
               long soonCount = soonQuery.e();
               RealmQuery startedQuery = items.where();
               startedQuery.B(now, "startTime");
               long startedCount = startedQuery.e();
               Context context = owner.requireContext();
               View banner = (LinearLayout) owner.headerView.findViewById(2131363068);
               ImageView icon = (ImageView) owner.headerView.findViewById(2131362926);
               TextView label = (TextView) owner.headerView.findViewById(2131364213);
               ImageView arrow = (ImageView) owner.headerView.findViewById(2131362893);
               View unreadDot = owner.headerView.findViewById(2131362910);
               // Branch order sets precedence: with startedCount 2 and soonCount 3, the first
               // branch wins and the label shows 2. The third style, counting all results, applies
               // only when both counts are zero.
               if (startedCount > 0L) {
                  int startColor = context.getColor(2131099721);
                  int endColor = owner.requireContext().getColor(2131100928);
                  int cornerRadius = context.getResources().getDimensionPixelOffset(2131165317);
                  banner.setBackground(BackgroundDrawables.rounded(banner.getContext(), cornerRadius, startColor, endColor));
                  Drawable drawable = DrawableLoader.load(context, 2131231940);
                  DrawableTinter.tint(context.getColor(android.R.color.white), drawable);
                  icon.setImageDrawable(drawable);
                  label.setTextColor(-1);
                  // The long count is cast to int to pick the plural form, so a count beyond the
                  // int range would wrap.
                  label.setText(owner.getResources().getQuantityString(2131886085, (int) startedCount, Long.valueOf(startedCount)));
                  arrow.setImageTintList(ColorStateList.valueOf(-1));
               } else if (soonCount > 0L) {
                  int startColor = context.getColor(2131099721);
                  int endColor = owner.requireContext().getColor(2131100928);
                  int cornerRadius = context.getResources().getDimensionPixelOffset(2131165317);
                  banner.setBackground(BackgroundDrawables.rounded(banner.getContext(), cornerRadius, startColor, endColor));
                  icon.setImageResource(2131231941);
                  label.setTextColor(-1);
                  label.setText(context.getResources().getQuantityString(2131886083, (int) soonCount, Long.valueOf(soonCount)));
                  arrow.setImageTintList(ColorStateList.valueOf(-1));
               } else {
                  // Fallback style: the end color is a theme color at half alpha, and the icon is
                  // tinted rather than white.
                  int startColor = context.getColor(2131099710);
                  int endColor = ColorUtil.withAlpha(0.5F, context.getColor(2131100927));
                  int cornerRadius = context.getResources().getDimensionPixelOffset(2131165317);
                  banner.setBackground(BackgroundDrawables.rounded(banner.getContext(), cornerRadius, startColor, endColor));
                  Drawable drawable = DrawableLoader.load(context, 2131231940);
                  DrawableTinter.tint(context.getColor(2131099721), drawable);
                  icon.setImageDrawable(drawable);
                  label.setTextColor(context.getColor(2131101000));
                  label.setText(context.getResources().getQuantityString(2131886084, (int) total, Long.valueOf(total)));
                  arrow.setImageTintList(ColorStateList.valueOf(context.getColor(2131101006)));
               }
               // The dot's visibility and the owner's flag both come from the same unreadCount, so
               // they stay in step.
               ViewVisibility.setVisible(unreadDot, unreadCount > 0L);
               int unreadFlag;
               if (unreadCount > 0L) {
                  unreadFlag = 1;
               } else {
                  unreadFlag = 0;
               }
               // Compared before assigning so that updateIndicators runs only when the flag flips
               // between 0 and 1.
               if (owner.unreadFlag != unreadFlag) {
                  owner.unreadFlag = unreadFlag;
                  owner.updateIndicators();
               }
            }
            return;
         }
         default: {
            CountedResults counted = (ObservableResults) results;
            int screenId = FriendsHeaderView.screenId;
            // The count is narrowed to int before it is compared with the owner's pendingCount.
            int count = counted.count().intValue();
            if (owner.pendingCount != count) {
               owner.pendingCount = count;
               owner.updateIndicators();
            }
            return;
         }
      }
   }
}
