/*
 * Asks the user to confirm leaving the app, reaching MainNavigationActivity through the
 * activityHolder field. Cancel dismisses the sheet, while exit and tap-exit both call
 * finishAffinity on the host and then dismiss. When a NativeAd was placed in nativeAd beforehand,
 * onCreateView hides the plain exit layout and shows the ad in the admob container; otherwise it
 * shows the exit layout and hides tap-exit. onDismiss tells each FilesFragment under the nav host
 * that list item 0 changed, then drops the holder.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.g;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

import unnamed.ActivityHolder;
import unnamed.DialogShowListener;
import unnamed.ww0;

public final class ExitBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public AppCompatTextView cancelText;
    public AppCompatTextView exitText;
    public AppCompatTextView tapExitText;
    public FrameLayout admobContainer;
    public ConstraintLayout exitLayout;
    /**
     * This class reads nativeAd and activityHolder but never assigns them, except that onDismiss
     * clears the holder. nativeAd must be set before onCreateView for the ad to appear, and the
     * holder before clicks or dismissal for them to reach the activity.
     */
    public NativeAd nativeAd;
    public ActivityHolder activityHolder;

    /**
     * Exit and tap-exit behave the same; with no holder they only dismiss. finishAffinity closes
     * the host activity and those below it in the same task with the same affinity.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.tv_cancel) {
                this.dismiss();
            } else {
                if (view.getId() == R.id.tv_exit) {
                    ActivityHolder holder = this.activityHolder;
                    if (holder != null) {
                        ((MainNavigationActivity) holder.activity).finishAffinity();
                    }
                    this.dismiss();
                } else {
                    if (view.getId() == R.id.tv_tap_exit) {
                        ActivityHolder holder = this.activityHolder;
                        if (holder != null) {
                            ((MainNavigationActivity) holder.activity).finishAffinity();
                        }
                        this.dismiss();
                    }
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme set before the dialog is built; style 0 is STYLE_NORMAL.
        this.setStyle(0, R.style.CustomBottomSheetDialogThemeWhiteNav);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_exit_bottom_sheet, container, false);
        Dialog dialog = this.getDialog();
        
        if (dialog != null) {
            dialog.setOnShowListener(new DialogShowListener(3));
        }
        
        View findViewById = view.findViewById(R.id.rate_result_title);
        AppCompatTextView title = (AppCompatTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_cancel);
        this.cancelText = (AppCompatTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_exit);
        this.exitText = (AppCompatTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_tap_exit);
        this.tapExitText = (AppCompatTextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.frameLayout_admob);
        this.admobContainer = (FrameLayout) findViewById5;
        View findViewById6 = view.findViewById(R.id.bt_ratingBar);
        RatingBar ratingBar = (RatingBar) findViewById6;
        View findViewById7 = view.findViewById(R.id.cl_exit);
        this.exitLayout = (ConstraintLayout) findViewById7;
        View cancel = this.cancelText;
        
        // Each of the three text views is required; a missing one throws with its name, and no
        // listener after it is set.
        if (cancel != null) {
            cancel.setOnClickListener(this);
            View exit = this.exitText;
            if (exit != null) {
                exit.setOnClickListener(this);
                View tapExit = this.tapExitText;
                
                if (tapExit != null) {
                    tapExit.setOnClickListener(this);
                    
                    // Without an attached activity no ad or visibility change is applied, yet the
                    // view is still returned.
                    Activity activity = this.getActivity();
                    if (activity != null) {
                        NativeAd nativeAd = this.nativeAd;
                        View exitView = this.exitLayout;
                        
                        // With a loaded ad the ad replaces the plain exit layout
                        if (nativeAd != null) {
                            if (exitView != null) {
                                exitView.setVisibility(View.GONE);
                                // Inflated with no root, so the ad view is not attached to any
                                // parent yet.
                                View mNativeAdView = activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
                                
                                NativeAdView nativeAdView = (NativeAdView) mNativeAdView;
                                // addView rejects a child that already has a parent, so any parent
                                // is removed before the view is added.
                                if (nativeAdView.getParent() != null) {
                                    ViewParent parent = nativeAdView.getParent();
                                    ((ViewGroup) parent).removeView(nativeAdView);
                                }
                                
                                ActivityHolder holder = this.activityHolder;
                                if (holder != null) {
                                    ((MainNavigationActivity) holder.activity).showNativeAd(nativeAd, nativeAdView, true, 0);
                                }
                                
                                ViewGroup container1 = this.admobContainer;
                                if (container1 != null) {
                                    // Clearing first keeps at most one ad view in the container
                                    // each time the view is built.
                                    container1.removeAllViews();
                                    
                                    ViewGroup container2 = this.admobContainer;
                                    if (container2 != null) {
                                        container2.addView(nativeAdView);
                                        
                                        container2 = this.admobContainer;
                                        if (container2 != null) {
                                            container2.setVisibility(View.VISIBLE);
                                        } else {
                                            ww0.g("admobContainer");
                                            throw null;
                                        }
                                    } else {
                                        ww0.g("admobContainer");
                                        throw null;
                                    }
                                } else {
                                    ww0.g("admobContainer");
                                    throw null;
                                }
                            } else {
                                ww0.g("clExit");
                                throw null;
                            }
                        } else {
                            // Without an ad the plain exit layout is shown and the tap-exit text
                            // hidden, leaving cancel and exit as the actions.
                            if (exitView != null) {
                                exitView.setVisibility(View.VISIBLE);
                                View tapExitView = this.tapExitText;
                                if (tapExitView != null) {
                                    tapExitView.setVisibility(View.GONE);
                                } else {
                                    ww0.g("tvTapExit");
                                    throw null;
                                }
                            } else {
                                ww0.g("clExit");
                                throw null;
                            }
                        }
                    }
                    return view;
                }
                ww0.g("tvTapExit");
                throw null;
            }
            ww0.g("tvExit");
            throw null;
        }
        ww0.g("tvCancel");
        throw null;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The list refresh below runs only when a holder is set and the host's navigationHost
        // field is non-null.
        super.onDismiss(dialog);
        ActivityHolder holder = this.activityHolder;
        
        if (holder != null) {
            MainNavigationActivity mainActivity = (MainNavigationActivity) holder.activity;
            if (mainActivity.navigationHost != null) {
                // The search starts from the nav host fragment's child manager, because the files
                // screen is looked for among that fragment's children, not the activity's own
                // fragments.
                Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                if (fragment != null) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        List fragmentManagerFragments = childFragmentManager.c.f();
                        if (fragmentManagerFragments != null) {
                            // Refresh the first item of the files list
                            for (Fragment child : (List<Fragment>) fragmentManagerFragments) {
                                // Every FilesFragment child is refreshed. One whose adapter field
                                // is still null makes the method throw before the holder is
                                // cleared.
                                if (child != null && child instanceof FilesFragment) {
                                    g adapter = ((FilesFragment) child).adapter;
                                    if (adapter == null) {
                                        ww0.g("adapter");
                                        throw null;
                                    }
                                    adapter.notifyItemChanged(0);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Dropping the holder releases the activity reference. Until it is set again, exit and
        // tap-exit on this instance only dismiss, and a further dismissal skips the refresh.
        this.activityHolder = null;
    }
}
