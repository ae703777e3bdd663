package unnamed;

public abstract class ExecutorHolder5 {
    public static final ThemeManager DEFAULT = new ThemeManager();
}
