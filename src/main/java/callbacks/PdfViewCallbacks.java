package callbacks;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.PDFView;

/** The page-number handle that PDFView shows over its pages ("2 / 5"). */
public class PdfViewCallbacks extends AppCompatTextView {
    public PdfViewListener pdfViewListener;

    public PdfViewCallbacks(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setPadding(16, 8, 16, 8);
    }

    public void setupLayout(PDFView pdfView) {
        if (getParent() == null) {
            pdfView.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (pdfViewListener != null) pdfViewListener.onLoadStart();
    }

    public void setPageNum(int page, int pageCount) {
        setText(page + " / " + pageCount);
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (pdfViewListener != null) pdfViewListener.show();
    }
}
