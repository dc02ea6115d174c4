/*
 * EditText for entering a code that reports delete-key presses to a listener instead of letting
 * them edit the text. It wraps the input connection the keyboard uses. The wrapper intercepts
 * delete key-down events and passes the view id to the listener, so one listener can serve several
 * fields.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class CodeEdittext extends EditText {

    public interface onBackSpaceClick {
        void backSpaceClick(int viewid);
    }

    private onBackSpaceClick backspaceListener;


    public CodeEdittext(Context context) {
        super(context);
    }

    public CodeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing true makes the wrapper mutable, so the target it wraps can be replaced later.
        // Every other input method call reaches the original connection unchanged.
        return new CodeInputConnection(super.onCreateInputConnection(outAttrs), true);

    }

    private class CodeInputConnection extends InputConnectionWrapper {
        public CodeInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }


        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            // Only key events that a soft keyboard sends through this connection pass here.
            // Hardware key presses travel through the view's key dispatch instead, and this check
            // never sees them.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (backspaceListener != null) {
                    backspaceListener.backSpaceClick(CodeEdittext.this.getId());
                }
                // A delete key-down is never forwarded, so it never removes a character, even when
                // no listener is set. The matching key-up still takes the else branch and is
                // forwarded.
                return false;
            } else {
                return super.sendKeyEvent(event);
            }
        }
    }

    public void setOnBackspaceClick(onBackSpaceClick listener) {
        backspaceListener = listener;
    }
}
