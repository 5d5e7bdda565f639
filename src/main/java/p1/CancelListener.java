package p1;

import android.content.DialogInterface;

/** A dialog button (No, Cancel, Ok) that only closes the dialog, whatever the mode. */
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
