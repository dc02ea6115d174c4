/*
 * Represents one scheduled job at an address, built from a non-empty task list whose first task
 * decides the delivery, self-install and cancel behavior. Work orders sort by dateOrder ascending,
 * and checkForCancelability measures the time until the first task's start against a configured
 * cancel window.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.utils.Utils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class WorkOrder implements Serializable, Comparable<WorkOrder>
{
    private String transactionId;
    private transient Address address;
    private transient ArrayList<Task> tasks;
    private String type;
    private String workOrderId;
    private boolean isDelivery;
    private long dateOrder;

    public WorkOrder(String workOrderId, Address address, ArrayList<Task> tasks, String transactionId, String type, long dateOrder)
    {
        this.transactionId = transactionId;
        this.address = address;
        this.tasks = tasks;
        this.workOrderId = workOrderId;
        this.type = type;
        // tasks must be non-null and non-empty; isDelivery is fixed here from the first task and
        // does not follow later changes to the list.
        this.isDelivery = tasks.get(0).getType().equals(Task.DELIVERY);
        this.dateOrder = dateOrder;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public Address getAddress()
    {
        return address;
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getType()
    {
        return type;
    }

    public boolean isDelivery()
    {
        return isDelivery;
    }

    public long getDateOrder()
    {
        return dateOrder;
    }

    public boolean checkForCancelability()
    {
        try
        {
            if (!tasks.get(0).isCancelable())
            {
                return false;
            }

            // check for the minimum allowed time before the event can be canceled
            long taskUnixTime = tasks.get(0).getDate().getStartUnixTime();

            // calculate elapsed time between the event start date and current date
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The current time is formatted in the Asia/Jerusalem zone at minute precision and
            // parsed back, so seconds are dropped before the comparison.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jerusalem"));
            String currentDate = sdf.format(new java.util.Date());
            // The configured cancel time is multiplied by 60: with a cancel time of 120 the
            // threshold is 7200, so a gap of 7300 between task start and now allows canceling and
            // 7100 does not.
            long currentUnixTime = Utils.getUnixTimeFromString(currentDate);

            // return true if event can be canceled, else return false
            return (taskUnixTime - currentUnixTime) >= (GeneralDeclaration.getInstance().getCancelTime() * 60L);
        }
        catch (NullPointerException npe)
        {
            // missing task data is treated as cancelable
        }

        return true;
    }

    @Override
    public int compareTo(WorkOrder workOrder)
    {
        // Equal dates give 0.
        if (dateOrder < workOrder.getDateOrder())
        {
            return -1;
        }

        return dateOrder == workOrder.getDateOrder() ? 0 : 1;
    }

    public boolean isSelfInstall()
    {
        // Like isDelivery, decided by the first task alone, so tasks must be non-empty.
        return tasks.get(0).getType().equals("self_install");
    }
}
