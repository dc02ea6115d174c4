/*
 * Holds one scheduled task: a date, a type, a list of jobs, schedule and calendar codes and a
 * cancel flag, plus a Delivery attached afterwards through setDelivery. The second constructor
 * builds a minimal task with only a calendar code and a date.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class Task {

    public static String TECH = "technician";
    public static String DELIVERY = "delivery";

    private  Date date;
    private String calendarCode;
    private ArrayList<Job> jobs;
    private String type;
    private Delivery delivery;
    private String scheduleSeqId;
    private String jobsCode;
    private boolean isCancelable;
    private boolean cancelable;

    public Task(Date date, String type, ArrayList<Job> jobs, String scheduleSeqId, String calendarCode, String jobsCode, boolean isCancelable) {
        this.date = date;
        this.type = type;
        // The list is stored by reference, and getJobs returns that same list, so changes through
        // either side are shared.
        this.jobs = jobs;
        this.scheduleSeqId = scheduleSeqId;
        this.calendarCode = calendarCode;
        this.jobsCode = jobsCode;
        this.isCancelable = isCancelable;
    }

    /**
     * create new task holding only a calendar code and a date
     */
    public Task(boolean isSuccess, boolean isActive, String title, Date date) {
        // The title becomes the calendar code; the type, jobs and codes stay null and isCancelable
        // stays false.
        this.calendarCode = title;
        this.date = date;
    }

    public String getCalendarCode() {
        return calendarCode;
    }

    public Date getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Job> getJobs() {
        return jobs;
    }

    public String getScheduleSeqId() {
        return scheduleSeqId;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public String getJobsCode() {
        return jobsCode;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    /**
     * Writes isCancelable, the field that isCancelable() reads.
     */
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }
}
