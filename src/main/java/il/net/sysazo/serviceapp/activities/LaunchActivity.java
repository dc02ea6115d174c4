/*
 * Splash screen that runs while StartInteractor does the startup work. It plays a looping logo
 * video and fills a progress bar, one percent per tick, toward a target that increaseTheProgress
 * raises. The tick runnable reposts itself on progressHandler, and the gap between ticks shrinks
 * by multipler each time. goToMainActivity is tried from the tick runnable and from the login
 * callbacks, and it moves on to MainActivity only once the bar is at 100 and loading is marked
 * finished. A deprecated-version dialog can send the user to the store or let startup go on.
 */
package il.net.sysazo.serviceapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.enums.VersionValidation;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interactor.StartInteractor;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.Version;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LaunchActivity extends BaseActivity {
    private TextView progressTextView, loadingTextView, versionTextView;
    private ImageView logoImageView;
    private VideoView videoView;
    private ProgressBar progressBar;
    private Handler progressHandler;
    private Runnable runnable = null;
    /**
     * Target percentage the bar climbs toward, starting at 20. delay is the gap between ticks in
     * milliseconds, and multipler shrinks that gap after each tick.
     */
    private int progress = 20;
    /**
     * The int compound assignment in the runnable drops the fraction: 110 becomes 108 (108.9),
     * then 106 (106.92).
     */
    private int delay = 110;
    private double multipler = .99;
    private boolean isProgressRunning = false;
    private boolean isFinishToLoad = false;
    private StartInteractor interactor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity_layout);
        findViews();
        Log.i("check", "onCreate LaunchActivty");

        progressHandler = new Handler();
        initTheProgress();
        // Adding 0 leaves the target at 20 but starts the ticks.
        increaseTheProgress(0);
        interactor = new StartInteractor(this);
        interactor.launch();
        // For a logged-in user the ticks start slower and shrink almost evenly: 120 becomes 119
        // (119.988), then 118.
        if (interactor.isLoggedIn()) {
            delay = 120;
            multipler = .9999;
        }
        AnalyticsInteractor.sendScreenName("Loader");
        showVideoLogo();

    }

    private void showVideoLogo() {

        MediaController mediaController = new MediaController(this);
        mediaController.hide();
        videoView.setMediaController(mediaController);
        mediaController.setEnabled(false);
        // raw resource of the looping logo video
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.loader));
        videoView.requestFocus();
        videoView.start();
        // The logo video loops. The touch listener returns true, which consumes every touch and
        // hides the controller, so playback controls never appear.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        mediaController.hide();
        videoView.setOnTouchListener((view, event) -> {
            mediaController.hide();
            return true;
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("check", "onNewIntent launchActivity");
    }

    private void initTheProgress() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is queued before the bar moves. When the target is reached, the
                // chain stops and isProgressRunning is cleared so increaseTheProgress can start it
                // again.
                if (progressBar.getProgress() < progress) {
                    progressHandler.postDelayed(this, delay);
                    isProgressRunning = true;
                    delay *= multipler;
                    addToProgressBar(1);

                } else {
                    isProgressRunning = false;
                }


                // The bar never passes 100, so this check and the one in goToMainActivity agree.
                if (progressBar.getProgress() >= 100 && isFinishToLoad) {
                    goToMainActivity();

                }
            }
        };

    }

    private void findViews() {
        videoView = findViewById(R.id.video_logo_mp4_lunchActivity);
        progressBar = findViewById(R.id.progressbar);
        progressTextView = findViewById(R.id.progress_textview);
        loadingTextView = findViewById(R.id.app_loading_textview);
        logoImageView = findViewById(R.id.logo_imageview);
        versionTextView = findViewById(R.id.version_textview);
        // Gives, for example, "Version <version> Pro" on production, and an empty label on release
        // builds.
        String versionText = "Version " + Utils.getVersion(this) + (AppController.isProduction ? " Pro" : " Dev");
        versionText = AppController.isRelease ? "" : versionText;
        versionTextView.setText(versionText);
    }

    public void goToMainActivity() {

        // Checked again because login callbacks call this directly, whatever the bar shows.
        if (progressBar.getProgress() == 100 && isFinishToLoad) {
            // A normal launch builds a fresh MainActivity intent that carries any data URI. A
            // launch from a push reuses the incoming intent with its extras, points it at
            // MainActivity and marks it appWasLoaded.
            if (!isComingFromPush(getIntent())) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("deepLink", false);
                if (getIntent() != null && getIntent().getData() != null) {
                    mainIntent.setData(getIntent().getData());

                }
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                mainIntent.setData(getIntent().getData());
                startActivity(mainIntent);
            } else {
                Intent mainIntent = getIntent();
                if (getIntent() != null && getIntent().getData() != null) {
                    mainIntent.setData(getIntent().getData());
                }
               mainIntent.putExtra("appWasLoaded", true);
                mainIntent.putExtra("deepLink", false);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mainIntent.setClass(this, MainActivity.class);
                startActivity(mainIntent);
            }
            // Clearing the flag stops later ticks or callbacks from starting MainActivity a second
            // time before finish takes effect.
            isFinishToLoad = false;
            finish();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Asks the runtime to run garbage collection once the splash is no longer visible.
        System.gc();
    }


    /**
     * Clamps at 100: 99 plus 1 shows 100, and 100 plus 1 stays 100.
     */
    private void addToProgressBar(int adder) {
        int currentProgress = progressBar.getProgress();
        progressBar.setProgress((currentProgress + adder) > 100 ? 100 : (currentProgress + adder));
        progressTextView.setText(((currentProgress + adder) > 100 ? 100 : (currentProgress + adder)) + "%");
    }

    /**
     * Raises the target, capped at 100: 20 plus 30 gives 50, and 90 plus 30 gives 100. The
     * runnable is posted only when idle, so two tick chains never run at once and double the
     * speed.
     */
    public void increaseTheProgress(int progress) {

        if (this.progress + progress > 100) {
            this.progress = 100;
        } else {
            this.progress += progress;
        }
        if (!isProgressRunning) {
            progressHandler.post(runnable);
        }
    }


    public void setTexts() {
        Strings.getInstance(this);
    }

    public void setIsFinishToLoad(boolean isFinishToLoad) {
        this.isFinishToLoad = isFinishToLoad;
    }

    @Override
    public void onLoginSuccess(final ArrayList<User> accounts, boolean multiAccounts, String tokenSession) {
        // With several accounts, the base class selects the saved account, and loading finishes
        // later in setAccountSent. A single account finishes loading at once.
        if (multiAccounts) {
            super.onLoginSuccess(accounts, multiAccounts, tokenSession);
        } else {
            isFinishToLoad = true;
            goToMainActivity();
        }

    }



    @Override
    public void setAccountSent(String accountNumber, String accounts, boolean isSent) {
        // After the base class sets the current user, loading is marked done and the switch is
        // tried.
        super.setAccountSent(accountNumber, accounts, isSent);
        isFinishToLoad = true;
        goToMainActivity();
    }

    public void addDeprecatedVersionDialog(final Version version) {
        final Strings strings = Strings.getInstance(getApplicationContext());
        // The dialog is built on the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WarningDialog warningDialog = new WarningDialog(LaunchActivity.this, getResources().getString(R.string.deprecated_version));
                warningDialog.setConfirmButtonText(strings.getString("toTheStore"));
                warningDialog.setCancelButtonText(strings.getString("continue"));
                warningDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
                    @Override
                    public void confirmButtonClick() {
                        // Opens the store page for the id the version supplies, then closes the
                        // splash.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + version.getAppStoreUrl()));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancelButtonClick() {
                        // An unsupported version closes the app when the user declines the store;
                        // any other state calls interactor.callGd().
                        if (version.getVersionState() == VersionValidation.NOT_SUPPORTED) {
                            finish();
                        } else {
                            interactor.callGd();
                        }
                    }
                });

                warningDialog.show();
            }
        });

    }


    public void setStartUpText(String loadingTitle) {
        loadingTextView.setText(loadingTitle);
    }

    public void setLogoImage(Bitmap bitmap) {
        // A null bitmap leaves the current logo unchanged.
        if (bitmap != null)
            logoImageView.setImageBitmap(bitmap);
    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void throwToMenu() {
    }

    @Override
    public void makeSilentLogin() {
        super.makeSilentLogin();
    }

    @Override
    protected void connectionBack() {
        super.connectionBack();
    }

    @Override
    public void addLobbyCount(HashMap<String, Integer> hashMap, boolean b) {

    }

    @Override
    public void loginByToken(String loginToken, String accounts, boolean success, String tokenSession) {

    }

    @Override
    public void logout(boolean isTokenLogout) {}
}
