/*
 * Text view built in code with its styling passed in. The full constructor calls init, which
 * either styles and fills the view or hides it when the text is empty. The XML constructors skip
 * init, so such views stay plain until init is called.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ContentTextView extends TextView {

    public ContentTextView(Context context, int textSize, int textColor, String fontSource, String textValue, boolean underline) {
        super(context);
        init(textSize, textColor, fontSource, textValue, underline);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * textColor is a color resource id, textSize is in sp and fontSource is an asset path. On
     * empty text none of them is used and the view becomes GONE. The underline span covers the
     * whole string, from 0 to its length.
     */
    public void init(int textSize, int textColor, String fontSource, String textValue, boolean underline) {
        if (!textValue.isEmpty()) {
            setGravity(Gravity.RIGHT);
            setTextColor(getResources().getColor(textColor));
            Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), fontSource);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            setTypeface(myFont);
            if (underline) {
                SpannableString content = new SpannableString(textValue);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                setText(content);
            } else {
                setText(textValue);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
