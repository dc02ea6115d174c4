/*
 * Callbacks for technician scheduling results: available dates, update, set, reservation text, a
 * JacadaScript and a delivery update. All but reserveTechnician carry a success flag.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.JacadaScript;

import java.util.ArrayList;

public interface TechnicianInterface {
	public void availableDates(ArrayList<Date> datesArray, boolean isSuccess);
	public void technicianUpdated(boolean isSuccess);
	public void technicianSetted(boolean isSuccess);
	public void reserveTechnician(String results);
	public void jacadaScript(JacadaScript script, boolean isSuccess);
	public void deliveryUpdated(boolean isSuccess);
}
