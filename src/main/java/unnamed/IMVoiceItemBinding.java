/*
 * Data-binding class for a voice chat item layout. The static tables tell mapBindings which of the
 * ten view slots hold an included reply layout (slot 6) and which hold views found by id (slots 7
 * to 9). The constructor binds the other included layouts, attaches the reply binding as a child
 * and marks everything dirty. executeBindings, hasPendingBindings and invalidateAll then only
 * clear, test or set one dirty bit and pass the same call on to the reply binding.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.cyvabex.R;

public final class IMVoiceItemBinding extends ViewDataBinding
{
    /**
     * Size 10 matches the slot count passed to mapBindings; the reply layout included under the
     * view in slot 0 is placed in slot 6.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View unread;
    public final IncludedBinding vChatInReply;
    public long mDirtyFlags;

    static
    {
        int[] intArray =
        {
            6
        };
        int[] idRes = new int[]
        {
            R.layout.include_item_chat_reply_in
        };

        sIncludes = new IncludedLayouts (10);
        sIncludes.setIncludes(0, new String[]
                             {
                                 "include_item_chat_reply_in"
                             }, intArray, idRes);

        sViewsWithIds = new SparseIntArray ();
        sViewsWithIds.put (R.id.message_content, 7);
        sViewsWithIds.put (R.id.unread_dot, 8);
        sViewsWithIds.put (R.id.privacy_nav_host_support_fragment, 9);
    }

    public IMVoiceItemBinding (View view)
    {
        // mapBindings fills a ten-slot array, indexed as declared in sIncludes and sViewsWithIds,
        // which the private constructor unpacks.
        this (view, mapBindings (null, view, 10, sIncludes, sViewsWithIds));
    }

    private IMVoiceItemBinding (View view, Object[] os)
    {
        super (null, view, 0);

        IMVoiceView voiceView = (IMVoiceView) os[7];
        unread =   (View) os[8];
        IMProgressView progressView = (IMProgressView) os[9];
        // -1 sets every dirty bit until invalidateAll at the end of the constructor sets the flags
        // to 1.
        mDirtyFlags = -1L;
        Object object = os[1];
        if (object != null)
        {
            IncludeItemChatDateInBinding.bind((View) object);
        }
        object = os[2];
        if (object != null)
        {
            IncludeItemChatCheckboxBinding.bind((View) object);
        }
        object = os[3];
        if (object != null)
        {
            IncludeItemChatAvatarBinding.bind((View) object);
        }
        object = os[4];
        if (object != null)
        {
            IncludeItemChatNameBinding.bind((View) object);
        }
        vChatInReply = (IncludedBinding) os[6];
        if (vChatInReply != null)
        {
            // Making the reply binding a contained child ties its rebinding to this binding.
            setContainedBinding(vChatInReply);
        }
        object = os[5];
        if ((object) != null)
        {
            IncludeItemChatReactInBinding.bind((View) object);
        }
        ConstraintLayout constraintlayout = (ConstraintLayout) os[0];
        // The root's tag is cleared, and this binding is stored under R.id.dataBinding so it can
        // be found again from the view.
        constraintlayout.setTag (null);
        view.setTag (R.id.dataBinding, this);

        invalidateAll ();
    }

    @Override
    public final void executeBindings ()
    {
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
        vChatInReply.executePendingBindings ();
    }

    @Override
    public final boolean hasPendingBindings ()
    {
        synchronized (this)
        {
            // Reports pending work if its own flags are dirty or if the reply binding still has
            // bindings to run.
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        if (vChatInReply.hasPendingBindings ())
        {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll ()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        vChatInReply.invalidateAll ();
        // requestRebind schedules executeBindings to run later instead of running it now.
        requestRebind ();
    }

    @Override
    public final boolean setVariable (int i, Object obj)
    {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected final boolean onFieldChange (int localFieldId, Object object, int fieldId)
    {
        // No observed field change ever triggers a rebind here.
        return false;
    }
}
