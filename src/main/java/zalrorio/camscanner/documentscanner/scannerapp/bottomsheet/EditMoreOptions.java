/*
 * Presents a four-row action sheet for ImageEditActivity: retake, watermark, page name and save to
 * gallery. onCreateView binds the rows and makes this fragment their click listener. onClick
 * branches on the tapped id, requires the host to be an ImageEditActivity and hands the work to
 * it. Three branches find the current page as a SortTable in the activity's homeAndSort list. Save
 * to gallery sends that page through the activity's FilterImageViewModel, and page name opens a
 * rename dialog through its FileUtils.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import app.dialog.listener.ExpandOnShowListener;
import app.files.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ImageEditBinding;
import unnamed.PageNameCallback;
import unnamed.SortTableRunnable;

public final class EditMoreOptions extends BottomSheetDialogFragment implements View.OnClickListener {
    
    /**
     * Row views bound in onCreateView from the edit_more_options layout. onClick tells the rows
     * apart by view id, not by these fields.
     */
    public LinearLayoutCompat retakeLayout;
    public LinearLayoutCompat pageNameLayout;
    public LinearLayoutCompat watermarkLayout;
    public LinearLayoutCompat saveToGalleryLayout;
    
    
    /**
     * Dispatches on the tapped view's id, ignoring null views and unknown ids. Each branch acts
     * and dismisses only when the host is an ImageEditActivity; with any other host the sheet
     * stays open.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.ll_save_to_gallery) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    if (activity instanceof ImageEditActivity) {
                        ImageEditActivity editActivity = (ImageEditActivity) activity;
                        // Everything inside this try is caught and discarded. That includes the
                        // uninitialized-property throws, which are RuntimeExceptions, and an
                        // out-of-range page index, so the sheet is dismissed below either way.
                        try {
                            ImageEditBinding binding = (ImageEditBinding) editActivity.getBinding();
                            // The page index is the view pager's current item and must be a valid
                            // index into the sort list. If it is not, get throws and the catch
                            // absorbs it.
                            int currentPosition = binding.viewPager.getCurrentItem();
    
                            List<SortTable> sortList = null;
                            SortTable sortModel = null;
                            HomeAndSort homeAndSort = editActivity.homeAndSort;
                            if (homeAndSort != null) {
                                sortList = homeAndSort.getSortList();
                            }
    
                            if (sortList != null) {
                                sortModel = sortList.get(currentPosition);
                            }
    
                            // Without a page record nothing is saved and no event is logged.
                            if (sortModel != null) {
                                FirebaseAnalytics firebaseAnalytics = editActivity.firebaseAnalytics;
                                if (firebaseAnalytics != null) {
                                    // The event is logged before the paths are checked, so it is
                                    // recorded even when a later null stops the save.
                                    firebaseAnalytics.logEvent("IMAGE_EDIT_SCREEN_SAVE_TO_GALLERY_TAP", null);
                                    
                                    HomeTable homeTable = editActivity.homeTable;
                                    if (homeTable != null) {
                                        String thumbnailPath = homeTable.getThumbnailPath();
                                        if (thumbnailPath != null) {
                                            final File thumbnailFile = new File(thumbnailPath);
                                            String parent = thumbnailFile.getParent();
                                            if (parent != null) {
    
                                                // Page images sit beside the thumbnail: the page
                                                // file is the thumbnail's folder joined with the
                                                // page's stored name.
                                                File pageFile = new File(parent, sortModel.getName());
    
                                                ImageFilterModel filterModel = new ImageFilterModel();
                                                filterModel.imagePath = pageFile.getPath();
    
                                                GPUImageFilterTools.FilterType filterType;
                                                // Maps the stored filter code to a GPUImage filter:
                                                // 1 to POLISH_3, 2 to MAGIC_COLOR_1, and so on up to
                                                // 8 to INVERT. Zero, negative codes and codes above
                                                // 8 fall to NONE. Example: a page stored with code 5
                                                // gets B_W_4.
                                                switch (sortModel.getFilterType()) {
                                                    case 1:
                                                        filterType = GPUImageFilterTools.FilterType.POLISH_3;
                                                        break;
                                                    case 2:
                                                        filterType = GPUImageFilterTools.FilterType.MAGIC_COLOR_1;
                                                        break;
                                                    case 3:
                                                        filterType = GPUImageFilterTools.FilterType.MAGIC_2;
                                                        break;
                                                    case 4:
                                                        filterType = GPUImageFilterTools.FilterType.OLD_CONTRAST;
                                                        break;
                                                    case 5:
                                                        filterType = GPUImageFilterTools.FilterType.B_W_4;
                                                        break;
                                                    case 6:
                                                        filterType = GPUImageFilterTools.FilterType.B_W_5;
                                                        break;
                                                    case 7:
                                                        filterType = GPUImageFilterTools.FilterType.GRAYSCALE;
                                                        break;
                                                    case 8:
                                                        filterType = GPUImageFilterTools.FilterType.INVERT;
                                                        break;
                                                    default:
                                                        filterType = GPUImageFilterTools.FilterType.NONE;
                                                        break;
                                                }
    
                                                filterModel.filterType = filterType;
    
                                                // The page's stored orientation goes through
                                                // GPUImage's Rotation.fromInt and travels with the
                                                // filter in the same model.
                                                filterModel.rotation = Rotation.fromInt(sortModel.getImgOrientation());
    
    
                                                // Both lists hold a single entry each, the filter
                                                // model and the page record it was built from, so
                                                // applyFilters receives just the current page.
                                                ArrayList filterModels = new ArrayList();
                                                filterModels.add(filterModel);
    
                                                ArrayList sortModels = new ArrayList();
                                                sortModels.add(sortModel);
    
                                                FilterImageViewModel viewModel = editActivity.filterImageViewModel;
                                                if (viewModel != null) {
                                                    // folderName is the thumbnail folder's name with any
                                                    // extension removed. A thumbnail in .../Doc1/ gives
                                                    // "Doc1", while one in .../Doc.v2/ would give "Doc".
                                                    String folderName = kotlin.io.FilesKt.getNameWithoutExtension(new File(thumbnailFile.getParent()));
                                                    AppDatabase db = editActivity.database;
                                                    if (db != null) {
                                                        // The remaining arguments are passed as the literals
                                                        // shown. The database reference is required, and its
                                                        // absence throws inside the try.
                                                        viewModel.applyFilters(filterModels, folderName, 1, 100, 1, db, false, true,
                                                                sortModels, null, 0, false, null);
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("db");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
                                                    throw null;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                    throw null;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Dismissal comes after the try, so it runs whether the save started, was
                        // skipped by a null or failed with an exception.
                        this.dismiss();
                    }
                }
            } else if (view.getId() == R.id.ll_retake) {
                // Retake is delegated entirely to the activity; the sheet then closes and return
                // leaves onClick at once.
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    if (activity instanceof ImageEditActivity) {
                        ((ImageEditActivity) activity).retakePicture();
                        this.dismiss();
                        return;
                    }
                }
            } else if (view.getId() == R.id.ll_watermark) {
                FragmentActivity activity = this.getActivity();
                
                if (activity != null) {
                    if (activity instanceof ImageEditActivity) {
                        
                        ImageEditActivity editActivity = (ImageEditActivity) activity;
                        
                        // This branch takes the page index from the activity's position field, not
                        // the view pager. No try surrounds it, so an index outside the sort list
                        // throws out of onClick.
                        int currentPosition = editActivity.position;
                        
                        HomeAndSort homeAndSort = editActivity.homeAndSort;
                        
                        SortTable sortModel = null;
                        if (homeAndSort != null) {
                            List<SortTable> sortList = homeAndSort.getSortList();
                            if (sortList != null) {
                                sortModel = sortList.get(currentPosition);
                            }
                        }
                        
                        if (sortModel != null) {
                            
                            // The page's stored orientation is compared with the activity's
                            // currentRotation to choose between the two paths below.
                            Rotation angle = Rotation.fromInt(sortModel.getImgOrientation());
                            
                            // The page has to be rotated first if its orientation changed
                            if (angle != editActivity.currentRotation) {
                                
                                System.out.println("apre: angle != previousRotation executed");
                                
                                // On a mismatch, SortTableRunnable runs on a new thread with the
                                // activity, the page and the constant 3, and onClick returns
                                // without waiting. Otherwise openWatermark is called directly on
                                // the calling thread.
                                Thread thread = new Thread(new SortTableRunnable(editActivity, sortModel, 3));
                                thread.start();
                            } else {
                                System.out.println("apre: angle == previousRotation executed");
                                editActivity.openWatermark(sortModel);
                            }
                        }
                        
                        // The sheet closes even when no page record was found, in which case
                        // nothing else happens.
                        this.dismiss();
                        return;
                    }
                }
            } else if (view.getId() == R.id.ll_page_name) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    if (activity instanceof ImageEditActivity) {
                        ImageEditActivity editActivity = (ImageEditActivity) activity;
                        try {
                            ImageEditBinding binding = (ImageEditBinding) editActivity.getBinding();
                            // As in save to gallery, the view pager item selects the page, and the
                            // surrounding catch absorbs a bad index or a missing field.
                            int currentPosition = binding.viewPager.getCurrentItem();
    
                            List<SortTable> sortList = null;
                            SortTable sortModel = null;
                            HomeAndSort homeAndSort = editActivity.homeAndSort;
                            if (homeAndSort != null) {
                                sortList = homeAndSort.getSortList();
                            }
    
                            if (sortList != null) {
                                sortModel = sortList.get(currentPosition);
                            }
    
                            if (sortModel != null) {
                                HomeTable homeTable = editActivity.homeTable;
                                if (homeTable != null) {
                                    String thumbnailPath = homeTable.getThumbnailPath();
                                    if (thumbnailPath != null) {
                                        File thumbnailFile = new File(thumbnailPath);
                                        String parent = thumbnailFile.getParent();
                                        if (parent != null) {
    
                                            // The same folder-plus-name rule as in save to gallery
                                            // locates the page file.
                                            File pageFile = new File(parent, sortModel.getName());
    
                                            FileUtils fileUtils = editActivity.fileUtils;
                                            if (fileUtils != null) {
                                                String pagePath = pageFile.getPath();
                       
                                                // The dialog receives the page file, and
                                                // PageNameCallback receives the folder, the page
                                                // file, the activity, the thumbnail file and the
                                                // page record.
                                                fileUtils.showRenameFileDialog(new File(pagePath), new PageNameCallback(parent, pageFile, editActivity, thumbnailFile, sortModel));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                                                throw null;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The sheet is dismissed right after the dialog is requested or the lookup
                        // fails. The rename dialog is shown by FileUtils, not by this sheet.
                        this.dismiss();
                    }
                }
            }
            
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // STYLE_NORMAL with a custom theme, set in onCreate so it applies before the dialog is
        // created.
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.CustomBottomSheetDialogThemeWhiteNav);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_more_options, container, false);
        Dialog dialog = this.getDialog();
        
        if (dialog != null) {
            // One shared listener instance is installed on each dialog instead of a new object per
            // sheet.
            dialog.setOnShowListener(ExpandOnShowListener.INSTANCE);
        }
        
        if (view != null) {
            View findViewById = view.findViewById(R.id.ll_retake);
            this.retakeLayout = (LinearLayoutCompat) findViewById;
            View findViewById2 = view.findViewById(R.id.ll_watermark);
            this.watermarkLayout = (LinearLayoutCompat) findViewById2;
            View findViewById3 = view.findViewById(R.id.ll_page_name);
            this.pageNameLayout = (LinearLayoutCompat) findViewById3;
            View findViewById4 = view.findViewById(R.id.ll_save_to_gallery);
            this.saveToGalleryLayout = (LinearLayoutCompat) findViewById4;
        }
        
        // Listeners are attached in the order retake, watermark, page name, save to gallery. The
        // first missing row throws with its name, and the view is returned only when all four rows
        // exist.
        View retake = this.retakeLayout;
        if (retake != null) {
            retake.setOnClickListener(this);
            View watermark = this.watermarkLayout;
            if (watermark != null) {
                watermark.setOnClickListener(this);
                View pageName = this.pageNameLayout;
                if (pageName != null) {
                    pageName.setOnClickListener(this);
                    View saveToGallery = this.saveToGalleryLayout;
                    if (saveToGallery != null) {
                        saveToGallery.setOnClickListener(this);
                        return view;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("llSaveToGallery");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("llPageName");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("llWatermark");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llRetake");
        throw null;
    }
}
