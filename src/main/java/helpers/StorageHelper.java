package helpers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import u1.ThemeConfig;

/**
 * The themes folder on external storage: one folder per theme, each holding a content.json.
 */
public final class StorageHelper {
    public final Context context;
    public final File directory;
    public final File rootDirectory;

    public StorageHelper(Context context) {
        this.context = context;
        directory = rootDirectory = new File(Environment.getExternalStorageDirectory(), ".Themes");
    }

    /**
     * Every theme folder that holds a content.json, by folder name.
     */
    public ArrayList<ThemeConfig> loadThemes() {
        ArrayList<ThemeConfig> themes = new ArrayList<>();
        File[] folders = directory.listFiles();
        if (folders == null) {
            return themes;
        }
        Arrays.sort(folders);
        for (File folder : folders) {
            if (new File(folder, "content.json").isFile()) {
                ThemeConfig theme = new ThemeConfig();
                theme.load(context, directory, folder.getName());
                themes.add(theme);
            }
        }
        return themes;
    }
}
