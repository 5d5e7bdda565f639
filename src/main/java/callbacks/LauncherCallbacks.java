package callbacks;

/**
 * The home screen that AppChangeReceiver reports package changes to.
 */
public interface LauncherCallbacks {
}
