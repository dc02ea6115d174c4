/*
 * A CoordinatorLayout behavior that moves a TextView up and down with a Snackbar, keeping it just
 * above the Snackbar's top edge while the Snackbar is on screen.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<TextView> {

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior when a
     * layout names it.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs ) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        // A 120-pixel Snackbar halfway in, at translation 60, gives -60, and fully shown it gives
        // -120. The min keeps the child from moving below its own position.
        float translationY = Math.min( 0, dependency.getTranslationY() - dependency.getHeight() );
        child.setTranslationY( translationY );
        return true ;
    }
}
