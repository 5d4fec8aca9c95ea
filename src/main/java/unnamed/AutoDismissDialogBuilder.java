/*
 * Builds an AlertDialog that, once dismissed, swaps all three buttons for empty-titled ones with
 * no click listener and forgets the dialog, so it no longer holds the listeners given to the
 * builder. The dialog must be made through show(), because create() is not overridden and so
 * neither records the dialog nor registers the dismiss hook.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

public class AutoDismissDialogBuilder extends android.support.v7.app.AlertDialog.Builder implements DialogInterface.OnDismissListener {

    /**
     * Set by show() and cleared on dismiss; null before the first show.
     */
    AlertDialog dialog;

    public AutoDismissDialogBuilder(@NonNull Context context) {

        super(context);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "", (DialogInterface.OnClickListener) null);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "", (DialogInterface.OnClickListener) null);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", (DialogInterface.OnClickListener) null);
        dialog = null;
    }

    @Override
    public AlertDialog show() {

        dialog = super.show();
        dialog.setOnDismissListener(this);
        return dialog;
    }
}
