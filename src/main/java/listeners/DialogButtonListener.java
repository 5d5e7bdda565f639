package listeners;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (mode 7: "Ok").
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
