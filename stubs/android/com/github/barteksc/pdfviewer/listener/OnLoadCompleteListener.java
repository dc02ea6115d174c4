/*
 * Stand-in for the PDF viewer's load listener (com.github.barteksc:android-pdf-viewer, not served;
 * see PDFView): told the page count once a document has been opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
