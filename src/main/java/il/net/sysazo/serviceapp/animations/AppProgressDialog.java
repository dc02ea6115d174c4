/*
 * Progress dialog that replaces the default content with a custom layout and spins its image with
 * a loaded animation while shown. super.show runs onCreate on the first show, so the view and the
 * animation exist before startAnimation uses them. onStart makes the dialog non-cancelable, yet
 * back still closes it through onBackPressed.
 */
package il.net.sysazo.serviceapp.animations;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import il.net.sysazo.serviceapp.R;

public class AppProgressDialog extends ProgressDialog {

    private ImageView loaderImageView;
    private Animation animation;
    private final Activity activity;

    public AppProgressDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loader_layout);

        loaderImageView = (ImageView) findViewById(R.id.loader_imageview);
        //load the animation for the loader image view
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.loader_animation);
    }

    @Override
    public void onBackPressed() {
        // With cancelable off, the framework's back handling does not cancel the dialog, so the
        // explicit dismiss is what closes it.
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        loaderImageView.startAnimation(animation);
    }

    @Override
    public void hide() {
        super.hide();
        // hide keeps the dialog alive and only stops the spin.
        loaderImageView.clearAnimation();
    }
}
