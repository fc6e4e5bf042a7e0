/*
 * Runs document searches off the main thread and publishes their results through two LiveData
 * pairs: one for database rows matched by name and one for PDF files found on external storage.
 * Both searches share one job field, so starting either kind cancels whichever search is running.
 * All work runs in a scope on the IO dispatcher, and that scope is cancelled when the view model
 * is cleared.
 */
package app.search;

import android.app.Application;
import android.os.Environment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.files.FileScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

public final class SearchViewModel extends AndroidViewModel {
    public AppDatabase database;
    public final MutableLiveData<ArrayList<File>> pdfFilesLiveData = new MutableLiveData<>();

    /**
     * A read-only view of the same object, exposed to observers.
     */
    public final LiveData<ArrayList<File>> pdfFiles = pdfFilesLiveData;

    public final MutableLiveData<List<HomeTable>> homePdfsLiveData = new MutableLiveData<>();

    public final LiveData<List<HomeTable>> homePdfs = homePdfsLiveData;

    /** The search that runs now; a new query cancels it. */
    public Job job;

    public final CoroutineScope scope;

    public SearchViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.database = AppDatabase.getInstance(application);
        // The scope's root job has no parent; cancelling the scope in onCleared stops every search
        // launched in it.
        CompletableJob parentJob = JobKt.Job(null);
        this.scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(Dispatchers.getIO()));
    }

    /** Posts the documents whose name contains the query. */
    public final void searchMyDocs(String query) {
        // Both search methods share this field, so a search of either kind is cancelled here.
        if (job != null) {
            job.cancel(null);
        }
        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            // The query is wrapped in percent signs, e.g. "inv" becomes "%inv%"; postValue
            // delivers the result on the main thread.
            homePdfsLiveData.postValue(database.recentDao().searchByName("%" + query + "%"));
            return Unit.INSTANCE;
        });
    }

    /** Posts the PDF files on storage whose name contains the query, ignoring case. */
    public final void searchAllDocs(String query) {
        if (job != null) {
            job.cancel(null);
        }
        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            FileScanner scanner = new FileScanner();
            scanner.files = new ArrayList<>();
            // Walks external storage for .pdf files, passing along this coroutine's job.
            scanner.findFiles(Environment.getExternalStorageDirectory(), ".pdf", JobKt.getJob(coroutineScope.getCoroutineContext()));
            ArrayList<File> found = new ArrayList<>();
            for (FileModel item : scanner.files) {
                // Both names are lowercased with Locale.US, so the match ignores case the same way
                // on every device locale, e.g. "Tax" matches "my_tax.pdf".
                if (item.getFile().getName().toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US))) {
                    found.add(item.getFile());
                }
            }
            // An empty list is still posted, so observers can show their empty state.
            pdfFilesLiveData.postValue(found);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCleared() {
        // Cancels the scope's job and with it any search still running.
        JobKt.cancel(scope.getCoroutineContext(), null);
    }
}
