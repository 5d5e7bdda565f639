package contracts;

import androidx.activity.result.contract.ActivityResultContracts;

/** Picks one document of the given mime type: GET_CONTENT in, the picked Uri out (null when cancelled). */
public final class ChooserContract extends ActivityResultContracts.GetContent {
}
