/*
 * Base for change callbacks whose range hooks default to doing nothing; only a must be
 * implemented, and c drops its payload and forwards to b.
 */
package unnamed;

public abstract class va9 {

    public void b(int positionStart, int itemCount) {
    }

    public void c(int positionStart, int itemCount, Object payload) {
        b(positionStart, itemCount);
    }

    public void d(int positionStart, int itemCount) {
    }

    public void e(int positionStart, int itemCount) {
    }

    public void f(int fromPosition, int toPosition) {
    }

    public abstract void a();

    public void g() {
    }
}
