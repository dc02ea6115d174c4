/*
 * Animation that changes a view's layout width and height linearly from start to end values over
 * 300 ms, then calls an optional listener. It registers itself as its own AnimationListener, so a
 * later setAnimationListener call would replace it and the end callback would stop.
 */
package il.net.sysazo.serviceapp.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation implements Animation.AnimationListener{
    private float mToHeight;
    private float mFromHeight;

    private float mToWidth;
    private float mFromWidth;
    private View mView;
    private final onAnimationListener listener;

    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight,final onAnimationListener listener) {
        this.listener = listener;
        setAnimationListener(this);
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, a height from 100 to 300 at interpolatedTime 0.5 gives 200; the int casts
        // below drop fractions.
        float height = (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        // Changing the params alone does not trigger a relayout, so a layout pass is requested
        // each frame.
        mView.requestLayout();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if(listener != null)
            listener.animationEnded();
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public interface onAnimationListener{
        public void animationEnded();
    }
}
