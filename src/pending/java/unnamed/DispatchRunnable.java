/*
 * Runs one of six static a methods from dramerex, chosen by kind, and passes it target and
 * argument cast to the types that case needs. Kinds 0, 2 and 4 cast the target to ll1, and the
 * other kinds cast it to nu2. A target or argument that doesn't match its kind throws
 * ClassCastException when run is called.
 */
package unnamed;

public final class DispatchRunnable implements Action {
    public final int kind;
    public final dramerex.h41 target;
    public final AdLoaderCallback argument;

    public DispatchRunnable(dramerex.h41 target, AdLoaderCallback argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // unnamed.Action
    public final void run() {
        int kind = this.kind;
        AdLoaderCallback argument = this.argument;
        dramerex.h41 target = this.target;
        // Any kind outside 0 to 4, including negative values, falls to the zf1 branch.
        switch (kind) {
            case 0:
                dramerex.ff1.a((dramerex.ll1) target, (dramerex.ff1) argument);
                return;
            case 1:
                dramerex.nh.a((dramerex.nu2) target, (dramerex.nh) argument);
                return;
            case 2:
                dramerex.qs2.a((dramerex.ll1) target, (dramerex.qs2) argument);
                return;
            case 3:
                dramerex.ut2.a((dramerex.nu2) target, (dramerex.ut2) argument);
                return;
            case 4:
                dramerex.xg.a((dramerex.ll1) target, (dramerex.xg) argument);
                return;
            default:
                dramerex.zf1.a((dramerex.nu2) target, (dramerex.zf1) argument);
                return;
        }
    }
}
