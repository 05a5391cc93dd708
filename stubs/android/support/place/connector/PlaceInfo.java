// Stand-in for the At-home connector's place description (android.support.place.connector.PlaceInfo).
package android.support.place.connector;

public class PlaceInfo {
    private final String name;

    public PlaceInfo(String name) {
        this.name = name;
    }

    public String getPlaceName() {
        return name;
    }
}
