/*
 * City with a type and a name, ordered by name with case-sensitive String.compareTo, so uppercase
 * names sort before lowercase ones.
 */
package il.net.sysazo.serviceapp.models;

public class City implements Comparable<City>{
	private String type;
	private String cityName;
	
	public City(String type,String cityName){
		this.type=type;
		this.cityName=cityName;
	}

	public String getType() {
		return type;
	}


	public String getCityName() {
		return cityName;
	}

	@Override
	public int compareTo(City city) {
		return getCityName().compareTo(city.getCityName());
	}
	

}
