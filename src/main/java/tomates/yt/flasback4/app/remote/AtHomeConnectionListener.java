/*
 * Forwards BrokerManager connection events to the AtHomeConnection given in the constructor.
 * Connecting or disconnecting the broker, and connecting, disconnecting, adding or removing a
 * place, each call L.debug() and then refresh on that connection. No event detail is passed along,
 * so the connection has to work out the new state itself.
 */
package tomates.yt.flasback4.app.remote;

import android.support.place.api.broker.BrokerManager;
import android.support.place.connector.Broker;
import android.support.place.connector.PlaceInfo;

import tomates.yt.flasback4.core.L;

/**
 * Every broker and place event makes the same refresh call. None is handled on its own, and the
 * place argument is not used.
 */
final class AtHomeConnectionListener extends BrokerManager.ConnectionListener {
    /**
     * Shared target of every callback, set once in the constructor.
     */
    final AtHomeConnection connection;

    AtHomeConnectionListener(AtHomeConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onBrokerConnected(Broker broker) {
        L.debug();
        this.connection.refresh();
    }

    @Override
    public final void onPlaceConnected(PlaceInfo place) {
        L.debug();
        this.connection.refresh();
    }

    @Override
    public final void onPlaceDisconnected() {
        L.debug();
        this.connection.refresh();
    }

    @Override
    public final void onBrokerDisconnected() {
        L.debug();
        this.connection.refresh();
    }

    @Override
    public final void onPlaceAdded(PlaceInfo place) {
        L.debug();
        this.connection.refresh();
    }

    @Override
    public final void onPlaceRemoved(PlaceInfo place) {
        L.debug();
        this.connection.refresh();
    }
}
