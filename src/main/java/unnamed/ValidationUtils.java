/*
 * Groups small checks used by screens: a storage-permission request, a runtime-permission test, a
 * null-safe collection test, and form validators that each report the first problem to the user
 * and return true only when the input passes.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Collection;

import io.reactivex.functions.Consumer;

public class ValidationUtils {
    public static void requestStoragePermission(BasePresenter presenter, MessageHandler handler) {
        // The request is made only while the permission is missing, and its outcome is discarded,
        // so callers learn the result only by calling hasPermission again.
        if (!hasPermission(handler.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            presenter.subscribe(new PermissionRequest(handler.getActivity())
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // the result of the request is not used
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // errors of the request are ignored
                        }
                    }));
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the check returns true without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports through setError on the field rather than a toast; for example a 9-character
     * nickname fails and 8 passes, with length counted in UTF-16 chars.
     */
    public static boolean checkNicknameInput(EditText editText, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            editText.setError("昵称不能为空");
        } else if (nickname.length() > 8) {
            editText.setError("请输入8位以内的昵称");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Treats null the same as an empty collection.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Only the length is checked, exactly 11 characters, so non-digit input of that length passes.
     */
    public static boolean checkPhone(MessageHandler messageHandler, String phone) {
        if (TextUtils.isEmpty(phone)) {
            messageHandler.showToast("请输入手机号");
        } else if (phone.length() != 11) {
            messageHandler.showToast("请输入11位的手机号");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same limits as checkNicknameInput, but reported as a toast.
     */
    public static boolean checkNickname(MessageHandler messageHandler, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            messageHandler.showToast("请输入昵称");
        } else if (nickname.length() > 8) {
            messageHandler.showToast("请输入8位以内的昵称");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The accepted range is 6 to 11 characters inclusive; for example 5 fails and 11 passes.
     */
    public static boolean checkPassword(MessageHandler messageHandler, String password) {
        if (TextUtils.isEmpty(password)) {
            messageHandler.showToast("请输入密码");
        } else if (password.length() < 6 || password.length() > 11) {
            messageHandler.showToast("请输入6到11位密码");
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkVerifyCode(MessageHandler messageHandler, String code) {
        // Only emptiness is checked, so any non-empty code is accepted.
        if (TextUtils.isEmpty(code)) {
            messageHandler.showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }
}
