// Stand-in for the At-home connector's broker handle (android.support.place.connector.Broker).
package android.support.place.connector;

public class Broker {
}
