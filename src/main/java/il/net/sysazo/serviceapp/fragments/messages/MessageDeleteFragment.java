/*
 * Inflates the message-delete layout and has no logic of its own.
 */
package il.net.sysazo.serviceapp.fragments.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.AppFragment;

public class MessageDeleteFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_delete_layout, container, false);
        return view;
    }
}
