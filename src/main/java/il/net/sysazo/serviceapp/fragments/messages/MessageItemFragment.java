/*
 * Shows one message screen by inflating the message layout into the given container without
 * attaching it, and adds no behaviour of its own.
 */
package il.net.sysazo.serviceapp.fragments.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.AppFragment;

public class MessageItemFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_layout, container, false);
    }


}
