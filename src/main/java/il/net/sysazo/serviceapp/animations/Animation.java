package il.net.sysazo.serviceapp.animations;

import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a section by animating its height with ResizeAnimation. The width is left as
 * its layout parameter says.
 */
public class Animation {

    /**
     * Shows the view and grows it to its wrap_content height, which it keeps afterwards.
     */
    public static void expand(final View view) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Starts at 1 px, since older Android versions cancel animations of views with no height.
        params.height = 1;
        view.setVisibility(View.VISIBLE);
        view.startAnimation(new ResizeAnimation(view, params.width, 1, params.width, view.getMeasuredHeight(),
                new ResizeAnimation.onAnimationListener() {
                    @Override
                    public void animationEnded() {
                        // Cleared first, so that no later frame of this animation sets the height again.
                        view.clearAnimation();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.requestLayout();
                    }
                }));
    }

    /**
     * Shrinks the view to height 0, then hides it and gives it back its wrap_content height.
     */
    public static void collapse(final View view) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        view.startAnimation(new ResizeAnimation(view, params.width, view.getHeight(), params.width, 0,
                new ResizeAnimation.onAnimationListener() {
                    @Override
                    public void animationEnded() {
                        view.clearAnimation();
                        view.setVisibility(View.GONE);
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.requestLayout();
                    }
                }));
    }
}
