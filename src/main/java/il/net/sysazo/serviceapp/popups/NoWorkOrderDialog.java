/*
 * Stores a message and a button label passed in at construction on top of BaseDialog; no layout or
 * behaviour is defined here.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;

public class NoWorkOrderDialog extends BaseDialog{

    private final String message;
    private final String button;

    public NoWorkOrderDialog(final Context context, final String message, final String button){
        super(context);
        this.message = message;
        this.button = button;
    }

}
