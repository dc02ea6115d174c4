/*
 * Handles invoice responses for the constructing fragment. It extends AsyncTask directly rather
 * than BaseParser, so it does not touch the shared general-declaration and user listeners or the
 * main-thread poster. doInBackground dispatches on the action itself. Action 54 builds the invoice
 * list and stores it on the user, 56 reports whether an invoice was mailed, and 81 returns the
 * charge-summary pdf_data string, but only on success. Callbacks run on the worker thread.
 */
package il.net.sysazo.serviceapp.parsers;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Invoice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceParser extends AsyncTask<ResponseInfo, Void, ParseInfo> {

    public interface invoiceListener {
        void invoicesReady(boolean successful, ArrayList<Invoice> list);
        void pdfUrlReady(boolean successful, String url);
        void pdfSentToMail(boolean successful);
    }
    
    /**
     * Each parser holds its own fragment's listener, so callbacks go to the fragment that
     * constructed it. On a failed cast the listener stays null.
     */
    private invoiceListener invoiceListener;
    
    public InvoiceParser(Fragment fr) {
        registerInterfaces(fr);
    }
    
    private void registerInterfaces(Fragment fr) {
        try {
            invoiceListener = (invoiceListener) fr;
        } catch (ClassCastException e) {
            Log.i("error", "cannot cast onContactUsListener");
        }
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... responseInfo) {
        ResponseInfo info = responseInfo[0];

        switch (info.getAction()) {
            case 54:
                parseGetCustomerInvoices(info);
                break;
            case 56:
                parseSendInvoiceToMail(info);
                break;
            case 81:
                // A failed action-81 response produces no callback.
                if (info.isSuccess()) {
                    parseGetChargeSummeryPdf(info);
                }
                break;
            default:
                break;
        }

        return null;
    }

    private void parseGetChargeSummeryPdf(ResponseInfo info) {
        JSONObject root = info.getResponse();
        // optString with a null fallback gives null when pdf_data is absent, and the string is
        // passed on as read; isSuccess below is always true because the caller checks it first.
        String pdf_data = root.optJSONObject("data").optString("pdf_data", null);
        invoiceListener.pdfUrlReady(info.isSuccess(), pdf_data);
    }

    private void parseSendInvoiceToMail(ResponseInfo info) {
        invoiceListener.pdfSentToMail(info.isSuccess());
    }


    private void parseGetCustomerInvoices(ResponseInfo info) {
        ArrayList<Invoice> invoicesList = new ArrayList<>();
        // Reports the response's success flag, not the parse result: a JSON error after a
        // successful response still reports true, along with the invoices read before the error,
        // and those are not stored on the user.
        boolean isSuccess = false;
        if (info.isSuccess() == true) {
            isSuccess = true;
            try {
                JSONObject response = info.getResponse();
                JSONObject data = response.getJSONObject("data");
                JSONArray invoicesArr = data.getJSONArray("customer_invoicesArr");
                for (int i = 0; i < invoicesArr.length(); i++) {
                    JSONObject invoiceJSON = invoicesArr.getJSONObject(i);
                    String record_part_key = invoiceJSON.getString("record_part_key");
                    // amount_due is read as a double and both flags as booleans; the key
                    // IsLastInvoice is capitalised while isDebt is not.
                    double amount_due = invoiceJSON.getDouble("amount_due");
                    boolean isDebt = invoiceJSON.getBoolean("isDebt");
                    boolean isLastInvoice = invoiceJSON.getBoolean("IsLastInvoice");
                    String invoice_date_str = invoiceJSON.getString("invoice_date_str");
                    Invoice invoice = new Invoice(record_part_key,
                            amount_due,
                            isDebt,
                            isLastInvoice,
                            invoice_date_str);
                    invoicesList.add(invoice);
                }
                addInvoicesToUser(invoicesList);
            } catch (JSONException e) {
                Log.i("error","error parsing parseGetCustomerInvoices " + e.getMessage());
            }
        }
        invoiceListener.invoicesReady(isSuccess, invoicesList);
    }
    
    /**
     * Replaces the current user's invoice list with the parsed one.
     */
    private static void addInvoicesToUser (ArrayList<Invoice> list) {
        UserData.getInstance().getUser().setInvoices(list);
    }
}
