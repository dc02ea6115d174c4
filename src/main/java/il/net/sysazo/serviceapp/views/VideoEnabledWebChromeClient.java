/*
 * Replaces the web page's layout with a full-screen video view when the WebView asks to show one,
 * and switches back when it asks to hide it or onBackPressed runs. isVideoFullscreen, videoView
 * and videoViewCallback are set together in onShowCustomView and cleared together in
 * onHideCustomView. Because of this, each accepted show is matched by one hide. The optional
 * toggle callback is told of each change after the layouts have been switched.
 */
package il.net.sysazo.serviceapp.views;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a web page's video full screen: the page's layout is hidden and the video view is shown
 * in the video layout until the page or the back button leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private boolean isVideoFullscreen;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (isVideoFullscreen) {
            // A second show request that arrives while a video is already shown is refused at
            // once, by telling its callback the view is hidden. The first video keeps the layout.
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        isVideoFullscreen = true;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // The video view fills the whole video layout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // If nothing is shown, there is no view or callback to release, so a hide request does
        // nothing.
        if (!isVideoFullscreen) {
            return;
        }
        // The view is taken out before the WebView is told it is hidden. The state is reset after
        // that, so a later show request is accepted.
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoViewCallback.onCustomViewHidden();
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * Leaves full screen if a video is shown there; true when it did.
     */
    public boolean onBackPressed() {
        // Back first leaves full screen. A false result lets the caller handle back as it normally
        // would.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
