/*
 * Shows a bottom sheet with the details of one saved document, read from the HomeTable parcelable
 * stored under the "home_model" argument. onCreateView inflates the sheet, stores its views in the
 * public fields and wires the OK button to onClick, which only dismisses the sheet. It then fills
 * the rows from the document's pdf path: name, absolute path, formatted size and last-modified
 * time, or "File not found" and "N/A" when the file is absent. A separate path row is shown only
 * when a pdf with the same base name exists under a folder taken from a string resource.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

import app.main.EditTextShowListener;
import kotlin.jvm.internal.Intrinsics;

public final class DetailsBottomSheetUri extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * View references filled once by onCreateView from the details_sheet layout. They are null
     * before that, and each use below checks them and throws an uninitialized-property exception
     * naming the missing view.
     */
    public AppCompatTextView fileNameText;
    public AppCompatTextView pathText;
    public AppCompatTextView lastModifiedText;
    public AppCompatTextView fileSizeText;
    public Button okButton;
    /**
     * Row holding the path; its visibility is the only thing the candidate-pdf check in
     * onCreateView changes.
     */
    public ConstraintLayout pathContainer;
    /**
     * Pattern for the last-modified row: hour on the 12-hour clock and minutes, then month
     * abbreviation, day and year. No locale is passed, so the default locale is used.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm, MMM dd, yyyy");

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.btn_ok) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes. It is set in onCreate
        // because setStyle has no effect once the dialog has been created.
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.CustomBottomSheetDialogThemeWhiteNav);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog fragment adds the returned view to
        // its dialog itself.
        View view = inflater.inflate(R.layout.details_sheet, container, false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; the
            // listener is given that dialog and runs when it is shown.
            dialog.setOnShowListener(new EditTextShowListener((BottomSheetDialog) dialog));
        }
        if (view != null) {
            View findViewById = view.findViewById(R.id.tv_file_name);
            this.fileNameText = (AppCompatTextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_path);
            this.pathText = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_last_modified);
            this.lastModifiedText = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_file_size);
            this.fileSizeText = (AppCompatTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.btn_ok);
            this.okButton = (Button) findViewById5;
            View findViewById6 = view.findViewById(R.id.cl_path);
            this.pathContainer = (ConstraintLayout) findViewById6;
        }

        // The OK button gates everything. Without it the method jumps to the throw at the end, and
        // no row is filled.
        View okBtn = this.okButton;
        if (okBtn != null) {
            okBtn.setOnClickListener(this);
            // Rows are filled only when the fragment is attached, has arguments, holds a
            // "home_model" HomeTable and that record has a pdf path. Otherwise the layout's own
            // texts stay.
            if (getActivity() != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    HomeTable homeTable = arguments.getParcelable("home_model");
                    if (homeTable != null) {
                        String filePath = homeTable.getPdfPath();
                        if (filePath != null) {
                            File fileModel = new File(filePath);
                            // This is the file name without a trailing ".pdf"; with "scan.pdf" the
                            // candidate path below ends in "scan.pdf".
                            String folder = fileModel.getName();
                            if (folder.endsWith(".pdf")) {
                                folder = folder.substring(0, folder.length() - ".pdf".length());
                            }
                            String pathW;
                            // API 29 is Android 10, so older releases take the folder from
                            // pdf_image_path and newer ones from pdf_path_q. The candidate is that
                            // folder, "/", the base name and ".pdf".
                            if (Build.VERSION.SDK_INT < 29) {
                                pathW = getString(R.string.pdf_image_path) + "/" + folder + ".pdf";
                            } else {
                                pathW = getString(R.string.pdf_path_q) + "/" + folder + ".pdf";
                            }
                            File filePathW = new File(pathW);
                            // The candidate's existence decides only whether the path row is
                            // visible. The details below are read from the argument's own path,
                            // not from this candidate.
                            if (filePathW.exists()) {
                                View clPath = this.pathContainer;
                                if (clPath != null) {
                                    clPath.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("clPath");
                                    throw null;
                                }
                            } else {
                                View clPath = this.pathContainer;
                                if (clPath != null) {
                                    clPath.setVisibility(View.GONE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("clPath");
                                    throw null;
                                }
                            }
                            // Whether the argument's file exists decides between real values and
                            // placeholders. All four text views are required on both branches.
                            if (fileModel.exists()) {
                                TextView tvName = this.fileNameText;
                                if (tvName != null) {
                                    tvName.setText(fileModel.getName());
                                    TextView tvPath = this.pathText;
                                    if (tvPath != null) {
                                        tvPath.setText(fileModel.getAbsolutePath());
                                        TextView tvSize = this.fileSizeText;
                                        if (tvSize != null) {
                                            // Human-readable size with two decimals
                                            long size = fileModel.length();
                                            String sizeString;
                                            if (size <= 0L) {
                                                sizeString = "0 B";
                                            } else {
                                                String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
                                                // digitGroups is the base-1024 exponent, the integer
                                                // part of log(size)/log(1024). Example: 1536 bytes
                                                // gives 3.186 / 3.010, about 1.06, so 1 and KB, and
                                                // 1536 / 1024 prints "1.50 KB". 1000 bytes gives
                                                // about 0.997, so 0, and prints "1000.00 B".
                                                int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0));

                                                // String.format without a locale uses the default
                                                // one, so the decimal separator follows the device
                                                // setting. Arrays.copyOf only copies the two-element
                                                // argument array.
                                                sizeString = String.format("%.2f %s", Arrays.copyOf(new Object[]{size / Math.pow(1024.0, digitGroups), units[digitGroups]}, 2));
                                            }

                                            tvSize.setText(sizeString);

                                            TextView tvDate = this.lastModifiedText;
                                            if (tvDate != null) {
                                                // Boxing to Long lets DateFormat.format(Object)
                                                // accept the value; it treats a Number as
                                                // milliseconds since the epoch.
                                                Long lastModified = fileModel.lastModified();
                                                tvDate.setText(this.dateFormat.format(lastModified));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvDate");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvSize");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvName");
                                    throw null;
                                }
                            } else {
                                // When the file is missing, every row shows a placeholder, while
                                // the path-row visibility set above still applies.
                                TextView tvName = this.fileNameText;
                                if (tvName != null) {
                                    tvName.setText("File not found");
                                    TextView tvPath = this.pathText;
                                    if (tvPath != null) {
                                        tvPath.setText("N/A");
                                        TextView tvSize = this.fileSizeText;
                                        if (tvSize != null) {
                                            tvSize.setText("N/A");
                                            TextView tvDate = this.lastModifiedText;
                                            if (tvDate != null) {
                                                tvDate.setText("N/A");
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvDate");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvSize");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvName");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
            // Returned even when no details were loaded, so the sheet still opens and can be
            // dismissed.
            return view;
        }
        // Reached only when the OK button is missing from the layout.
        Intrinsics.throwUninitializedPropertyAccessException("btnOk");
        throw null;
    }
}
