/*
 * PDFView subclass that only forwards the two-argument constructor used when inflating from XML.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.PDFView;

public class AppPdfView extends PDFView {
    public AppPdfView(Context context, AttributeSet set) {
        super(context, set);
    }
}
