/*
 * Builds observable pipelines over the static cachedItems list. loadAll is the base stage: it
 * pairs each item with a string and gathers the mapped results into one list. The other methods
 * feed that stage into zips, flatMaps or maps, and most fall back to FALSE when nothing is
 * emitted.
 */
package unnamed;

import io.reactivex.Observable;

import android.content.Context;

import java.util.ArrayList;

public abstract class ResourceLoader extends LoaderBase
{
    public static final ArrayList cachedItems = new ArrayList<>();
    public static final ArrayList secondaryItems = new ArrayList<>();

    public static Observable loadWithContext(final Context context, final String s, final boolean b) {
        // When b is false, loadAll gets an empty string while the query still receives s.
        return Observable.zip(loadAll(b ? s : ""), AlertShower.query(context, null, s), new DispatchFunction2(15)).map(new AdTaskFunction(8));
    }
    
    public static ObservableOperator loadDefault() {
        return loadAll("").flatMap(new AdTaskFunction(7)).defaultIfEmpty(Boolean.FALSE);
    }
    
    public static ObservableOperator loadAll(final String s) {
        // Pairs every cached item with the given string before collecting the results.
        final Observable single = Observable.zip(Observable.fromIterable(ResourceLoader.cachedItems), Observable.just(s).repeat(ResourceLoader.cachedItems.size()), new DispatchFunction2(12)).map(new AdTaskFunction(5)).toList().toObservable();
        return new ObservableOperator(single, new LoaderAction(1, s, null), 1);
    }
    
    public static ObservableOperator loadFiltered(final String s) {
        return Observable.zip(loadAll(s), Observable.just(s), new DispatchFunction2(12)).map(new AdTaskFunction(4)).defaultIfEmpty(Boolean.FALSE);
    }
}
