/*
 * Drives image selection. requestPickImage gets the storage permission if needed and opens the
 * system picker, cropImage sends the picked image to UCrop, and handleCropError reports crop
 * failures as toasts. The picker result and the crop result both come back through the activity's
 * onActivityResult, so the activity must pass each result on to the next step.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.uploader.ImageConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

public class ImagePicker {

    /**
     * On JELLY_BEAN and later, if write-storage is not granted, the chooser opens only after the
     * permission request reports a grant, and a denial shows a message
     * instead. Otherwise the chooser opens at once.
     */
    public static void requestPickImage(CompositeDisposable disposables, final MessageHandler messageHandler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                    ActivityCompat.checkSelfPermission(messageHandler.getActivity(),
                                                       "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The subscription is added to disposables, so disposing that container also cancels a
            // pending permission request.
            disposables.add(new PermissionRequest(messageHandler.getActivity())
                        .permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                        .subscribe(new PermissionCallback<Boolean, MessageHandler>(messageHandler) {
                            @Override
                            public void onSuccess(MessageHandler target, Boolean result) {
                                if (result)
                                    openImageChooser(target.getActivity());
                                else
                                    target.showToast("您还没有操作图片的权限,请到设置里面去设置");
                            }
                        }));
        } else
            openImageChooser(messageHandler.getActivity());
    }

    public static void handleCropError(Intent result, MessageHandler messageHandler) {
        // UCrop stores any failure as an extra on the result intent; without one, a generic
        // message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            AppLogger.log("Crop", "handleCropError: ", cropError);
            messageHandler.showToast(cropError.getMessage());
        } else {
            messageHandler.showToast("未知错误，请重选一张试试");
        }
    }

    /**
     * data is the picker result. Its URI is the crop source, destFile receives the cropped image,
     * and config sets the aspect ratio and maximum size. Any exception is reported through
     * handleCropError.
     */
    public static void cropImage(Intent data, MessageHandler messageHandler, ImageConfig config, File destFile) {
        try {
            Uri original = data.getData();
            if (original != null) {
                UCrop.of(original, Uri.fromFile(destFile))
                            .withAspectRatio(config.getScaleX(), config.getScaleY())
                            .withMaxResultSize(config.getWidth(), config.getHeight())
                            .start(messageHandler.getActivity());
            } else {
                messageHandler.showToast("你没有选择图片");
            }
        } catch (Exception e) {
            handleCropError(data, messageHandler);
        }
    }


    /**
     * GET_CONTENT with the openable category limits the choices to content that can be opened as a
     * stream. Request code 32 is the code the activity receives along with the picked image.
     */
    private static void openImageChooser(BaseActivity activity) {
        Intent chooseIntent = new Intent();
        chooseIntent.setType("image/*");
        chooseIntent.setAction(Intent.ACTION_GET_CONTENT);
        chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(chooseIntent, "请选择图片"), 32);
    }
}
