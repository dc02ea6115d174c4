/*
 * Shows the self-collection screen: the user's full name, an info message that links to the sales
 * tab of the service center, and a finish button that goes back. onCreateView finds the views,
 * then initFields fills them from the global user and the string table. When the user status
 * changes, the screen returns to the lobby.
 */
package il.net.sysazo.serviceapp.fragments.technician;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;

public class SelfInstallFragment extends AppFragment implements View.OnClickListener
{
    private TextView userNameTextView;
    private TextView equipmentWaitingTextView;
    private TextView finishTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tech_collect_equipment,container,false);
        findViews(view);
        initFields();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        setTitle(Screens.SELF_INSTALL);
    }

    @Override
    public void userStatusChanged()
    {
        super.userStatusChanged();
        ((MainActivity)getActivity()).backToLobby();
    }

    private void initFields()
    {
        Strings strings = Strings.getInstance();
        User user = UserData.getInstance().getUser();

        userNameTextView.setText(user.getFullName());

        String equipmentWaiting = strings.getString("SelfCollection_Info_Title");

        // The link opens the sales tab of the service center and draws in the app text color
        // instead of the default link color.
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                ((MainActivity) getActivity()).goToServiceCenter(ServiceCenterFragment.CENTERS_TAB.SALES);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.appTextColor));
            }
        };

        String linkButton = strings.getString("SelfCollection_Link_Button");

        // The link text must appear inside the info title. The span runs from its first occurrence
        // to the end of the title. If it is absent, indexOf gives -1, which setSpan rejects.
        int startIndex = equipmentWaiting.indexOf(linkButton);
        int endIndex = equipmentWaiting.length();

        SpannableString spannableString = new SpannableString(equipmentWaiting);
        spannableString.setSpan(clickableSpan, startIndex, endIndex, 34);

        equipmentWaitingTextView.setText(spannableString);
        // Without LinkMovementMethod the span would not receive taps. The transparent highlight
        // hides the press color.
        equipmentWaitingTextView.setMovementMethod(LinkMovementMethod.getInstance());
        equipmentWaitingTextView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));

        finishTextView.setText(strings.getString("kSelfCollection_Button"));
    }

    private void findViews(View view)
    {
        userNameTextView = (TextView)view.findViewById(R.id.user_name_textview);
        equipmentWaitingTextView = (TextView)view.findViewById(R.id.equipment_waiting_textview);

        finishTextView = (TextView)view.findViewById(R.id.finish_button);
        finishTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Finishing only goes back; nothing is saved here.
        getActivity().onBackPressed();
    }
}
