package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public final class ChatItemBinding5 extends bub {
    public static final v6b sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final IncludedBinding chatReplyBinding;

    public ChatItemBinding5(View view) {
        super(0, view, null);
        Object[] bindings = ChatItemBinding5.i(view, 11, sIncludes, sViewsWithIds);
        MaterialCardView materialCardView = (MaterialCardView)bindings[7];
        VectorCompatTextView vectorCompatTextView = (VectorCompatTextView)bindings[10];
        TextView textView = (TextView)bindings[9];
        TextView textView2 = (TextView)bindings[8];
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[0];
        Object object = bindings[1];
        if (object != null) {
            ViewUtils2.a((View)object);
        }
        if ((object = bindings[2]) != null) {
            ChipIconBinder.a((View) object);
        }
        if ((object = bindings[3]) != null) {
            ChipTextBinder.a((View) object);
        }
        if ((object = bindings[4]) != null) {
            ChipRippleBinder.a((View) object);
        }
        this.chatReplyBinding = (IncludedBinding)bindings[6];
        IncludedBinding includedBinding = this.chatReplyBinding;
        if (includedBinding != null) {
            includedBinding.k = this;
        }
        if ((object = bindings[5]) != null) {
            ChipStateBinder.a((View) object);
        }
        constraintLayout.setTag(null);
        view.setTag(2131362417, this);
        this.g();
    }

    static {
        v6b includedLayouts = new v6b(11);
        sIncludes = includedLayouts;
        String[] layoutNames = new String[]{"include_item_chat_reply_in"};
        int[] indexes = new int[]{6};
        int[] layoutIds = new int[]{2131558702};
        sIncludes.F(layoutNames, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362378, 7);
        sViewsWithIds.put(2131364167, 8);
        sViewsWithIds.put(2131364155, 9);
        sViewsWithIds.put(2131363997, 10);
    }

    @Override
    public final void b() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.chatReplyBinding.c();
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.chatReplyBinding.f()) {
            return true;
        }
        return false;
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.chatReplyBinding.g();
        this.l();
    }

    @Override
    public final boolean k(int n, Object object) {
        return false;
    }
}
