package unnamed;

public final class FlagHolder {
   public boolean flag;
}
