package app.launcher.ui;

/** The home screen that AppChangeReceiver updates when packages are added, changed or removed. */
public interface AppChangeListener {
}
