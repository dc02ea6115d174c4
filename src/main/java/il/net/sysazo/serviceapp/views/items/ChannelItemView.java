/*
 * Binds one Channel to a row layout: onFinishInflate looks up the logo image and the two text
 * views once, and updateFields then writes the channel's name, its zap code after a localized
 * label, and its image URL into them. updateFields must run after inflation, because the view
 * fields stay null until onFinishInflate runs.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.views.AppImageView;

public class ChannelItemView extends LinearLayout {
    private AppImageView channelImageView;
    private TextView channelNameTextView;
    private TextView channelNumberTextView;

    public ChannelItemView(Context context) {
        super(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        channelImageView = (AppImageView) findViewById(R.id.channel_logo_imageview);
        channelNameTextView = (TextView) findViewById(R.id.channel_name_textview);
        channelNumberTextView = (TextView) findViewById(R.id.channel_number_textview);
    }


    public void updateFields(Channel channel) {

        // The name is prefixed with the Unicode right-to-left embedding mark, so it is laid out
        // right to left whatever its first characters are.
        channelNameTextView.setText("\u202b" +channel.getChannelName());
        // A single space separates the label from the zap code, so a label of "Channel" and zap
        // code 5 show "Channel 5".
        channelNumberTextView.setText(getResources().getString(R.string.channel) + " " + channel.getZapCode());
        channelImageView.setImageUrl(channel.getUrl());

    }

}
