/*
 * Callbacks for job results: the raw response text with a parsed WorkOrder list and success flag,
 * and a cancel outcome.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.WorkOrder;

import java.util.ArrayList;

public interface UserInterface {
	public void getUserJobs(String response, ArrayList<WorkOrder> workOrderArray, boolean isSuccess);
	public void jobCanceled(boolean success);
}
