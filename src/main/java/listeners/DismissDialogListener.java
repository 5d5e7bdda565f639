package listeners;

import android.content.DialogInterface;

/**
 * Mode 6: a dialog button that only closes the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
