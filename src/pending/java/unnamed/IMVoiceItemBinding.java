package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;

public final class IMVoiceItemBinding extends ViewDataBinding
{
    public static final TwilightContext sIncludes;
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
            2131558702
        };

        sIncludes = new TwilightContext (10);
        sIncludes.setIncludes(0, new String[]
                             {
                                 "include_item_chat_reply_in"
                             }, intArray, idRes);

        sViewsWithIds = new SparseIntArray ();
        sViewsWithIds.put (2131362378, 7);
        sViewsWithIds.put (2131362910, 8);
        sViewsWithIds.put (2131363470, 9);
    }

    public IMVoiceItemBinding (View view)
    {
        super (0, view, null);
        Object[] os = i (view, 10, sIncludes, sViewsWithIds);

        IMVoiceView voiceView = (IMVoiceView) os[7];
        unread =   (View) os[8];
        IMProgressView progressView = (IMProgressView) os[9];
        mDirtyFlags = -1L;
        Object object = os[1];
        if (object != null)
        {
            ViewBindingHelper.bind ((View) object);
        }
        object = os[2];
        if (object != null)
        {
            ChipIconBinder.bind ((View) object);
        }
        object = os[3];
        if (object != null)
        {
            ChipTextBinder.bind ((View) object);
        }
        object = os[4];
        if (object != null)
        {
            ChipRippleBinder.bind ((View) object);
        }
        vChatInReply = (IncludedBinding) os[6];
        if (vChatInReply != null)
        {
            vChatInReply.k = this;
        }
        object = os[5];
        if ((object) != null)
        {
            ChipStateBinder.bind ((View) object);
        }
        ConstraintLayout constraintlayout = (ConstraintLayout) os[0];
        constraintlayout.setTag (null);
        view.setTag (2131362417, this);

        g ();
    }

    @Override
    public final void b ()
    {
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
        vChatInReply.c ();
    }

    @Override
    public final boolean f ()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        if (vChatInReply.f ())
        {
            return true;
        }
        return false;
    }

    @Override
    public final void g ()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        vChatInReply.g ();
        l ();
    }

    @Override
    public final boolean k (int i, Object obj)
    {
        return false;
    }
}
