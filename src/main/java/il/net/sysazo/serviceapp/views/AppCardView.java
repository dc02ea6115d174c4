package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView that scales the height it is offered by 0.2, keeping the spec's mode
 */
public class AppCardView extends CardView {

    public AppCardView(Context context) {
        super(context);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the height size is scaled. The width spec reaches CardView unchanged, and the cast
     * truncates toward zero.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(heightMeasureSpec)*0.2), MeasureSpec.getMode(heightMeasureSpec)));
    }
}
