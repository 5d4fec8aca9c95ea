/*
 * Holds the message, style, cancelable flag and dismiss listener of one progress dialog. The
 * setters return the same instance, so a caller can chain them and pass the result to
 * showProgressDialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The settings of the progress dialog that BaseActivity shows.
 */
public class LoadingState {
    /**
     * Defaults to false.
     */
    private boolean cancelable;
    /**
     * The text shown until setMessage replaces it.
     */
    private String message = "请稍候...";
    /**
     * A spinner by default, which shows no amount of progress.
     */
    private int progressStyle = ProgressDialog.STYLE_SPINNER;
    private DialogInterface.OnDismissListener onDismissListener;

    public boolean isCancelable() {
        return cancelable;
    }

    public String getMessage() {
        return message;
    }

    public LoadingState setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    /**
     * ProgressDialog.STYLE_HORIZONTAL shows the bar that uploads fill.
     */
    public LoadingState setProgressStyle(int progressStyle) {
        this.progressStyle = progressStyle;
        return this;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
