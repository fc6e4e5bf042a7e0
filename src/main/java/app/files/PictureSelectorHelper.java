/*
 * Opens the picture-selector library's gallery for still images only and delivers the chosen items
 * back to the calling activity under requestCode. One builder chain fixes the look and behaviour.
 * The caller decides how many images may be picked, whether selection is single or multiple, and
 * which items start out already selected.
 */
package app.files;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import engine.ImageEngineProvider;

import java.util.List;

public final class PictureSelectorHelper {

    /**
     * imageToSelect caps the selection and at least one image must be picked; list goes to
     * selectionData so earlier picks appear already checked.
     */
    public static final void openPictureSelector(Activity activity, List<? extends LocalMedia> list, int imageToSelect,
            int selectionMode, int requestCode) {

        // With selectionMode 1, isSingleDirectReturn returns right after a single tap, with no
        // confirm step; closeAndroidQChangeVideoWH is on only when checkedAndroid_Q reports a
        // device below Android Q.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false).isUseCustomCamera(false).setLanguage(2).isPageStrategy(false).setRecyclerAnimationMode(1)
                .isMaxSelectEnabledMask(true).selectionMode(selectionMode).isSingleDirectReturn(selectionMode == 1)
                .maxSelectNum(imageToSelect).minSelectNum(1).imageSpanCount(3).isReturnEmpty(false)
                .closeAndroidQChangeWH(true).closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(-1).isOriginalImageControl(false).isPreviewImage(false).isCamera(false)
                .isZoomAnim(true).synOrAsy(false).hideBottomControls(true).isGif(false)
                .selectionData((List<LocalMedia>) list).cutOutQuality(90).minimumCompressSize(100)
                .forResult(requestCode);
    }
}
