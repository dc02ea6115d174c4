/*
 * Shows a single invoice as a PDF and lets the user mail it or save it to the device. On resume,
 * unless a file was already shown, InvoiceWs requests the charge summary for the user's account
 * and the invoice's record key. The answer arrives in pdfUrlReady as Base64 text, which is
 * decoded, written to invoice.pdf in the cache directory and passed to fileDownloaded to render in
 * the PDFView. The file field keeps the rendered file, so later resumes reuse it without a new
 * request. The options menu leads either to InvoiceSendByMailDialog, whose result comes back in
 * pdfSentToMail, or to a copy on external storage once the storage permission is granted.
 */
package il.net.sysazo.serviceapp.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.InvoiceWs;
import il.net.sysazo.serviceapp.parsers.InvoiceParser;
import il.net.sysazo.serviceapp.popups.InvoiceSendByMailDialog;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.DownloadFile;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceFragment extends AppFragment implements View.OnClickListener,
        OptionMenuDialog.onOptionMenuClick, OnLoadCompleteListener,
        DownloadFile.onFileReady, InvoiceParser.invoiceListener {
    /**
     * Argument key shared by newInstance, which stores the invoice, and getInvoiceUrl, which reads
     * it back.
     */
    private static final String INVOICE = "invoice";
    /**
     * Action keys attached to the two menu items and matched by the switch in onItemClicked.
     */
    private final String SEND_TO_MAIL = "sendToMail";
    private final String DOWNLOAD_TO_DEVICE = "downloadToDevice";
    private PDFView pdfView;
    private InvoiceWs invoiceWs;
    /**
     * The last file handed to fileDownloaded, or null. A failed load also sets it to null, so the
     * next resume requests the PDF again.
     */
    private File file;
    private TextView subtitleTextView;
    private File pdfFile;
    private String url;
    private Invoice invoice;
    private Uri uri;
    private InvoiceSendByMailDialog dialog;
    /**
     * Holds the decoded PDF bytes as a String. Starting as "" lets downloadInvoice treat an empty
     * value as "no PDF received yet".
     */
    private String pdfUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_layout, container, false);
        findView(view);
        setTheStrings();

        return view;
    }

    private void getInvoiceUrl() {
        if (file == null) {
            invoiceWs = new InvoiceWs(this);

            User connectedUser = UserData.getInstance().getUser();
            // The invoice must have been stored in the arguments, as newInstance does.
            invoice = (Invoice) getArguments().getSerializable(INVOICE);
            invoiceWs.getChargeSummaryPdf(connectedUser.getAccountNumber(), invoice.getRecordPartKey());
        } else {
            // A file already shown is rendered again from disk without any network call.
            fileDownloaded(file);
        }
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        String subTitle = strings.getString("Invoice_Subtitle");

        subtitleTextView.setText(subTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.INVOICE);
        getInvoiceUrl();
        registerForOptionMenuClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // invoiceWs stays null until the first request, so a pause before then has nothing to
        // cancel.
        if (invoiceWs != null) {
            invoiceWs.cancelRequest();
        }
    }

    private void downloadPdf(String link) {
        url = link;
        AppLoader.show();
        HashMap<String, String> params = new HashMap<>();
        // Downloads the link with no extra parameters to "/invoice.pdf"; DownloadFile reports the
        // result to fileDownloaded through onFileReady.
        DownloadFile download = new DownloadFile(url, params);
        download.onFileDownloaded(this);
        download.download("/invoice.pdf");
    }

    private void findView(View view) {
        pdfView = (PDFView) view.findViewById(R.id.pdfview);
        subtitleTextView = (TextView) view.findViewById(R.id.subtitle_textview);
    }

    public static InvoiceFragment newInstance(Invoice invoice) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable(INVOICE, invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        OptionMenu optionMenu = builtOptionMenu();
        int desX = 0;
        // The menu opens level with the tapped view; optionMenuClick opens it at 0,0 instead.
        int desY = Utils.getViewY(view);
        OptionsMenuLoader.showPopupMenu(desX, desY, optionMenu, this);
    }

    @Override
    public void optionMenuClick() {
        OptionMenu optionMenu = builtOptionMenu();
        int desX = 0;
        int desY = 0;
        OptionsMenuLoader.showPopupMenu(desX, desY, optionMenu, this);


    }

    public void copy(File src, File dst) throws IOException {
        // Copies in 1024-byte chunks until read reports the end of the stream. The nested finally
        // blocks close the output before the input, even when a read or write throws.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private OptionMenu builtOptionMenu() {
        Strings strings = Strings.getInstance();
        String sendByMail = strings.getString("Invoice_OptionMenu_SendByMail");
        String downloadToDevice = strings.getString("Invoice_OptionMenu_DownloadToDevice");

        OptionMenuItem sendMailItem = new OptionMenuItem(sendByMail, SEND_TO_MAIL, 0);
        OptionMenuItem downloadToDeviceItem = new OptionMenuItem(downloadToDevice, DOWNLOAD_TO_DEVICE, 1);

        ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();
        // The menu lists sending by mail first and saving to the device second.
        optionMenuItems.add(sendMailItem);
        optionMenuItems.add(downloadToDeviceItem);
        OptionMenu optionMenu = new OptionMenu(0, "", optionMenuItems);

        return optionMenu;
    }

    @Override
    public void onItemClicked(OptionMenuItem item) {
        String path = item.getApplicationPath();

        // A path matching neither key does nothing.
        switch (path) {
            case SEND_TO_MAIL:
                showSendToMAilDialog();
                break;
            case DOWNLOAD_TO_DEVICE:
                downloadInvoice();
                break;
        }

    }

    public void downloadInvoice() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Nothing is downloaded on this click. After granting the permission, the user must
            // choose download again. The request code is Constants.WRITE_PERMISSION.
            askForPermission();
        } else {
            // With no PDF received yet, the click does nothing and sends no analytics event.
            if (!pdfUrl.isEmpty()) {
                // The copy goes into a "MyHot" folder on external storage, created when absent, as
                // LastInvoice.pdf. Utils.createFileFromPath gets the target and the path of the
                // cached file that pdfUrlReady wrote.
                File pdfFolder = new File(Environment.getExternalStorageDirectory(), "MyHot");
                if (!pdfFolder.exists()) {
                    pdfFolder.mkdir();
                }

                File myFile = new File(pdfFolder, "LastInvoice.pdf");
                Utils.createFileFromPath(myFile, uri.getEncodedPath());
                AnalyticsInteractor.sendToAnalytics("Invoice", "Clicked", "Download", -1L);
            }
        }
    }

    private void askForPermission() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.WRITE_PERMISSION);
    }

    private void showSendToMAilDialog() {


        dialog = new InvoiceSendByMailDialog(this, invoice);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void fileDownloaded(File savedFile) {
        // The callback can arrive after the fragment is detached, when getActivity returns null
        // and the views must not be touched.
        if (isAdded()) {
            file = savedFile;
            AppLoader.hideAll();
            if (savedFile != null) {
                // Renders the file with swiping between pages; loadComplete is called with the
                // page count once loading ends.
                pdfView.fromFile(savedFile)
                        .enableSwipe(true)
                        .defaultPage(1)
                        .onLoad(this)
                        .load();

                sendAnalytics();
            } else {
                // A null file, from a failed request or a failed write, shows the "no invoice"
                // warning, which only has a dismiss button.
                showErrorDialog();
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    public void sendAnalytics() {
        ((MainActivity) getActivity()).sendEventToFacebookAnalytics(FacebookAnalyticsConsts.WATCHING_INVOICE);
    }

    private void showErrorDialog() {
        WarningDialog dialog = new WarningDialog(getActivity(), getResources().getString(R.string.no_invoice));
        dialog.hideCancelButton();
        dialog.setIsDismissable(true);
        dialog.show();
    }

    @Override
    public void invoicesReady(boolean isSuccess, ArrayList<Invoice> invoices) {

    }

    @Override
    public void pdfUrlReady(boolean isSuccess, String pdfUrl) {
        // A response that arrives after detaching is dropped, because getActivity would be null.
        if (!isAdded())
            return;
        // A failed request, or a null or empty payload, goes to fileDownloaded with null on the UI
        // thread and so shows the error dialog.
        if (!isSuccess || pdfUrl == null || pdfUrl.isEmpty()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fileDownloaded(null);
                }
            });
            return;
        }
        // Flag 0 is Base64.DEFAULT, so the payload is decoded as standard Base64.
        byte[] pdfAsBytes = Base64.decode(pdfUrl, 0);

        this.pdfUrl = new String(pdfAsBytes);

        // A child path with a leading slash still resolves inside the cache directory, giving
        // cacheDir/invoice.pdf, so each invoice overwrites the previous one.
        pdfFile = new File(getActivity().getCacheDir(), "/invoice.pdf");

        // Kept so that downloadInvoice can copy from this cached file later.
        uri= Uri.fromFile(pdfFile);
        // The file is written and shown on the main thread. Write failures are printed, and
        // fileDownloaded then runs with null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream os = null;
                boolean written = false;
                try {
                    os = new FileOutputStream(pdfFile);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    bos.write(pdfAsBytes);
                    bos.flush();
                    bos.close();
                    written = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the raw stream when the write throws before bos.close runs; after a
                    // normal close, this second close has no further effect.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // fileDownloaded receives the file only if every write step finished.
                fileDownloaded(written ? pdfFile : null);
            }
        });
    }

    @Override
    public void pdfSentToMail(final boolean isSuccess) {
        // The loader is closed even when the fragment has already detached.
        AppLoader.hideAll();
        if(isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        String toastText = Strings.getInstance().getString("Invoice_sendToMail_Success_Message");
                        Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
                        // Only a successful send shows the toast and closes the mail dialog; on
                        // failure the dialog stays open for another try.
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
