/*
 * Groups the ids for one request: event id, idPvr, event type, task id and recoedType, all fixed
 * at construction. parentalCode is the only field that can change later.
 */
package il.net.sysazo.serviceapp.models;

public class RequestParams {

    /**
     * The constructor does not take parentalCode, so it stays null until setParentalCode runs.
     */
    private String eventId, idPvr, eventType, taskId, parentalCode, recoedType;

    public RequestParams(String eventId, String idPvr, String eventType, String taskId, String recoedType) {
        this.eventId = eventId;
        this.idPvr = idPvr;
        this.eventType = eventType;
        this.taskId = taskId;
        this.recoedType = recoedType;
    }

    public String getRecoedType() {
        return recoedType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getIdPvr() {
        return idPvr;
    }

    public String getEventType() {
        return eventType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getParentalCode() {
        return parentalCode;
    }

    public void setParentalCode(String parentalCode) {
        this.parentalCode = parentalCode;
    }
}
