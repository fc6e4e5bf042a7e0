package zalrorio.camscanner.documentscanner.scannerapp.pdfViewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import callbacks.PdfViewCallbacks;
import listener.OnErrorListener;
import listener.OnLoadCompleteListener;
import listener.OnPageChangeListener;
import listener.OnPageErrorListener;
import source.UriDataSource;
import zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.exception.PageRenderingException;

/**
 * Shows the pages of a PDF one under the other, each as wide as the view (or along a row with
 * swipeHorizontal). Pdfium opens the document off the UI thread and renders the pages in sight.
 * Configured and started through PdfViewBuilder.
 */
public class PDFView extends FrameLayout {
    private final PdfiumCore pdfiumCore;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Bitmap> pages = new SparseArray<>();
    private final Paint paint = new Paint();
    private final GestureDetector gestures;
    private PdfDocument document;
    private PdfViewBuilder config;
    private int pageCount;
    private int currentPage = -1;
    /** Scroll position along the pages, and across them when zoomed in. */
    private float offset;
    private float side;
    private float zoom = 1f;
    /** Each load gets a number, so that a document that finishes opening after a newer load is dropped. */
    private int loadId;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pdfiumCore = new PdfiumCore(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (config == null || !config.enableSwipe) return false;
                float viewAcross = config.swipeHorizontal ? getHeight() : getWidth();
                side = Math.max(0, Math.min(side + (config.swipeHorizontal ? dy : dx), viewAcross * (zoom - 1)));
                moveTo(offset + (config.swipeHorizontal ? dx : dy));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap) return false;
                float pageAtTap = (offset + (config.swipeHorizontal ? e.getX() : e.getY())) / zoom;
                zoom = zoom == 1f ? 2f : 1f;
                side = zoom == 1f ? 0 : (config.swipeHorizontal ? e.getY() : e.getX());
                moveTo(pageAtTap * zoom - (config.swipeHorizontal ? e.getX() : e.getY()));
                return true;
            }
        });
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Page size along the scroll direction, spacing included, at the view's width or height. */
    private float pageLength(int page) {
        float w = pdfiumCore.getPageWidthPoint(document, page), h = pdfiumCore.getPageHeightPoint(document, page);
        return config.swipeHorizontal ? getHeight() * zoom * w / h : getWidth() * zoom * h / w;
    }

    private float pageStart(int page) {
        float start = 0;
        for (int i = 0; i < page; i++) start += pageLength(i) + config.spacing;
        return start;
    }

    private void moveTo(float newOffset) {
        if (document == null) return;
        float viewLength = config.swipeHorizontal ? getWidth() : getHeight();
        float max = Math.max(0, pageStart(pageCount) - config.spacing - viewLength);
        offset = Math.max(0, Math.min(newOffset, max));
        int page = 0;
        while (page < pageCount - 1 && pageStart(page + 1) <= offset + viewLength / 2) page++;
        if (page != currentPage) {
            currentPage = page;
            if (config.scrollHandle != null) config.scrollHandle.setPageNum(page + 1, pageCount);
            if (config.onPageChange != null) config.onPageChange.onPageChanged(page, pageCount);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recyclePages();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (document == null || getWidth() == 0 || getHeight() == 0) return;
        float viewLength = config.swipeHorizontal ? getWidth() : getHeight();
        float start = 0;
        for (int page = 0; page < pageCount; page++) {
            float length = pageLength(page);
            if (start >= offset + viewLength || start + length <= offset) {
                // Only the pages in sight keep their rendered bitmaps.
                pages.remove(page);
            } else {
                Bitmap bitmap = pageBitmap(page, length);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, config.swipeHorizontal ? start - offset : -side,
                            config.swipeHorizontal ? -side : start - offset, paint);
                }
            }
            start += length + config.spacing;
        }
    }

    private Bitmap pageBitmap(int page, float length) {
        Bitmap bitmap = pages.get(page);
        int across = (int) ((config.swipeHorizontal ? getHeight() : getWidth()) * zoom);
        int width = config.swipeHorizontal ? (int) length : across;
        int height = config.swipeHorizontal ? across : (int) length;
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(document, bitmap, page, 0, 0, width, height, true);
            pages.put(page, bitmap);
            return bitmap;
        } catch (RuntimeException e) {
            pages.remove(page);
            if (config.onPageError != null) config.onPageError.onPageError(page, new PageRenderingException(page, e));
            return null;
        }
    }

    private void recyclePages() {
        pages.clear();
        invalidate();
    }

    private void load(PdfViewBuilder builder) {
        closeDocument();
        config = builder;
        paint.setFilterBitmap(builder.antialiasing);
        paint.setAntiAlias(builder.antialiasing);
        // Night mode shows the pages with their colours inverted.
        paint.setColorFilter(builder.nightMode ? new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})) : null);
        final int id = ++loadId;
        final Context context = getContext();
        new Thread(() -> {
            try {
                PdfDocument opened = builder.source.createDocument(context, pdfiumCore, builder.password);
                // Pdfium measures and renders only opened pages, and the layout measures them all.
                for (int page = 0; page < pdfiumCore.getPageCount(opened); page++) pdfiumCore.openPage(opened, page);
                mainHandler.post(() -> {
                    if (id != loadId) {
                        pdfiumCore.closeDocument(opened);
                        return;
                    }
                    document = opened;
                    pageCount = pdfiumCore.getPageCount(opened);
                    if (builder.scrollHandle != null) builder.scrollHandle.setupLayout(this);
                    if (builder.onLoad != null) builder.onLoad.onPageLoaded(pageCount);
                    if (getWidth() > 0) moveTo(pageStart(Math.min(builder.defaultPage, pageCount - 1)));
                    else post(() -> moveTo(pageStart(Math.min(builder.defaultPage, pageCount - 1))));
                });
            } catch (Throwable t) {
                mainHandler.post(() -> {
                    if (id == loadId && builder.onError != null) builder.onError.onError(t);
                });
            }
        }).start();
    }

    private void closeDocument() {
        if (document != null) pdfiumCore.closeDocument(document);
        document = null;
        pageCount = 0;
        currentPage = -1;
        offset = 0;
        side = 0;
        zoom = 1f;
        recyclePages();
    }

    @Override
    protected void onDetachedFromWindow() {
        loadId++;
        closeDocument();
        super.onDetachedFromWindow();
    }

    /**
     * Options for one document; load() opens it. The pages lie one after the other with no
     * snapping or fling, so pageSnap, autoSpacing and pageFling, which the viewer turns off, have
     * no effect here.
     */
    public class PdfViewBuilder {
        private final UriDataSource source;
        private int defaultPage;
        private String password;
        private int spacing;
        private boolean swipeHorizontal;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private boolean nightMode;
        private boolean antialiasing = true;
        private PdfViewCallbacks scrollHandle;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;
        private OnPageErrorListener onPageError;

        /** The second argument is unused (a marker that Java's access to a private constructor adds). */
        public PdfViewBuilder(UriDataSource source, Object unused) {
            this.source = source;
        }

        public PdfViewBuilder defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public PdfViewBuilder password(String password) {
            this.password = password;
            return this;
        }

        /** Space between pages, in dp. */
        public PdfViewBuilder spacing(int dp) {
            spacing = (int) (dp * getResources().getDisplayMetrics().density);
            return this;
        }

        public PdfViewBuilder swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public PdfViewBuilder enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public PdfViewBuilder enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public PdfViewBuilder nightMode(boolean night) {
            nightMode = night;
            return this;
        }

        public PdfViewBuilder enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public PdfViewBuilder pageSnap(boolean snap) {
            return this;
        }

        public PdfViewBuilder autoSpacing(boolean auto) {
            return this;
        }

        public PdfViewBuilder pageFling(boolean fling) {
            return this;
        }

        public PdfViewBuilder scrollHandle(PdfViewCallbacks handle) {
            scrollHandle = handle;
            return this;
        }

        public PdfViewBuilder onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public PdfViewBuilder onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public PdfViewBuilder onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public PdfViewBuilder onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
