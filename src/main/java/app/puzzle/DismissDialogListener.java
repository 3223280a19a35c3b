package app.puzzle;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was clicked.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
