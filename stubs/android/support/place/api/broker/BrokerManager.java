// Stand-in for the At-home broker client (android.support.place.api.broker.BrokerManager): an in-process broker
// that holds at most one place and reports its changes to the listener.
package android.support.place.api.broker;

import android.content.Context;
import android.support.place.connector.Broker;
import android.support.place.connector.PlaceInfo;

public class BrokerManager {
    private final ConnectionListener listener;
    private Broker broker;
    private PlaceInfo place;

    public BrokerManager(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connect() {
        if (broker == null) {
            broker = new Broker();
            listener.onBrokerConnected(broker);
        }
    }

    public void disconnect() {
        if (broker != null) {
            setPlace(null);
            broker = null;
            listener.onBrokerDisconnected();
        }
    }

    public Broker getBroker() {
        return broker;
    }

    /** The place this device is connected to, or null. */
    public PlaceInfo getPlace() {
        return place;
    }

    /** Broker side: the home's place appears, or leaves when place is null. */
    public void setPlace(PlaceInfo place) {
        PlaceInfo old = this.place;
        this.place = broker == null ? null : place;
        if (old != null) {
            listener.onPlaceDisconnected();
            listener.onPlaceRemoved(old);
        }
        if (this.place != null) {
            listener.onPlaceAdded(this.place);
            listener.onPlaceConnected(this.place);
        }
    }

    public static abstract class ConnectionListener {
        public void onBrokerConnected(Broker broker) {
        }

        public void onBrokerDisconnected() {
        }

        public void onPlaceConnected(PlaceInfo place) {
        }

        public void onPlaceDisconnected() {
        }

        public void onPlaceAdded(PlaceInfo place) {
        }

        public void onPlaceRemoved(PlaceInfo place) {
        }
    }
}
