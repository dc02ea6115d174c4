/*
 * Carries the codes, ids and serial list of one call as an immutable Serializable object.
 */
package il.net.sysazo.serviceapp.models;

import java.io.Serializable;

import org.json.JSONArray;

public class JacadaScript implements Serializable {

    private final String jobServiceCallDetailsCode;
    private final String managementArea;
    /**
     * The field is transient, so Java serialization skips it and getSerials returns null on a
     * deserialized copy.
     */
    private final transient JSONArray serials;
    private final String serviceCallDetailsCode;
    private final String transactionId;
    private final String caseId;

    /**
     * The argument order differs from the field order: managementArea comes first, then
     * jobServiceCallDetailsCode, so callers must follow this signature, not the field list.
     */
    public JacadaScript(String managementArea, String jobServiceCallDetailsCode, JSONArray serials, String servicCallDetailsCode, String transactionId, String caseId) {
        this.jobServiceCallDetailsCode = jobServiceCallDetailsCode;
        this.managementArea = managementArea;
        this.serials = serials;
        this.serviceCallDetailsCode = servicCallDetailsCode;
        this.transactionId = transactionId;
        this.caseId = caseId;
    }

    public String getJobServiceCallDetailsCode() {
        return jobServiceCallDetailsCode;
    }

    public String getManagementArea() {
        return managementArea;
    }

    public JSONArray getSerials() {
        return serials;
    }

    public String getServiceCallDetailsCode() {
        return serviceCallDetailsCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getCaseId() {
        return caseId;
    }
}
