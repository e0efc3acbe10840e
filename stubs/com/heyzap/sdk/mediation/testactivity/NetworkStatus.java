// Stand-in for Heyzap's NetworkStatus (Heyzap SDK): one network on the test screen; it is on once its adapter started.
package com.heyzap.sdk.mediation.testactivity;

import com.heyzap.mediation.FetchRequestStore;
import com.heyzap.mediation.abstr.NetworkAdapter;

public class NetworkStatus {
    private final String name;
    private final NetworkAdapter networkAdapter;
    private final FetchRequestStore fetchRequestStore;

    public NetworkStatus(String name, NetworkAdapter networkAdapter, FetchRequestStore fetchRequestStore) {
        this.name = name;
        this.networkAdapter = networkAdapter;
        this.fetchRequestStore = fetchRequestStore;
    }

    public String getName() {
        return name;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public FetchRequestStore getFetchRequestStore() {
        return fetchRequestStore;
    }

    public boolean getNetworkStatus() {
        return networkAdapter.isStarted();
    }
}
