// Stand-in for the Bukkit API: a place in the world. The stand-in server has no coordinates, so a
// place is named by who stands there.
package org.bukkit;

public class Location {
    private final String place;

    public Location(String place) {
        this.place = place;
    }

    @Override
    public String toString() {
        return place;
    }
}
