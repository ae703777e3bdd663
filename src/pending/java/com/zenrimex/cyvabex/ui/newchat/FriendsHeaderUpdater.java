/*
 * Adjusts the friends list screen whenever the adapter's item count changes. The count callback
 * shows the header title only when there are rows. When the list is empty, it installs a clickable
 * empty view once and clears the recycler's bottom padding; otherwise it reserves a fixed bottom
 * gap. The empty view's click chain stops when the fragment's view is destroyed.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvabex.R;

import java.util.concurrent.TimeUnit;

import unnamed.AdapterObserver;
import unnamed.BindingInflater;
import io.reactivex.internal.functions.Functions;
import unnamed.EmptyViewBinding;
import unnamed.FriendsCallback;
import unnamed.FriendsFragmentCompanion;
import unnamed.FunctionAdapter;
import unnamed.FunctionWrapper;
import unnamed.LifecycleStage;
import unnamed.ReactiveSource;
import unnamed.SideEffectSource;
import unnamed.ViewEventSource;
import unnamed.ViewPredicate;

public final class FriendsHeaderUpdater extends AdapterObserver {

   public final JTNewChatFriendsSupportFragment.FriendsAdapter friendsAdapter;
   public final JTNewChatFriendsSupportFragment fragment;

   public FriendsHeaderUpdater(JTNewChatFriendsSupportFragment.FriendsAdapter friendsAdapter, JTNewChatFriendsSupportFragment fragment) {
      this.friendsAdapter = friendsAdapter;
      this.fragment = fragment;
      super(friendsAdapter, 1, 4);
   }

   @Override
   public final void onCountChanged(int count, boolean animEnded) {
      JTNewChatFriendsSupportFragment.FriendsAdapter friendsAdapter = this.friendsAdapter;
      View titleView = friendsAdapter.getHeaderLayout().findViewById(R.id.tv_title);
      titleView.getClass();
      titleView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
      JTNewChatFriendsSupportFragment fragment = this.fragment;
      if (count == 0) {
         // The empty-view check means the layout and its click subscription are built only once
         // per adapter, and later empty states reuse that view.
         if (friendsAdapter.getEmptyViewCount() == 0) {
            EmptyViewBinding binding = (EmptyViewBinding) BindingInflater.inflate(fragment.getLayoutInflater(), 2131559058, null, false);
            AppCompatTextView view = binding.actionText;
            view.getClass();
            // filter and then throttleFirst: the first accepted tap passes and further taps are
            // dropped for 500 ms, so taps at 0, 200 and 600 ms give clicks at 0 and 600.
            ReactiveSource clicks = new ViewEventSource(view, 15).filter(new ViewPredicate(view, 23)).throttleFirst(500L, TimeUnit.MILLISECONDS);
            FriendsCallback clickCallback = new FriendsCallback(fragment, 7);
            ReactiveSource chainedClicks = clicks.flatMap(new FunctionAdapter(clickCallback, 27));
            FriendsCallback resultCallback = new FriendsCallback(fragment, 8);
            FunctionWrapper onNext = new FunctionWrapper(resultCallback, 26);
            new SideEffectSource(chainedClicks, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION).compose(fragment.bindUntilEvent(LifecycleStage.DESTROY_VIEW)).subscribe();
            friendsAdapter.setEmptyView(binding.root);
         }
         FriendsFragmentCompanion companion = JTNewChatFriendsSupportFragment.COMPANION;
         View recyclerView = fragment.getBinding().recyclerView;
         recyclerView.getClass();
         // An empty list resets only the bottom padding to 0 and keeps the other three sides as
         // they were.
         recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
      } else {
         FriendsFragmentCompanion companion = JTNewChatFriendsSupportFragment.COMPANION;
         View recyclerView = fragment.getBinding().recyclerView;
         recyclerView.getClass();
         // 116dp converted to pixels
         int height = (int) (116.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
         // Adding 0.5 before the int cast rounds the pixel value: at density 2.625, 116 dp is
         // 304.5, plus 0.5 gives 305.0, which is stored as 305.
         recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), height);
      }
      // refreshSelection runs only when animEnded is false, after the title, empty view and
      // padding have been updated.
      if (!animEnded) {
         friendsAdapter.refreshSelection();
      }
   }
}
