package unnamed;

public abstract class CallConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // reading the field initializes CallFlags
        int flag = CallFlags.FLAG;
    }

}
