package il.net.sysazo.serviceapp.fragments.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.views.AppImageView;

import java.util.ArrayList;

/**
 * Shows one Message taken from the arguments. The parent fragment must be a MessagesMainFragment,
 * because it is cast as one and handles share, erase and read actions.
 */
public class MessageDetailsFragment extends AppFragment implements View.OnClickListener,
        OptionMenuDialog.onOptionMenuClick {

    private static final String MESSAGE = "message";
    private static final String IS_COME_FROM_PUSH = "isComeFromPush";
    private static final String MARK_AS_UNREAD = "unread";
    private static final String ERASE = "erase";
    private static final String SHARE = "share";

    private MessagesMainFragment mainFragment;
    private Strings strings = Strings.getInstance(getActivity());
    //App views
    private TextView titleTextView,
            contentTextView,
            subTitleTextView,
            continueButton,
            dateTextView;

    private RelativeLayout titleLayout;
    private Message message;
    private AppImageView iconImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_details_layout, container, false);
        // The parent fragment, not the activity, owns message list operations.
        mainFragment = (MessagesMainFragment) getParentFragment();
        message = (Message) getArguments().getSerializable(MESSAGE);
        findViews(view);
        initFields(message);
        setTheStrings();
        AnalyticsInteractor.sendScreenName("MessageDetails");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.MESSAGE_DETAILS);
        registerForOptionMenuClick();
    }

    private void setTheStrings() {
        subTitleTextView.setText(strings.getString("MessageDetails_Subtitle"));
    }

    private void initFields(Message message) {
        // A message opened from a push hides the title layout.
        boolean isComeFromPush = getArguments().getBoolean(IS_COME_FROM_PUSH);
        if (isComeFromPush) {
            titleLayout.setVisibility(View.GONE);
        }
        if (message.getImage() != null) {
            iconImageView.setImageUrl(message.getImage());
        }
        if (message.getSent_datetime() != null) {
            // Keeps only the text before the first space. A "date time" value shows just the date
            // part.
            dateTextView.setText(message.getSent_datetime().split(" ")[0]);
        }
        if (message.getSub_process_desc() != null) {
            titleTextView.setText(message.getSub_process_desc());
        }
        if (message.getSmsDesc() != null) {
            contentTextView.setText(message.getSmsDesc());
        }

        // The button is labelled with the message title and hidden when there is none. Its click
        // path therefore only fires for titled messages.
        if (message.getTitle() != null && !message.getTitle().isEmpty()) {
            continueButton.setText(message.getTitle());
        } else {
            continueButton.setVisibility(View.GONE);
        }
    }

    private void findViews(View view) {
        dateTextView = view.findViewById(R.id.date_textview);
        titleTextView = view.findViewById(R.id.title_textview);
        continueButton = view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        contentTextView = view.findViewById(R.id.content_textview);
        subTitleTextView = view.findViewById(R.id.subtitle_textview);
        titleLayout = view.findViewById(R.id.title_layout);
        iconImageView = view.findViewById(R.id.icon_imageview);
    }

    /**
     * Refills the views from the given message. The push flag is still read from the arguments.
     */
    public void initMessage(Message message) {
        initFields(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_button:
                // Navigation happens only when the message carries a non-empty application path.
                if (message.getApplicationPath() != null && !message.getApplicationPath().isEmpty()) {
                    ((MainActivity) getActivity()).navigateToScreen(message.getApplicationPath());
                }
                break;
            case R.id.option_menu_button:
                openOptionMenu();
        }
    }

    /**
     * Erase is always offered. The unread item is added only for read messages, so the condition
     * below always picks the mark-as-unread text.
     */
    public void openOptionMenu() {
        ArrayList<OptionMenuItem> items = new ArrayList<OptionMenuItem>();
        items.add(new OptionMenuItem(getString(R.string.erase), ERASE, 1));
        if (message.isRead()) {
            String optionTitle = message.isRead() ? strings.getString("MessageDetails_optionsMenu_markAsUnread") : strings.getString("MessageDetails_optionsMenu_markAsread");
            OptionMenuItem markAsUnReadItem = new OptionMenuItem(optionTitle, MARK_AS_UNREAD, 3);
            items.add(markAsUnReadItem);
        }
        OptionMenu optionMenu = new OptionMenu(1, "", items);
        // Selections come back through onItemClicked.
        OptionsMenuLoader.showPopupMenu(0, 0, optionMenu, this);
    }

    @Override
    public void optionMenuClick() {
        openOptionMenu();
    }

    public static MessageDetailsFragment newInstance(Message message, boolean isComeFromPush) {
        MessageDetailsFragment fragment = new MessageDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putSerializable(MESSAGE, message);
        args.putBoolean(IS_COME_FROM_PUSH, isComeFromPush);
        return fragment;
    }

    @Override
    public void onItemClicked(OptionMenuItem item) {
        String applicationPath = item.getApplicationPath();
        sendAnalytics(applicationPath);
        switch (applicationPath) {
            case SHARE:
                mainFragment.goToMessageLeadsFragment(message);
                break;
            case ERASE:
                mainFragment.showDeleteMessageDialog(message);
                break;
            case MARK_AS_UNREAD:
                mainFragment.setMessageAsRead(message);
                AnalyticsInteractor.sendToAnalytics("Messages", "Clicked", "Mark As Unread", -1L);
                break;
        }
    }

    private void sendAnalytics(String applicationPath) {
        AnalyticsInteractor.sendToAnalytics("Messages", "Clicked", applicationPath, -1L);
    }

    /**
     * Replaces the stored message. The views keep their current content.
     */
    public void setMessageAsUnRead(Message message) {
        this.message = message;
    }
}
