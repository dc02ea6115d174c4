/*
 * Checks the invoice screens against the test backend: the account's invoice list, the debt
 * payment link, the invoice PDF cached as invoice.pdf in the cache directory, mailing invoices,
 * and copying the PDF to external storage. openInvoices stores a session for a given account,
 * starts the app, navigates to the invoices path and waits for rows. openFirstInvoice builds on it
 * by opening the first row and waiting until the PDF file exists. The option menu helpers press
 * the menu button and click an item by position: position 0 opens the mail dialog and position 1
 * starts the download.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import il.net.sysazo.serviceapp.fragments.InvoiceFragment;
import il.net.sysazo.serviceapp.fragments.InvoicesFragment;
import il.net.sysazo.serviceapp.popups.InvoiceSendByMailDialog;
import il.net.sysazo.serviceapp.utils.Encrypt;

public class InvoicesTest extends AppTestBase {

    /**
     * Uses account 1000001, which the assertions below show to have four invoices and no debt.
     */
    private RecyclerView openInvoices() throws Exception {
        return openInvoices("1000001");
    }

    private RecyclerView openInvoices(String account) throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", account);
        startApp();
        main.navigateToScreen("hotapp://Invoices");
        waitForScreen(InvoicesFragment.class);
        // The list is looked up on the activity, so it is found without going through the current
        // fragment.
        RecyclerView list = main.findViewById(R.id.invoice_recyclerview);
        waitUntil("the invoice rows", () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Only builds the path; nothing is created here, and the file's existence is what the waits
     * check.
     */
    private File cachedPdf() {
        return new File(main.getCacheDir(), "invoice.pdf");
    }

    private void openFirstInvoice() throws Exception {
        RecyclerView list = openInvoices();
        list.getChildAt(0).findViewById(R.id.details_layout).performClick();
        waitForScreen(InvoiceFragment.class);
        // The PDF is written asynchronously; waiting for the file ensures that later mail or
        // download actions have something to act on.
        waitUntil("the invoice PDF", () -> cachedPdf().exists());
    }

    private void chooseFromOptionMenu(int position) {
        main.findViewById(R.id.option_menu_button).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.option_menu_listview);
        // Passes the position as both the list position and the item id; the clicked row must
        // already be laid out for getChildAt to return it.
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    private Dialog openMailDialog() {
        chooseFromOptionMenu(0);
        Dialog mail = ShadowDialog.getLatestDialog();
        assertTrue(mail instanceof InvoiceSendByMailDialog);
        return mail;
    }

    @Test
    public void invoicesListTheAccountsInvoicesNewestFirst() throws Exception {
        RecyclerView list = openInvoices();
        assertEquals(4, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.date_textview);
        // The amount is wrapped in U+200D zero-width joiners, so the expected string contains them
        // exactly.
        assertEquals("06/2025: \u200D289.7 NIS\u200D", first.getText().toString());
        assertEquals("Account number: 1000001", ((TextView) main.findViewById(R.id.id_textview)).getText().toString());
        // With no debt the whole debt section is gone, not merely hidden.
        assertEquals(View.GONE, main.findViewById(R.id.debt_layout).getVisibility());
    }

    @Test
    public void debtAccountOffersThePaymentPage() throws Exception {
        // Account 1000002 has an open debt, so the debt layout is shown with a pay button.
        openInvoices("1000002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.debt_layout).getVisibility());
        assertEquals("Pay now", ((TextView) main.findViewById(R.id.debt_button_textview)).getText().toString());
        main.findViewById(R.id.button_layout).performClick();
        waitUntil("the debt payment link", () -> !backend.log("personalLinks").isEmpty());
        // Pressing pay makes a personal-link request, which is logged with an action code and the
        // account number.
        assertEquals("102", backend.log("personalLinks").get(0).getString("action"));
        assertEquals("1000002", backend.log("personalLinks").get(0).getString("account"));
    }

    @Test
    public void invoiceRowShowsThatInvoicesPdf() throws Exception {
        openFirstInvoice();
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched for its
        // text without decoding errors.
        String pdf = new String(Files.readAllBytes(cachedPdf().toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("(Invoice 06/2025)"));
        assertTrue(pdf.contains("289.70 NIS"));
    }

    @Test
    public void accountWithoutInvoicesLeavesTheScreenWithoutAMessage() throws Exception {
        returningUser();
        // Logs in through the backend's two steps directly: the encrypted passport ID and phone
        // return a session token, and the encrypted SMS code the backend recorded then confirms
        // it.
        String session = post("userLoginTokenSession", "userPassportId=" + URLEncoder.encode(Encrypt.encrypt("P7654321"), "UTF-8")
                + "&phone=" + URLEncoder.encode(Encrypt.encrypt("0537654321"), "UTF-8") + "&IsStrongT=false")
                .getJSONObject("data").getString("tokenSession");
        post("userLoginAccount", "tokenSession=" + session + "&token="
                + URLEncoder.encode(Encrypt.encrypt(backend.lastSmsCode("0537654321")), "UTF-8"));
        // Stores that session and account 4000001 in user_pref, so startApp finds a logged-in
        // account that has no invoices.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                .putString("token", session).putString("accountNumber", "4000001").apply();
        startApp();
        main.navigateToScreen("hotapp://Invoices");
        // Runs the pending transaction at once, so the invoices screen can be seen before it
        // closes itself.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentScreen() instanceof InvoicesFragment);
        waitUntil("the screen to close", () -> !(currentScreen() instanceof InvoicesFragment));
        idle();
        // No dialog at all, or one that is no longer showing, both count as no message.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invoiceLinkMailsTheLatestInvoicesMonth() throws Exception {
        // Adds a paid invoice record to the fixture account before the app loads it, making it the
        // newest. The invoice path with no number then opens the latest invoice.
        JSONObject december = new JSONObject("{\"record_part_key\": \"20251201\", \"invoice_date_str\": \"12/2025\", \"paid\": true,"
                + " \"lines\": [{\"text\": \"Triple Premium\", \"amount\": 219.9}]}");
        backend.account("1000001").getJSONArray("invoices").put(december);
        openInvoices();
        main.navigateToScreen("hotapp://Invoice");
        waitForScreen(InvoiceFragment.class);
        waitUntil("the invoice PDF", () -> cachedPdf().exists());
        Dialog mail = openMailDialog();
        EditText email = mail.findViewById(R.id.email_edittext);
        assertEquals("dana.levi@example.com", email.getText().toString());
        mail.findViewById(R.id.send_button).performClick();
        waitUntil("the mail to be sent", () -> !backend.log("invoiceMails").isEmpty());
        JSONObject sent = backend.log("invoiceMails").get(0);
        assertEquals("dana.levi@example.com", sent.getString("to"));
        assertEquals("Your invoices 202512-202601", sent.getString("subject"));
        // Only the added record's key is sent, since the mail covers the latest invoice's month.
        assertEquals("[\"20251201\"]", sent.getJSONArray("invoices").toString());
        waitUntil("the success toast", () -> "The invoice was sent to your e-mail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mailDialogRefusesABadAddressAndShowsTheServersRangeError() throws Exception {
        openFirstInvoice();
        Dialog mail = openMailDialog();
        EditText email = mail.findViewById(R.id.email_edittext);
        // An address without a top-level domain disables send, and a full address enables it
        // again, so validation runs as the text changes.
        email.setText("dana.levi@example");
        assertFalse(mail.findViewById(R.id.send_button).isEnabled());
        email.setText("dana.levi@example.com");
        assertTrue(mail.findViewById(R.id.send_button).isEnabled());

        // Removes the invoice at index 0 from the backend after the dialog has opened, so the
        // server finds no invoices in the requested range and answers with error 9004.
        backend.account("1000001").getJSONArray("invoices").remove(0);
        mail.findViewById(R.id.send_button).performClick();
        // Waits for a new dialog other than the mail dialog to be showing, which is the error
        // dialog.
        waitUntil("the error message", () -> ShadowDialog.getLatestDialog() != mail && ShadowDialog.getLatestDialog().isShowing());
        // The error dialog shows its message in the view with id delete_phone_textview.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.delete_phone_textview);
        assertEquals("Error 9004\nThere are no invoices between 202506 and 202507", message.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(backend.log("invoiceMails").isEmpty());
    }

    @Test
    public void downloadAsksForStorageThenCopiesThePdf() throws Exception {
        openFirstInvoice();
        chooseFromOptionMenu(1);
        // The download first asks for storage with request code 1. The test then grants the
        // permission and calls the result callback itself, as the system would.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The copy goes to LastInvoice.pdf in a MyHot folder on external storage and must match
        // the cached PDF byte for byte.
        File copy = new File(new File(Environment.getExternalStorageDirectory(), "MyHot"), "LastInvoice.pdf");
        assertArrayEquals(Files.readAllBytes(cachedPdf().toPath()), Files.readAllBytes(copy.toPath()));
    }
}
