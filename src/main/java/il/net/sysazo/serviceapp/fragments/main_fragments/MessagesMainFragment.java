/*
 * Hosts the message screens as child fragments in R.id.container, swapping the list, lead form and
 * details by replace transactions, and routes user actions to MessageWs. MessageWs reports back
 * through the MessagesParser callbacks, which cache the latest list in messages and update the
 * visible child on the UI thread. A message passed through newInstance(Message) opens its details
 * directly, once. It also keeps recent search terms as one comma-joined string in shared
 * preferences.
 */
package il.net.sysazo.serviceapp.fragments.main_fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageDetailsFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageLeadsFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.MessageWs;
import il.net.sysazo.serviceapp.parsers.MessagesParser;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class MessagesMainFragment extends AppFragment implements
                                                                MessagesParser.onMessageListeners {

    /**
     * Argument key shared by newInstance(Message), which stores the push message, and
     * onCreateView, which reads and then removes it.
     */
    private static final String PUSH_MESSAGE = "pushMessage";
    private FragmentManager manager;
    private MessageFragment messagesFragment;
    private MessageLeadsFragment messageLeadsFragment;
    private MessageDetailsFragment messageDetailsFragment;
    private Strings strings;
    private MessageWs messageWs;
    private ArrayList<Message> messages;
    /**
     * Passed to MessageFragment.newInstance each time the list is shown; setIsToRefresh changes it
     * for later list screens.
     */
    boolean isToRefresh = true;

    public MessagesMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View messagesFragmentView = inflater.inflate(R.layout.main_fragment, container, false);
        manager = getChildFragmentManager();
        // MessageWs gets this fragment as its listener, so server results arrive in the callbacks
        // below.
        messageWs = new MessageWs(this);
        super.setTitle(Screens.MESSAGES);
        strings = Strings.getInstance(getActivity());

        // Arguments are null when the no-argument newInstance was used, which leads to the list
        // branch.
        Message pushMessage = getArguments() == null ? null : (Message) getArguments().getSerializable(PUSH_MESSAGE);
        if (pushMessage != null) {
            // A message opened from a push is shown once; back then leads to the list.
            getArguments().remove(PUSH_MESSAGE);
            // Details opened from a push pass true here, while goToMessageDetailsFragment passes
            // false.
            messageDetailsFragment = MessageDetailsFragment.newInstance(pushMessage, true);
            manager.beginTransaction()
                    .replace(R.id.container, messageDetailsFragment)
                    .commit();
        } else {
            goToMessagesFragment();
        }

        return messagesFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.MESSAGES);
    }

    @Override
    public void onBackPress() {
        // Back from details rebuilds the list, and back from the list leaves the screen; while any
        // other child, such as the leads form, is shown, back does nothing here.
        if(messageDetailsFragment != null && messageDetailsFragment.isVisible()) {
            goToMessagesFragment();
        } else if(messagesFragment != null && messagesFragment.isVisible()){
            ((MainActivity) getActivity()).backToPreviousScreen();
        }
    }

    /**
     * A new MessageFragment is created on every call, so the list screen never keeps state between
     * visits.
     */
    private void goToMessagesFragment() {
        messagesFragment = MessageFragment.newInstance(isToRefresh);
        manager.beginTransaction()
                .replace(R.id.container, messagesFragment)
                .commit();
    }

    public void goToMessageLeadsFragment(Message message) {
        messageLeadsFragment = MessageLeadsFragment.newInstance(message);
        manager.beginTransaction()
                .replace(R.id.container, messageLeadsFragment)
                .commit();
    }

    public void goToMessageDetailsFragment(Message message) {
        // The message is only flagged read on the local object; the server is told through
        // setMessageAsRead.
        message.setIsRead(true);
        sendAnalytics("Show Message");
        messageDetailsFragment = MessageDetailsFragment.newInstance(message, false);
        manager.beginTransaction()
                .replace(R.id.container, messageDetailsFragment)
                .commit();
    }

    private void sendAnalytics(String eventLabel) {
        AnalyticsInteractor.sendToAnalytics("Messages", "Clicked", eventLabel, -1L);
    }

    public static MessagesMainFragment newInstance() {
        return new MessagesMainFragment();
    }

    public static MessagesMainFragment newInstance(Message pushMessage) {
        MessagesMainFragment fragment = new MessagesMainFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(PUSH_MESSAGE, pushMessage);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Confirming deletes the single message, and cancelling just closes the dialog.
     */
    public void showDeleteMessageDialog(final Message message) {
        final WarningDialog dialog = new WarningDialog(getActivity(), strings.getString("notification_delete_message_popup"));
        dialog.setConfirmButtonText(strings.getString("notification_delete_message_confirm_popup"));
        dialog.setCancelButtonText(strings.getString("notification_delete_message_cancel_popup"));
        dialog.show();
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                deleteMessage(message);
            }

            @Override
            public void cancelButtonClick() {

            }
        });
    }

    public void deleteMessage(Message message){
        // The loader shown here is hidden in messageDeleted once the server answers.
        AppLoader.show();
        messageWs.deleteMessage(message.getId());
        AnalyticsInteractor.sendToAnalytics("Messages", "Clicked", "Delete Message", -1L);
    }

    public void sendLead(String messageId, String fullName, String phone) {
        messageWs.sendLead(messageId, fullName, phone);
    }

    /**
     * Bulk variant: it logs a screen name and, unlike deleteMessage, shows no loader before the
     * request.
     */
    public void showDeleteMessageDialog(final ArrayList<String> messages) {
        AnalyticsInteractor.sendScreenName("MessagesPopUp_Delete");
        final WarningDialog dialog = new WarningDialog(getActivity(), strings.getString("notification_delete_message_popup"));
        dialog.setConfirmButtonText(strings.getString("notification_delete_message_confirm_popup"));
        dialog.setCancelButtonText(strings.getString("notification_delete_message_cancel_popup"));
        dialog.show();
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // Joins the ids with commas and none trailing, e.g. ["7","9","12"] gives "7,9,12";
                // an empty list sends "".
                int arrayLength = messages.size();
                String ids = "";
                for(int i=0; i<arrayLength; i++){
                    ids += messages.get(i);
                    if(i < arrayLength - 1)
                        ids += ",";
                }
                messageWs.deleteMessage(ids);
            }

            @Override
            public void cancelButtonClick() {

            }
        });
    }

    public ArrayList<String> getLastSearchesList(){
        // Each stored term is preceded by a comma, e.g. ",tv,cable" splits into ["", "tv",
        // "cable"], and removing "" drops the leading empty entry; nothing stored yields an empty
        // list. The key must match the one used in addToLastSearches.
        String lastSearches = getActivity().getSharedPreferences("search_preference", Context.MODE_PRIVATE).getString("last_seraches", "");
        ArrayList<String> listItems = new ArrayList<>(Arrays.asList(lastSearches.split(",")));
        listItems.remove("");
        return listItems;
    }

    public void addToLastSearches(String lastSearch){
        // Empty terms are skipped, while repeated terms are appended again and the stored string
        // has no size limit.
        if (!lastSearch.isEmpty()) {
            SharedPreferences preferences = getActivity().getSharedPreferences("search_preference", Context.MODE_PRIVATE);
            String lastSearches = preferences.getString("last_seraches", "");

            SharedPreferences.Editor editor = preferences.edit();
            // Example: starting from nothing, "tv" gives ",tv", then "cable" gives ",tv,cable".
            editor.putString("last_seraches", lastSearches + "," + lastSearch);

            editor.apply();
        }
    }

    public void getMessagesFromServer(){
        AppLoader.show();
        User user = UserData.getInstance().getUser();
        // When AppController.isFake is set, a fixed account value is sent; otherwise the logged-in
        // user's account number as a string, which requires a user to be present.
        messageWs.getUserNotifications(AppController.isFake ? "12345" : "" + user.getAccountNumber());
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }


    /**
     *  Services callbacks
     */

    @Override
    public void messageDeleted(final ArrayList<Message> messages) {
        // Callbacks may arrive off the main thread, so UI work goes through runOnUiThread, and
        // isAdded guards against a detached fragment whose activity is gone.
        AppLoader.hideAll();
        this.messages = messages;
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the list is showing, its data is refreshed in place; otherwise the screen
                // switches to a fresh list.
                if(messagesFragment != null && messagesFragment.isVisible())
                    messagesFragment.setTheMessages(messages);
                else
                    goToMessagesFragment();
            }
        });
    }

    @Override
    public void userNotifications(final ArrayList<Message> messages) {
        AppLoader.hideAll();
        this.messages = messages;
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messagesFragment.setTheMessages(messages);
            }
        });
    }

    @Override
    public void leadSent() {
        // Unlike the other callbacks, this one switches fragments directly, without runOnUiThread
        // or an isAdded check.
        goToMessagesFragment();
    }

    @Override
    public void messageRead(final Message message) {
        if(isAdded()){
            // The cached list is patched first, so later getMessages calls see the updated
            // message.
            updateMessageList(message);
            if(messageDetailsFragment != null && messageDetailsFragment.isVisible()){
                // With details open, the returned message is handed to the details screen; with
                // the list open, the details for it are opened.
                messageDetailsFragment.setMessageAsUnRead(message);
            }
            else if(messagesFragment != null && messagesFragment.isVisible()){
                goToMessageDetailsFragment(message);
            }
        }
    }


    public void setMessageAsRead(Message message){
        messageWs.readNotifications(message.getId());
    }

    private void updateMessageList(Message message){
        if(messages == null)
            return;
        // Linear search by id that replaces only the first match; if no id matches, the list is
        // left unchanged.
        for(int i =0; i < messages.size(); i++){
            if(messages.get(i).getId().equals(message.getId())){
                messages.set(i, message);
                break;
            }
        }
    }

    public void setIsToRefresh(boolean shouldRefresh) {
        isToRefresh = shouldRefresh;
    }

    public boolean isToRefresh() {
        return isToRefresh;
    }

}
