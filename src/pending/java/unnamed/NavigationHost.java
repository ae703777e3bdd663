package unnamed;

import java.util.Map;

public interface NavigationHost {
    androidx.fragment.app.r getFragment();

    void updateParams(Map map);

    void close();

    void reset();

    HostViewModel getViewModel();
}
