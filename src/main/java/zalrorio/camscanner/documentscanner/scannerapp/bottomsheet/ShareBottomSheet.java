package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;

import unnamed.ShareTask;

public final class ShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public ArrayList sharedItems;

    @Override
    public void onClick(View view) {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.CustomBottomSheetDialogThemeWhiteNav);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_share_bottomsheet, viewGroup, false);

        sharedItems = new ArrayList();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                }
            }
        }

        Object foundView = view.findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) foundView;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Returns null when the key is absent, which skips the whole share path below; the log
            // then prints null as the size.
            ArrayList<Uri> uris = arguments.getParcelableArrayList("uris");
            Log.d("ShareBottomSheetsss", "arrraylist size is " + (uris != null ? Integer.valueOf(uris.size()) : null));
            // Defaults to false when missing, so such a share is typed as PDF.
            boolean isImages = arguments.getBoolean("is_images");
            if (uris != null) {
                Intent intent = new Intent();
                // Example: three URIs give SEND_MULTIPLE with all three, while an empty list gives
                // SEND with no stream extra at all.
                if (uris.size() > 1) {
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    // The whole list goes into the stream extra for SEND_MULTIPLE.
                    intent.putExtra("android.intent.extra.STREAM", uris);
                } else {
                    intent.setAction("android.intent.action.SEND");
                    // Plain SEND carries the single URI in the stream extra.
                    if (!uris.isEmpty()) {
                        intent.putExtra("android.intent.extra.STREAM", uris.get(0));
                    }
                }
                if (isImages) {
                    intent.setType("image/*");
                } else {
                    intent.setType("application/pdf");
                }
                // Runs off the main thread; the sheet returns its view without waiting for the
                // task.
                new Thread(new ShareTask(this, intent, uris, isImages)).start();
            }
        }

        return view;
    }
}
