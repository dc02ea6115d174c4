/*
 * Holds one service center's details as immutable strings and orders centers either by city name
 * or by distance from a single user position shared by all instances. Calling setUserLocation
 * stores that position and switches compareTo for every instance from case-insensitive city order
 * to nearest-first order. The distance comes from the haversine formula in getDistance, which
 * parses the stored text coordinates on each comparison, so the location must be set before
 * sorting by distance.
 */
package il.net.sysazo.serviceapp.models;

import android.location.Location;

public class ServiceCenter implements Comparable<ServiceCenter>{
    public final static String SALE_CENTER = "1";
    public final static String EQUIPMENT_CENTER = "2";
    public final static String REMOTE_CENTER = "3";
	/**
	 * Static and shared by every instance; it is null until setUserLocation runs, and getDistance
	 * calls its getters directly, so a distance comparison before then throws a
	 * NullPointerException.
	 */
	private static Location userLocation;
    private final String id;
	private final String phone1;
	private final String phone2;
	/**
	 * Coordinates stay as text and are parsed only inside getDistance, each time two centers are
	 * compared.
	 */
	private final String latitude;
	private final String longitude;
	private final String status;
	private final String createdTs;
	private final String title;
	private final String openHoursSentence;
	private final String openHoursText;
	private final String address;
	private final String notes;
	private final String city;
	private final String location;
	private final String type;
	private final String mainTitle;
    /**
     * Starts true, so sorting is by city until setUserLocation clears it; nothing in this class
     * sets it back to true.
     */
    private static boolean compareByAlphaBeit = true;

    public ServiceCenter(String id, String phone1, String phone2, String latitude, String longitude, String status, String createdTs, String title, String openHoursSentence, String openHoursText, String address, String notes, String city, String location, String type, String mainTitle) {
        this.id = id;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
        this.createdTs = createdTs;
        this.title = title;
        this.openHoursSentence = openHoursSentence;
        this.openHoursText = openHoursText;
        this.address = address;
        this.notes = notes;
        this.city = city;
        this.location = location;
        this.type = type;
        this.mainTitle = mainTitle;
    }

    public String getId() {
        return id;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public String getTitle() {
        return title;
    }

    public String getOpenHoursSentence() {
        return openHoursSentence;
    }

    public String getOpenHoursText() {
        return openHoursText;
    }

    public String getAddress() {
        return address;
    }

    public String getNotes() {
        return notes;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * stating the user location - so can sort by it
     */
    public static void setUserLocation(Location location){
        userLocation = location;
        // Storing a location also changes the sort mode for all instances at once.
        compareByAlphaBeit = false;
    }

    @Override
    public int compareTo(ServiceCenter other) {
        if(compareByAlphaBeit)
            return this.getCity().compareToIgnoreCase(other.getCity());
        // The expression reduces to this distance minus the other distance, so nearer centers sort
        // first; the cast truncates, so 1200.7 m against 1200.2 m gives 0.5 and then 0, and the
        // two compare as equal.
        return (int) (-1 * (getDistance(userLocation,other.getLatitude(),other.getLongitude()) - getDistance(userLocation, this.getLatitude(), this.getLongitude())));
    }

    /**
     * calculate the distance between two points
     * @param location location of the user
     * @param destinationLat latitude of the one end
     * @param destinationLong longitude of the one end
     * @return the distance, or 0 if the destination coordinates can't be parsed
     */
    private double getDistance(Location location,final String destinationLat,final String destinationLong){
        double distance;
        double startLatitude = location.getLatitude();
        double startLongitude = location.getLongitude();
        double endLatitude;
        double endLongitude;
        try {
            endLatitude = Double.parseDouble(destinationLat);
            endLongitude = Double.parseDouble(destinationLong);
        }catch (NumberFormatException e){
            // A coordinate that fails to parse gives a distance of 0, so that center ranks as the
            // nearest of all.
            return 0;
        }

        // 6378137 is the WGS84 equatorial radius in meters, so the result is in meters.
        final int R = 6378137; // Radius of the earth

        double latDistance = Math.toRadians(endLatitude - startLatitude);
        double lonDistance = Math.toRadians(endLongitude - startLongitude);
        double a =  Math.pow(Math.sin(latDistance / 2), 2)
                    +
                    Math.cos(Math.toRadians(startLatitude))
                    *
                    Math.cos(Math.toRadians(endLatitude))
                    *
                    Math.pow(Math.sin(lonDistance / 2), 2);

        // c is the central angle in radians; for a one-degree latitude difference a is about
        // 7.615e-5, c is about 0.017453, and R * c is about 111,319 m.
        double c = 2 * Math.asin(Math.sqrt(a));
        distance = R * c;

        return distance;
    }

}
