/*
 * Shows the connected user's name, account number, a debt panel when a debt exists, and the user's
 * invoices in a list. If the user already holds invoices, onCreateView builds the list at once.
 * Otherwise getInvoices asks InvoiceWs for them by account number, and invoicesReady either builds
 * the list on the UI thread or goes back when the request failed. Tapping an invoice opens the
 * invoice screen through MainActivity, and the pay button opens the debt-payment personal link
 * when one is configured.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.InvoiceAdapter;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.InvoiceWs;
import il.net.sysazo.serviceapp.parsers.InvoiceParser;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;

import java.util.ArrayList;

public class InvoicesFragment extends AppFragment implements InvoiceAdapter.OnInvoiceClick,
        View.OnClickListener, InvoiceParser.invoiceListener {
    private RecyclerView invoiceRecyclerView;
    private LinearLayout debtLayout;
    private TextView userTextView, userIdTextView, debtTextView, debtButtonTextView;
    private InvoiceAdapter adapter;
    private InvoiceWs invoiceWs;
    private LinearLayout buttonLayout;
    private TextView errorTextView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.invoices_layout, container, false);
        findViews(view);
        setFields();
        // getInvoices returns true only when the user already has an invoice list; otherwise it
        // starts a request and the list waits for invoicesReady.
        if (getInvoices()) {
            setTheRecycler();
        }
        setTheStrings();
        return view;
    }

    private boolean getInvoices() {
        invoiceWs = new InvoiceWs(this);

        User connectedUser = UserData.getInstance().getUser();

        // With no connected user, no request is sent and false is returned, so no list is built
        // from here.
        if (connectedUser != null && connectedUser.getInvoices() != null) {
            return true;
        }else{
            if (connectedUser != null) {
                invoiceWs.getCustomerInvoices(connectedUser.getAccountNumber());
            }
            return false;
        }


    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        String debtSubTitle = strings.getString("Invoices_Debt_Subtitle");
        String debtButton = strings.getString("Invoices_debt_Button");

        debtButtonTextView.setText(debtButton);

        debtTextView.setText(debtSubTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.INVOICES);


    }

    private void setTheRecycler() {
        User connectedUser = UserData.getInstance().getUser();
       if (connectedUser!=null) {
           // The list is read from the user each time, both on create and after invoicesReady
           // reports success.
           ArrayList<Invoice> invoices = connectedUser.getInvoices();
           adapter = new InvoiceAdapter(invoices);
           adapter.setOnInvoiceClick(this);
           invoiceRecyclerView.setAdapter(adapter);
           invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       }else{
           // Without a connected user there is nothing to show, so the screen is left.
           getActivity().onBackPressed();
       }
    }

    private void setFields() {
        User connectedUser = UserData.getInstance().getUser();

        // Without a connected user, the app returns to the lobby and the name, account and debt
        // fields are left unset.
        if(connectedUser == null){
            ((MainActivity)getActivity()).backToLobby();
            return;
        }

        Strings strings = Strings.getInstance();

        userTextView.setText(connectedUser.getFullName());
        String id = strings.getString("Invoices_id_SubTitle");
        // With "ID" as the subtitle and account 123, the text reads "ID: 123".
        userIdTextView.setText(id + ": " + connectedUser.getAccountNumber());

        // Only a debt above zero shows the payment panel; zero or a negative value hides it.
        if (connectedUser.getUserDebt() > 0) {
            debtLayout.setVisibility(View.VISIBLE);
        } else {
            debtLayout.setVisibility(View.GONE);
        }

    }

    private void findViews(View view) {
        userTextView = (TextView) view.findViewById(R.id.user_name_textview);
        userIdTextView = (TextView) view.findViewById(R.id.id_textview);
        debtTextView = (TextView) view.findViewById(R.id.debt_textview);
        debtButtonTextView = (TextView) view.findViewById(R.id.debt_button_textview);
        invoiceRecyclerView = (RecyclerView) view.findViewById(R.id.invoice_recyclerview);
        debtLayout = (LinearLayout) view.findViewById(R.id.debt_layout);
        buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
        // This is the only view given this listener, so onClick only handles button_layout.
        buttonLayout.setOnClickListener(this);
    }


    @Override
    public void pdfSentToMail(boolean isSuccess) {

    }

    @Override
    public void pdfUrlReady(boolean isSuccess, String link) {

    }

    @Override
    public void invoiceClicked(Invoice invoice) {
        AnalyticsInteractor.sendToAnalytics("Personal Area - Invoice", "Clicked", "View Invoice", -1L);
        ((MainActivity) getActivity()).goToInvoiceScreen(invoice);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_layout:

                // A null result means no debt-pay link is configured, and the tap does nothing.
                PersonalLink personalLink = GeneralDeclaration.getInstance().getPersonalLinkActionById(PersonalLink.DEBT_PAY);

                if (personalLink != null) {
                    ((MainActivity) getActivity()).getPersonalLink(personalLink.getActionId());
                }

                break;
        }
    }

    @Override
    public void invoicesReady(boolean isSuccess, ArrayList<Invoice> invoices) {
        // A result that arrives after detaching is ignored, since getActivity would be null.
        if (isAdded()) {
            AppLoader.hideAll();
            // Copied into a final local so the Runnable below can read it.
            final boolean tempIsSuccess = isSuccess;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tempIsSuccess){
                        setTheRecycler();
                    }else{
                        // A failed request leaves the screen rather than show an empty list.
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }
}
