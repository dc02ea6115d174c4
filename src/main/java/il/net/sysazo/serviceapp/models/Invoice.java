/*
 * Holds one invoice's record key, amount due, debt and last-invoice flags and date text. All
 * fields are final, and the class is Serializable.
 */
package il.net.sysazo.serviceapp.models;

import java.io.Serializable;

public class Invoice implements Serializable {

    private final String recordPartKey;
    /**
     * The amount is a double, so sums of several invoices can carry binary rounding error.
     */
    private final double amount_due;
    private final boolean isDebt;
    private final boolean isLastInvoice;
    private final String dateStr;

    /**
     * The isLast parameter is stored as isLastInvoice; the date is kept as the string given,
     * unparsed.
     */
    public Invoice(String recordPartKey, double amount_due, boolean isDebt, boolean isLast, String dateStr) {
        this.recordPartKey = recordPartKey;
        this.amount_due = amount_due;
        this.isDebt = isDebt;
        this.isLastInvoice = isLast;
        this.dateStr = dateStr;
    }

    public String getRecordPartKey() {
        return recordPartKey;
    }

    public double getAmount_due() {
        return amount_due;
    }

    public boolean isDebt() {
        return isDebt;
    }

    public boolean isLastInvoice() {
        return isLastInvoice;
    }

    public String getDateStr() {
        return dateStr;
    }
}
