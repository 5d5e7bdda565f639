package p1;

import android.content.DialogInterface;

/** A dialog's No/Cancel button; every mode just closes the dialog. */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
