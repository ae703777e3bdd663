package unnamed;

public interface Resolver2 {

    Object resolve(CallLogLoader2 string, Continuation2 continuation);
    boolean isCancelled();

}
