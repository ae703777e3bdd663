package unnamed;

public interface SuspendAction {
    Object perform(Continuation2 continuation);
}
