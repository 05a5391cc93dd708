package tomates.yt.flasback4.app.remote;

import android.content.Context;
import android.support.place.api.broker.BrokerManager;
import android.support.place.connector.PlaceInfo;

/**
 * The connection to the At-home broker: it knows the place this device is in, and finds it
 * again on every broker or place event.
 */
public final class AtHomeConnection {
    final BrokerManager brokerManager;
    private PlaceInfo place;

    public AtHomeConnection(Context context) {
        brokerManager = new BrokerManager(context, new AtHomeConnectionListener(this));
        brokerManager.connect();
    }

    void refresh() {
        place = brokerManager.getBroker() == null ? null : brokerManager.getPlace();
    }

    /** True while the broker is connected and this device is in a place. */
    public boolean isConnected() {
        return place != null;
    }
}
