/*
 * Keeps each event name in one constant, so every place that logs an event uses exactly the same
 * text.
 */
package il.net.sysazo.serviceapp.constants;

/**
 * Names of the app events sent through BaseActivity.sendEventToFacebookAnalytics.
 */
public class FacebookAnalyticsConsts {
    public static final String TROUBLESHOOTING = "Troubleshooting";
    public static final String SCHEDULE_MOVING_TECHNICIAN = "Schedule Moving Technician";
    public static final String UPDATE_TECHNICIAN = "Update Technician";
    public static final String WATCHING_INVOICE = "Watching Invoice";
    public static final String SERVICE_CENTER_SEARCH = "Service Center Search";
    public static final String INFO_UPDATE = "Info Update";
}
