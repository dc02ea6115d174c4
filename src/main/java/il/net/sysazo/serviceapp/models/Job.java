/*
 * Pairs a job code with a quantity, both kept as strings with no numeric parsing.
 */
package il.net.sysazo.serviceapp.models;

public class Job {

    private String jobCode;
    private String quantity;

    public Job(String jobCode, String quantity) {
        this.jobCode = jobCode;
        this.quantity = quantity;

    }

    public String getJobCode() {
        return jobCode;
    }

    public String getQuantity() {
        return quantity;
    }
}
