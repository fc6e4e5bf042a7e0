package app.search;

import app.dispatchers.CoroutineDispatchers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.u_2;

import app.scope.CoroutineScopes;

import app.jobs.JobCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.model.PdfGenerator;

import app.coroutines.CompletableJob;
import app.coroutines.CoroutineScope;
import app.coroutines.Job;
import app.coroutines.JobHandle;

public final class SearchViewModel extends AndroidViewModel {
    public AppDatabase database;
    /**
     * The mutable holders stay in the view model; the LiveData fields below expose the same
     * objects read-only.
     */
    public final u_2<ArrayList<File>> pdfFilesLiveData = new u_2<>();

    public final LiveData<ArrayList<File>> pdfFiles = pdfFilesLiveData;

    public final u_2<List<PdfGenerator>> homePdfsLiveData = new u_2<>();

    public final LiveData<List<PdfGenerator>> homePdfs = homePdfsLiveData;

    public JobHandle job;

    public final CoroutineScope scope;

    public SearchViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The database comes from AppDatabase's shared instance for this application.
        this.database = AppDatabase.Companion.getInstance(application);
        // Scope work runs under this parent job on the shared dispatcher, so cancelling the job
        // stops all of it.
        CompletableJob parentJob = JobCreator.newJob(null, 1, null);
        this.scope = CoroutineScopes.create(CoroutineContext.a_2.a_3.d((Job) parentJob, CoroutineDispatchers.dispatcher));
    }
}
