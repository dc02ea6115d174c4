/*
 * A CoordinatorLayout behavior that lifts its child view above a Snackbar while the Snackbar is on
 * screen. The constructor takes a Context and an AttributeSet because that is the form
 * CoordinatorLayout uses when a behavior is named in layout XML.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View> {


    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // When a 100px Snackbar is fully shown (translationY 0), the result is -100 and the child
        // rises by that height. While the Snackbar is still below (translationY 100), the result
        // is 0, and min keeps the child from ever moving down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

}
