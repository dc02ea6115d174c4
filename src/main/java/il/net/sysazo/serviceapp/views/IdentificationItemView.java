/*
 * A text view that shows the first field name of an IdentificationType and keeps that type.
 * onFinishInflate looks up name_textview with findViewById. On a TextView, which has no children,
 * this matches only the view itself, so the view's own id must be name_textview for updateFields
 * to have a target.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.IdentificationType;

public class IdentificationItemView extends TextView {

    private IdentificationType identificationType;

    private TextView nameTextView;

    public IdentificationItemView(Context context) {
        super(context);
    }

    public IdentificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentificationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameTextView = findViewById(R.id.name_textview);
    }

    public void updateFields(IdentificationType identificationType) {
        this.identificationType = identificationType;
        nameTextView.setText(identificationType.getFirstFieldName());
    }
}
