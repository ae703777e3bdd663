package unnamed;

public abstract class InputMergerTag {
   public static final String TAG = LibraryVersion.makeTag("InputMerger");
}
