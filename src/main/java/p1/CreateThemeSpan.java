package p1;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import navi.android.my_launcher.Activities.CustomThemeActivity;
import navi.android.my_launcher.Activities.ThemePreviewActivity;

/**
 * The "Create from here" link of a theme preview: opens the custom theme editor.
 */
public final class CreateThemeSpan extends ClickableSpan {
    public final ThemePreviewActivity activity;

    public CreateThemeSpan(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CustomThemeActivity.class));
    }
}
