/*
 * Contact channel built from a JSON object: id, icon, title, case code, error message, URL, order
 * number, path params, chat flag and an optional list of per-day opening hours. Channels sort by
 * ascending order number. isContactChannelOpen finds today's entry among the opening hours,
 * mapping the server's day numbers to Calendar constants. It then checks the current time against
 * that day's inclusive range.
 */
package il.net.sysazo.serviceapp.models;

import android.text.Html;

import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactChannel implements Comparable<ContactChannel>{

	private String id;
	private String icon;
	private String title;
	private String caseCode;
	private String errorMessage;
	private String url;
	private int orderNum;
	private String pathParam;
	private boolean isChat;
	private ArrayList<TimeModel> timeModelList;

	public ContactChannel(JSONObject info){
		// Missing keys become null through optString's fallback argument.
		id = info.optString("id",null);
		icon = info.optString("icon",null);
		// Prefixes the media server URL from BaseConnector, so the stored icon is a full address
		// rather than the relative value from the JSON.
		icon = BaseConnector.getMediaServerUrl()+icon;
		title = info.optString("title",null);
		caseCode = info.optString("case_code",null);
		pathParam = info.optString("path_params",null);
		errorMessage = info.optString("error_message",null);
		// order_num must be present and numeric; Integer.parseInt throws NumberFormatException on
		// null or on text such as "a1".
		orderNum = Integer.parseInt(info.optString("order_num",null));
		url = info.optString("url",null);
		// Only the exact string "1" marks a chat channel; "true" or "0" give false.
		isChat = parseToBoolean(info.optString("isChat",null));
		JSONArray timeArr = info.optJSONArray("activeHoursArr");
		// The list stays null when activeHoursArr is absent or empty, and isContactChannelOpen
		// treats a null list as always open.
		if(timeArr != null && timeArr.length() != 0){
			timeModelList = new ArrayList<TimeModel>();
			for(int i = 0;i < timeArr.length();i++){
				JSONObject timeObject = timeArr.optJSONObject(i);
				timeModelList.add(new TimeModel(timeObject));
			}
		}
	}

	private boolean parseToBoolean(String str){
		if(str.equals("1")){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "ContactChannel{" +
				"id='" + id + '\'' +
				", icon='" + icon + '\'' +
				", title='" + title + '\'' +
				", caseCode='" + caseCode + '\'' +
				", errorMessage='" + errorMessage + '\'' +
				", url='" + url + '\'' +
				", orderNum=" + orderNum +
				", pathParam='" + pathParam + '\'' +
				", isChat=" + isChat +
				", timeModelList=" + timeModelList +
				'}';
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChat() {
		return isChat;
	}

	public String getCaseCode() {
		return caseCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getUrl() {
		// Decodes HTML entities each time the URL is read; for example, "&amp;" becomes "&".
		return Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY).toString();
	}

	public String getPathParam() {
		return pathParam;
	}

	@Override
	public int compareTo(ContactChannel another) {
		// Ascending by order number: 2 against 5 gives -1, so lower numbers come first when
		// sorted.
		if (orderNum > another.getOrderNum()) {
			return 1;
		}
		return orderNum == another.getOrderNum() ? 0 : -1;
	}

	/**
	 * Returns the open state of the first opening-hours entry whose day maps to today's number
	 * from Utils.getDayOfWeek, ignoring later entries for the same day. With no list, or no entry
	 * for today, the channel counts as open. The match works only if Utils.getDayOfWeek uses the
	 * Calendar day numbering that getCorrectDay produces.
	 */
	public boolean isContactChannelOpen(){
		int dayNum = Utils.getDayOfWeek();
		if(timeModelList != null){
			for(TimeModel tm:timeModelList){
				if(getCorrectDay(tm.getDay()) == dayNum){
					if(tm.isModelOpen()){
						return true;
					}
					return false;
				}
			}
		}
		return true;
	}

	// Maps the server's day numbering (1 = Monday ... 7 = Sunday) to Calendar day constants
	private int getCorrectDay(int day){
		switch(day){
			case 1:
				return Calendar.MONDAY;
			case 2:
				return Calendar.TUESDAY;
			case 3:
				return Calendar.WEDNESDAY;
			case 4:
				return Calendar.THURSDAY;
			case 5:
				return Calendar.FRIDAY;
			case 6:
				return Calendar.SATURDAY;
			case 7:
				return Calendar.SUNDAY;
		}

		// Any day outside 1 to 7 yields -1, which equals no Calendar day constant, so that entry
		// never matches today.
		return -1;
	}


	/**
	 * One day's opening window parsed from JSON; day, from_hour and to_hour must be integer
	 * strings, or the constructor throws NumberFormatException.
	 */
	private class TimeModel{
		private String id;
		private int day;
		private int from_hour;
		private int to_hour;

		public TimeModel(JSONObject info) {
			this.id = info.optString("id",null);
			this.day =Integer.parseInt(info.optString("day",null));
			this.from_hour =Integer.parseInt(info.optString("from_hour",null));
			this.to_hour =Integer.parseInt(info.optString("to_hour",null));
		}

		public String getId() {
			return id;
		}

		public int getDay() {
			return day;
		}

		public int getFrom_hour() {
			return from_hour;
		}

		public int getTo_hour() {
			return to_hour;
		}
		public boolean isModelOpen(){
			// Strips colons from the Utils.getTime text and reads the digits as a number, so
			// "14:30" would become 1430. The from and to values must use the same digit layout,
			// such as 900 and 1800.
			String hour = Utils.getTime().replace(":","");
			int currentHour = Integer.parseInt(hour);
			if(isWithinOpeningHours(currentHour)){
				return true;
			}
			return false;
		}

		/**
		 * Both ends are inclusive: with from 900 and to 1800, the times 900 and 1800 both count as
		 * open. A window whose from value exceeds its to value matches no time.
		 */
		private boolean isWithinOpeningHours(int currentTime){
			return currentTime >= getFrom_hour() && currentTime <= getTo_hour();
		}

		@Override
		public String toString() {
			return "TimeModel{" +
					"id='" + id + '\'' +
					", day=" + day +
					", from_hour=" + from_hour +
					", to_hour=" + to_hour +
					'}';
		}
	}

}
