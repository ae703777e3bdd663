package androidx.databinding;

/**
 * The data-binding component that the data-binding compiler writes for this app. The app's
 * binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
