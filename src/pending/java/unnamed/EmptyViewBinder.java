/*
 * Installs an empty-state view on a contact adapter when a load-state callback reports state 0.
 * Every other state, and the changed flag, are ignored.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class EmptyViewBinder extends LoadStateCallback {
   public final MultiTypeContactAdapter adapter;
   public final NewChatGroupsSupportFragment host;

   public EmptyViewBinder(MultiTypeContactAdapter adapter, NewChatGroupsSupportFragment host) {
      super(adapter, 0, 6);
      this.adapter = adapter;
      this.host = host;
   }

   @Override
   public final void updateEmptyView(int state, boolean changed) {
      if (state == 0) {
         BaseQuickAdapter adapter = this.adapter;
         // Prevents inflating another empty view when the adapter already has one, so repeated
         // state-0 reports install only one.
         if (adapter.getEmptyViewCount() == 0) {
            adapter.setEmptyView(((EmptyStateBinding)BindingInflater.inflate(this.host.getLayoutInflater(), 2131559061, null, false)).root);
         }
      }

   }
}
