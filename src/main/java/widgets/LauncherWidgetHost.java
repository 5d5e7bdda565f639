package widgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's widget host. Its id must never change, or the saved widget ids are lost.
 */
public class LauncherWidgetHost extends AppWidgetHost {
    public static final int HOST_ID = 1024;

    public LauncherWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherWidgetView(context);
    }
}
