package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

public interface NavigationHost {
    FragmentActivity getFragment();

    void updateParams(Map<String, String> map);

    void close();

    void reset();

    // The host fragment's view lifecycle (Fragment's own getViewLifecycleOwner answers it).
    LifecycleOwner getViewLifecycleOwner();
}
