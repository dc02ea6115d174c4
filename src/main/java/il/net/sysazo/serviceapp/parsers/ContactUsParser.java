/*
 * Turns contact-us responses into two yes/no callbacks on the constructing fragment: action 53
 * reports whether the channel form call succeeded, action 49 whether the contact form was sent,
 * and any other action is ignored.
 */
package il.net.sysazo.serviceapp.parsers;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;

import org.json.JSONException;

public class ContactUsParser extends BaseParser {

	/**
	 * Callbacks from this instance go to the fragment passed to its constructor. If that
	 * fragment does not implement the interface, the cast fails silently and no listener is set.
	 */
	private onContactUsListener contactUsListener;

	public interface onContactUsListener {
		void channelForm(boolean successful);
		void formSent(boolean successful);
	}
	
	public ContactUsParser(Fragment fr) {
		registerInterfaces(fr);
	}
	
	private void registerInterfaces(Fragment fr) {
		try {
			contactUsListener = (onContactUsListener) fr;
		} catch (ClassCastException ignored) {
		}
	}

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        switch (responseInfo.getAction()) {
            case 53:
                parseGetChannelForm(responseInfo);
                break;
            case 49:
                parseSendContactForm(responseInfo);
                break;
        }
    }

    private void parseGetChannelForm (ResponseInfo responseInfo) {
        contactUsListener.channelForm(responseInfo.isSuccess());
    }

    private void parseSendContactForm(ResponseInfo responseInfo) {
	    // On failure the server's status string is sent to analytics under Contact Form / Errors;
	    // a missing response or status key throws, the exception is swallowed, and formSent below
	    // still fires.
	    if (!responseInfo.isSuccess()) {
	        try {
	            AnalyticsInteractor.sendToAnalytics("Contact Form", "Errors", responseInfo.getResponse().getString("status"), -1);
	        } catch (Exception ignored) {
	        }
	    }
        contactUsListener.formSent(responseInfo.isSuccess());
    }
}
