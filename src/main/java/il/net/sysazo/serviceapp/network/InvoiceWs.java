/*
 * Requests a customer's invoices and a charge-summary PDF, and asks for invoice PDFs over a month
 * range to be e-mailed. The loader is shown for each request. Every reply, whether action 54, 81
 * or 56, goes to InvoiceParser with the owning fragment.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.InvoiceParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class InvoiceWs extends BaseWs implements BaseWs.onResponseReady {

    private BaseConnector baseConnector;
    private Fragment fragment;

    public InvoiceWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        setIsToShowLoader(true);
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        new InvoiceParser(fragment).execute(response);
    }

    public void getCustomerInvoices(String accountNumber) {
        String url = baseConnector.getBASE_URL() + "android/1.0/getCustomerInvoices/";
        Map<String, String> keys = new HashMap<>();
        keys.put("accountNumber", accountNumber);
        // Failures of action 54 with reason "10208" are excluded in BaseWs.isExcluded, so they do
        // not reach serverFailedMessage.
        sendPostRequest(54, url, keys);
    }

    public void getChargeSummaryPdf(String accountNumber, String invoiceDate) {
        String url = baseConnector.getBASE_URL() + "android/1.0/GetChargeSummaryPdf/";
        Map<String, String> keys = new HashMap<>();
        keys.put("accountNumber", accountNumber);
        // The token is put here explicitly, so an empty stored token is still sent as an empty
        // value instead of being left out.
        keys.put("tokenSession", BaseConnector.getTokenSession());
        keys.put("invoiceDate", invoiceDate);
        sendPostRequest(81, url, keys);
    }

    public void sendCustomerInvoicesPdfToMail(String accountNumber,
                                              String fromYear,
                                              String fromMonth,
                                              String toYear,
                                              String toMonth,
                                              String email) {
        String url = baseConnector.getBASE_URL() + "android/1.0/sendCustomerInvoicesPdfToMail/";
        Map<String, String> keys = new HashMap<>();
        keys.put("accountNumber", accountNumber);
        keys.put("fromYear", fromYear);
        keys.put("fromMonth", fromMonth);
        keys.put("toYear", toYear);
        keys.put("toMonth", toMonth);
        keys.put("Email", email);
        sendPostRequest(56, url, keys);
    }

    /**
     * Derives a one-month range from dateNumber, whose first six characters must be digits: four
     * for the year and two for the month. A shorter or non-numeric value throws. The end month is
     * the next one, zero-padded: 05 gives 06 in the same year, while 12 gives 13, which wraps to
     * 1, sends as 01 and adds one to the year. The start month keeps its original two characters.
     */
    public void sendCustomerInvoicesPdfToMail(String accountNumber, String dateNumber, String email) {
        String fromYear = dateNumber.substring(0, 4);
        int year = Integer.parseInt(fromYear);
        String fromMonth = dateNumber.substring(4, 6);
        int month = Integer.parseInt(fromMonth) + 1;
        String toMonth;
        String toYear;
        if (month > 12) {
            month = month % 12;
            year++;
        }
        toMonth = month < 10 ? "0" + month : month + "";
        toYear = year + "";

        sendCustomerInvoicesPdfToMail(accountNumber, fromYear,
                fromMonth, toYear, toMonth, email);
    }

}
