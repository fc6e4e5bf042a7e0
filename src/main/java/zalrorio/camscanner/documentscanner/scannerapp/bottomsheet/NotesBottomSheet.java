/*
 * Lets the user edit a note for one item. onCreateView inflates the sheet and looks up the app
 * database. When the arguments carry an id of zero or more, it starts NotesLoader on a new thread,
 * and it wires Save and Back to onClick. Save passes the current text, the sortTable row and this
 * sheet to NoteSaveTask on another thread, with mode 1 for a blank note and 0 otherwise. Back just
 * dismisses, and Save has no effect until sortTable is set.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

import app.dialog.listener.ExpandOnShowListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NoteSaveTask;
import unnamed.NotesLoader;
import kotlin.text.StringsKt;

/**
 * Bottom sheet for editing the note attached to one item; the note is loaded and saved on
 * background threads for the sorted-table row, in the app's preferences under the row's id.
 */
public final class NotesBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public AppCompatImageView backImageView;
    public AppCompatTextView doneTextView;
    public AppCompatEditText notesEditText;
    /**
     * Never assigned in this class; while it is null, Save starts no thread and leaves the sheet
     * open.
     */
    public SortTable sortTable;
    /**
     * Set only when the fragment has an activity at view creation; otherwise it stays null.
     */
    public AppDatabase database;

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            dismiss();
        } else {

            if (viewId != R.id.tv_save) {
                return;
            }
            String note = String.valueOf(notesEditText.getText());
            // Blank means empty after trimming, so "   " gives mode 1 and " ok " gives mode 0;
            // either way the untrimmed text is what gets passed on.
            if (StringsKt.trim((CharSequence) note).toString().length() <= 0) {
                SortTable sortTable = this.sortTable;
                if (sortTable != null) {
                    new Thread(new NoteSaveTask(sortTable, note, this, 1)).start();
                    return;
                }
                return;
            }
            SortTable sortTable2 = this.sortTable;
            if (sortTable2 != null) {
                new Thread(new NoteSaveTask(sortTable2, note, this, 0)).start();
            }

        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.bottom_sheet_notes, viewGroup, false);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Installed while the view is built, before the dialog first shows.
            dialog.setOnShowListener(ExpandOnShowListener.INSTANCE);
        }
        if (view != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                database = AppDatabase.getInstance(activity);
            }
            Object noteView = view.findViewById(R.id.et_note);
            notesEditText = (AppCompatEditText) noteView;
            Object saveView = view.findViewById(R.id.tv_save);
            doneTextView = (AppCompatTextView) saveView;
            Object backView = view.findViewById(R.id.iv_back);
            backImageView = (AppCompatImageView) backView;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a sheet opened with no "id" still
            // loads for id 0, while an id of -1 skips loading.
            int position = arguments.getInt("position");
            int itemId = arguments.getInt("id");
            if (itemId > -1) {
                new Thread(new NotesLoader(this, itemId, position, 1)).start();
            }
        }

        // If the inflated view was null or the layout lacked tv_save or iv_back, these fields stay
        // null and the checks throw UninitializedPropertyAccessException instead of returning a
        // view.
        AppCompatTextView doneTextView = this.doneTextView;
        if (doneTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDone");
            throw null;
        }
        doneTextView.setOnClickListener(this);

        AppCompatImageView backImageView = this.backImageView;
        if (backImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
            throw null;
        }
        backImageView.setOnClickListener(this);

        return view;
    }


}
