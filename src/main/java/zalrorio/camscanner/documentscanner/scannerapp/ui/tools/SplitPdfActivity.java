/*
 * Hosts the split-PDF screen: it builds the view binding, gets the shared SplitMergeViewModel and,
 * when a "file_path" extra is given, starts the split on the IO dispatcher in the ViewModel's
 * coroutine scope. The repository's split result LiveData feeds a two-column grid through callback
 * objects. The select button starts PdfSelectTask on its own thread. Results that come back under
 * request code 39 either finish this screen with the same result code or store the chosen pages
 * and lock the button. onCreate must run before any other method here, because the fields are
 * first set there.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.tools;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;

import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

import app.files.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.ClickHandler;
import unnamed.LiveDataCallback;
import unnamed.LiveDataObserver;
import unnamed.OnBackPressedHandler;
import unnamed.PdfSelectTask;
import unnamed.SplitPdfBinding;

public final class SplitPdfActivity extends BindingActivity implements View.OnClickListener {
    public static final int defaultMode = 0;
    public DialogUtils dialogUtils;
    public SplitAdapter splitAdapter;
    /**
     * Set to an empty list in onCreate. When the picker returns code 40 with a list, the whole
     * list is replaced rather than added to.
     */
    public ArrayList selectedPdfs;
    /**
     * Becomes true on result code 40 even when the intent or its list is null, so it can be true
     * while selectedPdfs stays empty.
     */
    public boolean hasSelection;
    public SplitMergeViewModel splitMergeViewModel;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_split_pdf, null, false);
        // missingId is moved forward before each lookup, so the error names the first view that
        // fails. For example, if btn_select and cl_bottom are found but cl_toolbar is not, the
        // message names cl_toolbar.
        int missingId = R.id.btn_select;
        MaterialButton btnSelect = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_select);
        if (btnSelect != null) {
            missingId = R.id.cl_bottom;
            // cl_bottom and cl_toolbar are checked only to make sure they exist. The binding is
            // built without them.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_bottom) != null) {
                missingId = R.id.cl_toolbar;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_toolbar) != null) {
                    missingId = R.id.iv_close;
                    AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                    if (ivClose != null) {
                        missingId = R.id.rv_split;
                        RecyclerView rvSplit = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_split);
                        if (rvSplit != null) {
                            missingId = R.id.tv_title;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                            if (tvTitle != null) {
                                return new SplitPdfBinding((ConstraintLayout) view, btnSelect, ivClose, rvSplit, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // throwJavaNpe throws, so the return below is never reached, and a layout without one of
        // these ids fails to inflate.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(SplitMergeViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }

        // The key is the provider's default-key prefix plus the class name, so a default lookup of
        // this class in the same store returns this same instance. That instance lasts through
        // configuration changes.
        splitMergeViewModel = (SplitMergeViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), SplitMergeViewModel.class);
        selectedPdfs = new ArrayList<>();
        dialogUtils = new DialogUtils();
        // The adapter starts with an empty list. Nothing in this class fills it directly.
        splitAdapter = new SplitAdapter(this, new ArrayList<>(), new ClickHandler(6, this));

        // Two columns, so the split pages are laid out in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        ((SplitPdfBinding) getBinding()).rvSplit.setLayoutManager(gridLayoutManager);
        ((SplitPdfBinding) getBinding()).rvSplit.setAdapter(splitAdapter);

        // The split starts only when this extra is present. Without it the screen still registers
        // the back handler, the observer and the click listeners, but it shows an empty grid.
        String stringExtra = getIntent().getStringExtra("file_path");
        String str = "";
        if (stringExtra != null) {
            dialogUtils.showLoader(this);
            SplitMergeViewModel splitMergeViewModel = this.splitMergeViewModel;
            if (splitMergeViewModel == null) {
                Intrinsics.throwUninitializedProperty("splitMergeViewModel");
                throw null;
            }

            // A missing password is passed on as an empty string, not as null.
            String string = getIntent().getStringExtra("password");
            if (string != null) {
                str = string;
            }

            // Running in viewModelScope on IO keeps the split off the main thread. The job is tied
            // to the ViewModel's lifetime, not to this activity instance.
            CoroutineScope scope = ViewModelKt.getViewModelScope(splitMergeViewModel);
            CoroutineContext defaultContext = Dispatchers.getIO();
            String password = str;
            BuildersKt.launch(scope, defaultContext, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> SplitPdfKt.splitPdf(splitMergeViewModel, stringExtra, password, continuation));
        }

        // The callback is bound to this activity's lifecycle, so it is only active while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedHandler(this, 3));
        SplitMergeViewModel splitMergeViewModel2 = this.splitMergeViewModel;
        if (splitMergeViewModel2 == null) {
            Intrinsics.throwUninitializedProperty("splitMergeViewModel");
            throw null;
        }

        LiveData isMerging = splitMergeViewModel2.getRepository().getSplitResult();
        LiveDataCallback callback = new LiveDataCallback(25, this);
        LiveDataObserver observer = new LiveDataObserver(callback, 22);

        // The split's pages are observed only while this activity is started, and the callback is
        // tagged 25 to route back to it.
        isMerging.observe(this, observer);
        ((SplitPdfBinding) getBinding()).ivClose.setOnClickListener(this);
        ((SplitPdfBinding) getBinding()).btnSelect.setOnClickListener(this);
    }

    /**
     * Only request code 39 is handled. RESULT_OK (-1) and RESULT_CANCELED (0) close the screen, 40
     * keeps it open with a selection, and any other code is ignored.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        final ArrayList pdfList;
        super.onActivityResult(i, i2, intent);
        if (i != 39) {
            return;
        }
        // For -1 and 0 the returned intent is passed through unchanged as this activity's result,
        // so the caller sees the picker's data.
        if (i2 != -1) {
            if (i2 != 0) {
                if (i2 == 40) {
                    this.hasSelection = true;
                    if (intent != null) {
                        // API 33 and later use the typed overload. Older releases use the untyped
                        // one and cast the result.
                        if (Build.VERSION.SDK_INT >= 33) {
                            pdfList = intent.getParcelableArrayListExtra("selected_pdfs", SplitModel.class);
                        } else {
                            pdfList = (ArrayList) intent.getParcelableArrayListExtra("selected_pdfs");
                        }
                        // A null list leaves the old selection in place and the button enabled,
                        // although hasSelection is already true.
                        if (pdfList != null) {
                            this.selectedPdfs = pdfList;
                            ((SplitPdfBinding) getBinding()).btnSelect.setEnabled(false);
                        }
                    }
                }
            } else {
                setResult(0, intent);
                finish();
            }
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored, so the click does nothing.
        if (view != null) {
            int id = view.getId();
            if (id != R.id.iv_close) {
                if (id == R.id.btn_select) {
                    // Each tap starts a new plain thread running PdfSelectTask. Repeated taps
                    // before the button is disabled start more threads.
                    new Thread(new PdfSelectTask(this, 0)).start();
                }
            } else {
                // Close goes through the back dispatcher, so it takes the same path as a system
                // back press, including the OnBackPressedHandler registered in onCreate.
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    /**
     * Left empty, because all view setup happens in onCreate.
     */
    @Override
    public final void setupViews() {
    }
}
