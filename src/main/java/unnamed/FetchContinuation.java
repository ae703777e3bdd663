package unnamed;

public final class FetchContinuation extends Continuation3 {
    public int label;
    public final ChatSupportFragment fragment;
    public Object result;

    public FetchContinuation(ChatSupportFragment fragment, Continuation3 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        ChatSupportCompanion companion = ChatSupportFragment.companion;
        return this.fragment.addNewMessages(null, this);
    }
}
