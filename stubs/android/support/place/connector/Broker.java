// Stand-in for the Android@Home connector's broker handle (android.support.place.connector.Broker).
package android.support.place.connector;

public class Broker {
}
