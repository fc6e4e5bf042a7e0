/*
 * Manages the app's PDF and image files through the activity passed in at construction: renaming
 * with a snackbar report, delete and rename dialogs, copying into the public Downloads or Pictures
 * collections, building output folders under Downloads/PDF SCANNER, and sharing through the app's
 * FileProvider. The dialogs and share methods do nothing when the activity is null. Each folder
 * lookup creates what is missing and returns the path with a trailing "/"; getImageFolder builds
 * on getImagesDirectory, which builds on getOutputDirectory. Copies read the source in 1 KB chunks
 * and, from API 29 on, write through MediaStore instead of straight to the target file.
 */
package app.files;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.main.DialogCancelListener;
import app.main.EditTextShowListener;
import app.main.RenameCallback;
import app.main.RenameClickListener;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

public final class FileUtils {
    /**
     * May be null; every method here that uses it checks it first.
     */
    public Activity activity;

    public FileUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renames within the same directory and keeps the file's extension, e.g. "/a/b/old.pdf" with newName
     * "new" becomes "/a/b/new.pdf". The path must contain '/'. Returns the new File, or null when
     * renameTo fails. z decides whether a snackbar reports the result.
     */
    public final File renameFile(File file, String newName, boolean z) {
        Intrinsics.checkNotNullParameter(newName, "newName");
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "oldPath");
        String substring = path.substring(0, path.lastIndexOf('/'));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // A name without a dot has the extension "", so renaming "/a/b/notes" to "new" gives
        // "/a/b/new." with a trailing dot.
        File file2 = new File(substring + "/" + newName + "." + FilesKt.getExtension(file));
        if (file.renameTo(file2)) {
            if (z && this.activity != null) {
                // Duration 0 is Snackbar.LENGTH_LONG; the snackbar attaches to the activity's root
                // content view.
                Snackbar.make(this.activity.findViewById(android.R.id.content), R.string.snackbar_file_renamed, 0).show();
            }
            return file2;
        }
        if (z && this.activity != null) {
            Snackbar.make(this.activity.findViewById(android.R.id.content), R.string.snackbar_file_not_renamed, 0).show();
        }
        return null;
    }

    /**
     * Names the item in the confirmation: the file's name without its extension when file is
     * given, otherwise csVar's stored name. The window background is made transparent so only the
     * inflated layout shows.
     */
    public final void showDeleteDialog(File file, HomeTable csVar, RenameCallback callback) {
        String str;
        Activity activity = this.activity;
        if (activity != null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_file, null, false);
            MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_delete);
            MaterialButton materialButton2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_body);
            if (file != null) {
                // Html.fromHtml turns &ldquo; and &rdquo; into curly quotes around the name.
                textView.setText(Html.fromHtml(new StringBuilder("&ldquo; ").append(FilesKt.getNameWithoutExtension(file)).append(" &rdquo;").toString()) + " " + activity.getString(R.string.delete_desc));
            }
            // With csVar also null, append writes the letters null, so the body then names "null".
            if (file == null) {
                StringBuilder a = new StringBuilder("&ldquo; ");
                if (csVar != null) {
                    str = csVar.getFileName();
                } else {
                    str = null;
                }
                a.append(str);
                a.append(" &rdquo;");
                String sb = a.toString();
                textView.setText(Html.fromHtml(sb) + " " + activity.getString(R.string.delete_desc));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            materialButton.setOnClickListener(new RenameClickListener(file, callback, create, activity, csVar));
            materialButton2.setOnClickListener(new DialogCancelListener(create, 4));
            Window window = create.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            create.show();
        }
    }

    /**
     * Prefills the name without its extension, which is the bare form renameFile takes before it
     * re-adds the extension.
     */
    public final void showRenameFileDialog(File pdfFile, RenameCallback callback) {
        Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
        Activity activity = this.activity;
        if (activity != null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_file, null, false);
            EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
            MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_save);
            MaterialButton materialButton2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
            // Input type 1 is TYPE_CLASS_TEXT, plain text.
            editText.setInputType(1);
            // The filters run in order: the first drops a typed character from | \ ? * < " : > /
            // and the second caps the name at 50 characters.
            editText.setFilters(new InputFilter[]{new FileNameInputFilter("|\\?*<\":>/", 1), new InputFilter.LengthFilter(50)});
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            materialButton.setOnClickListener(new RenameClickListener(editText, pdfFile, create, this, callback));
            materialButton2.setOnClickListener(new DialogCancelListener(create, 6));
            create.setOnShowListener(new EditTextShowListener(editText, 5));
            editText.setOnFocusChangeListener(new EditTextFocusListener(editText, 3));
            editText.setText(FilesKt.getNameWithoutExtension(pdfFile));
            Window window = create.getWindow();
            Intrinsics.checkNotNull(window);
            // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which raises the keyboard with the dialog;
            // checkNotNull above throws if the dialog has no window.
            window.setSoftInputMode(5);
            Window window2 = create.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            create.show();
        }
    }

    /**
     * The same dialog for a HomeTable item; csVar must be non-null, because its name is read to
     * prefill the field.
     */
    public final void showRenameItemDialog(HomeTable csVar, RenameCallback callback) {
        Activity activity = this.activity;
        if (activity != null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_file, null, false);
            EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
            MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_save);
            MaterialButton materialButton2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
            editText.setInputType(1);
            editText.setFilters(new InputFilter[]{new FileNameInputFilter("|\\?*<\":>/", 2), new InputFilter.LengthFilter(50)});
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            materialButton.setOnClickListener(new RenameClickListener(editText, csVar, create, callback, activity));
            materialButton2.setOnClickListener(new DialogCancelListener(create, 7));
            create.setOnShowListener(new EditTextShowListener(editText, 6));
            editText.setOnFocusChangeListener(new EditTextFocusListener(editText, 4));
            editText.setText(csVar.getFileName());
            Window window = create.getWindow();
            if (window != null) {
                // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which opens the keyboard with the dialog.
                window.setSoftInputMode(5);
            }
            Window window2 = create.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            create.show();
        }
    }

    /**
     * From API 29 on, a MediaStore entry named after file2 is created in Download/PDF SCANNER/ and
     * written; if the insert returns no URI, or on older versions, the bytes go straight to file2.
     * Any failure, including checked exceptions, reaches the caller through sneakyThrow after the
     * streams that were opened are closed.
     */
    public final void copyToDownloads(File file, File file2, Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            InputStream fileInputStream = new FileInputStream(file);
            try {
                OutputStream outputStream = null;
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "context.getContentResolver()");
                    ContentValues contentValues = new ContentValues();
                    // These keys are the MediaStore columns DISPLAY_NAME, MIME_TYPE and
                    // RELATIVE_PATH; RELATIVE_PATH exists only from API 29, which is why the
                    // version check comes first.
                    contentValues.put("_display_name", file2.getName());
                    contentValues.put("mime_type", "application/pdf");
                    contentValues.put("relative_path", "Download/PDF SCANNER/");
                    Uri insert = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                    if (insert != null) {
                        outputStream = contentResolver.openOutputStream(insert);
                        Intrinsics.checkNotNull(outputStream);
                    } else {
                        outputStream = new FileOutputStream(file2);
                    }
                } else {
                    outputStream = new FileOutputStream(file2);
                }
                try {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        // read returns -1 at the end of the file, which ends the copy; the streams
                        // are closed only on this path and in the catches below.
                        if (read > 0) {
                            outputStream.write(bArr, 0, read);
                        } else {
                            outputStream.close();
                            fileInputStream.close();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The output is closed and the exception rethrown, so the outer catch also
                    // closes the input.
                    outputStream.close();
                    throw e;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                fileInputStream.close();
                throw e2;
            }
        } catch (Throwable throwable) {
            // sneakyThrow throws before it can return; the throw here only tells the compiler that
            // this path ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The same copy, into Pictures/PDF SCANNER/Images/<folderName>/ as a PNG entry. Unlike
     * copyToDownloads, a failed insert throws NullPointerException instead of falling back to
     * file2, and the finally blocks close the streams that were opened.
     */
    public final void copyImageToGallery(File file, File file2, Context context, String folderName) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        InputStream fileInputStream = new FileInputStream(file);
        try {
            OutputStream outputStream = null;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.getContentResolver()");
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", file2.getName());
                contentValues.put("mime_type", "image/png");
                // folderName "Trip" gives "Pictures/PDF SCANNER/Images/Trip/".
                contentValues.put("relative_path", "Pictures/PDF SCANNER/Images/" + folderName + "/");
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                Intrinsics.checkNotNull(insert);
                outputStream = contentResolver.openOutputStream(insert);
                Intrinsics.checkNotNull(outputStream);
            } else {
                outputStream = new FileOutputStream(file2);
            }
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read > 0) {
                        outputStream.write(bArr, 0, read);
                    } else {
                        // Returning here still runs both finally blocks.
                        return;
                    }
                }
            } finally {
                outputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * mkdir makes one level only, so the parent folders come from getImagesDirectory; a failure is
     * only logged and the path is still returned, e.g. ".../Download/PDF SCANNER/Images/Trip/" for
     * "Trip".
     */
    public final String getImageFolder(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        File file = new File(getImagesDirectory(), name);
        if (!file.exists() && !file.mkdir()) {
            Log.e("Error", "Directory could not be created");
        }
        return Intrinsics.stringPlus(file.getAbsolutePath(), "/");
    }

    /**
     * Makes sure the public Downloads folder and its PDF SCANNER subfolder exist, logging failures
     * without stopping, and returns the subfolder path with a trailing "/"; each call repeats the
     * checks.
     */
    public static final String getOutputDirectory() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        if (!file.exists() && !file.mkdir()) {
            Log.e("FinalScreenViewModel", "Directory could not be created");
        }
        File file2 = new File(file, "/PDF SCANNER/");
        if (!file2.exists() && !file2.mkdir()) {
            Log.e("FinalScreenViewModel", "Directory could not be created");
        }
        return Intrinsics.stringPlus(file2.getAbsolutePath(), "/");
    }

    public final String getImagesDirectory() {
        // Calls getOutputDirectory first, so both parent folders exist before Images is made; the
        // result ends in "PDF SCANNER/Images/".
        File file = new File(getOutputDirectory(), "/Images/");
        if (!file.exists() && !file.mkdir()) {
            Log.e("Error", "Directory could not be created");
        }
        return Intrinsics.stringPlus(file.getAbsolutePath(), "/");
    }

    public final void sharePdf(File file) {
        Activity activity = this.activity;
        if (activity != null) {
            // The authority, the package name plus ".providers", must match the FileProvider
            // declared for the app; getUriForFile throws IllegalArgumentException for a file
            // outside the provider's configured paths.
            Uri uriForFile = FileProvider.getUriForFile(activity, Intrinsics.stringPlus(activity.getApplicationContext().getPackageName(), ".providers"), file);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(\n         \u2026        uri\n            )");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            // The receiving app may read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.TEXT", "Take a look at PDF File \n");
            intent.setType("application/pdf");
            Activity activity2 = this.activity;
            if (activity2 != null) {
                Resources resources = activity2.getResources();
                // The chooser title is null when resources are unavailable.
                activity2.startActivity(Intent.createChooser(intent, resources != null ? resources.getString(R.string.file_share_choose) : null));
            }
        }
    }

    /** Shares several PDFs in one chooser, each through the app's FileProvider. */
    public final void sharePdfFiles(ArrayList<File> files) {
        // Uses the same authority as sharePdf; an empty list still opens the chooser.
        Activity activity = this.activity;
        if (activity != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".providers", file));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setType("application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.file_share_choose)));
        }
    }

    public final void shareImages(ArrayList<Uri> arrayList) {
        Activity activity = this.activity;
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("text/plain");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.file_share_choose)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
