/*
 * A clickable text span that reports a tap on its package to the TelevisionView that created it,
 * and draws its text underlined in the app text color. It also holds start and end indexes that
 * callers set and read back to remember where the span sits in its text.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Package;

public class CustomClickableSpan extends ClickableSpan {

    private Context context;
    private Package aPackage;
    private onPackageClicked listener;

    private int start;
    private int end;


    /**
     * The owning view is also the listener, so TelevisionView must implement onPackageClicked. Its
     * context is kept so updateDrawState can look up the color resource.
     */
    public CustomClickableSpan(TelevisionView view, Package aPackage) {
        this.context = view.getContext();
        this.aPackage = aPackage;
        this.listener = view;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.packageClicked(aPackage);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(context.getResources().getColor(R.color.appTextColor));
    }

    public void setStart(int index) {
        start = index;
    }

    public void setEnd(int index) {
        end = index;
    }

    public int getEnd(){
        return end;
    }

    public int getStart() {
        return start;
    }

    public interface onPackageClicked {
        void packageClicked(Package aPackage);
    }
}
