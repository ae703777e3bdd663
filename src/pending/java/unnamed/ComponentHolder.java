/*
 * Holds a scope and twelve lazy providers, indexes 0 to 11. Each provider is built from a
 * ResourceHolder2 that receives both modules, this holder and its index. Because this is passed
 * while the constructor is still running, a field read through it before the constructor ends sees
 * any later-assigned provider still null.
 */
package unnamed;

public final class ComponentHolder {
    public final ProviderOwner scope;
    public final Provider2 lazyComponent01;
    public final Provider2 lazyComponent02;
    public final Provider2 lazyComponent07;
    public final Provider2 lazyComponent08;
    public final Provider2 lazyComponent06;
    public final Provider2 lazyComponent09;
    public final Provider2 lazyComponent05;
    public final Provider2 lazyComponent11;
    public final Provider2 lazyComponent10;
    public final Provider2 lazyComponent04;
    public final Provider2 lazyComponent03;
    public final Provider2 lazyComponent00;
    public ComponentHolder(RootComponent moduleA, ParentComponent moduleB, ProviderOwner scope) {
        this.scope = scope;
        // Each field's name matches the index passed to its holder. Assignment runs in the order
        // 1, 2, 7, 8, 6, 9, 5, 11, 10, 4, 3, 0, which decides which fields are already set when
        // each holder is created.
        this.lazyComponent01 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 1));
        this.lazyComponent02 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 2));
        this.lazyComponent07 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 7));
        this.lazyComponent08 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 8));
        this.lazyComponent06 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 6));
        this.lazyComponent09 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 9));
        this.lazyComponent05 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 5));
        this.lazyComponent11 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 11));
        this.lazyComponent10 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 10));
        this.lazyComponent04 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 4));
        this.lazyComponent03 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 3));
        this.lazyComponent00 = LazyFactory2.provider(new ResourceHolder2(moduleA, moduleB, this, 0));
    }
}
