/*
 * Holds one theme's colours, link strings and decoded images, fills them from a theme folder in
 * load, and sends the text and colour fields across a Parcel. The constructor, load and
 * createFromParcel each end the same way: they rebuild the two GradientDrawables from the current
 * colours, then call syncAliases. This keeps those derived fields in step with the latest values.
 * Images never travel through the Parcel, so a recreated object has null bitmaps and drawables
 * until load runs again. toJson writes the same twelve keys that load reads; folderName is not
 * among them, because load takes it from the folder name.
 */
package u1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * A launcher theme: colours, links and images, stored in a folder of the themes directory as
 * content.json (the text fields), appBackground.png (icon background), wallpaper.png and
 * appsDrawer.png (drawer background). A new object is the default look, "Custom Theme".
 * Some values have a second name for the home screen (iconMask = bitmap, iconBackground =
 * iconDrawable, labelColor = appNameColor, appsBackgroundColor = drawerColor,
 * appsBackgroundImage = drawerBitmap).
 */
public class ThemeConfig implements Parcelable {
    public String name = "Custom Theme";
    public String author = "";
    public String facebookUrl = "";
    public String twitterUrl = "";
    public String instagramUrl = "";
    public String youtubeUrl = "";
    public String folderName = "Custom Theme";
    public int appNameColor = Color.BLACK;
    public int drawerColor = Color.TRANSPARENT;
    public int searchBackgroundColor = Color.BLACK;
    public int searchTextColor = Color.WHITE;
    public int refreshBackgroundColor = Color.WHITE;
    public int refreshTextColor = Color.BLACK;
    public GradientDrawable searchBackground;
    public GradientDrawable refreshBackground;
    public Bitmap bitmap;
    public BitmapDrawable iconDrawable;
    public Bitmap wallpaper;
    public Bitmap drawerBitmap;
    public Bitmap iconMask;
    public BitmapDrawable iconBackground;
    /**
     * Alias fields are set only by syncAliases. A direct change to bitmap, iconDrawable,
     * appNameColor, drawerColor or drawerBitmap is not seen here until syncAliases runs.
     */
    public int labelColor;
    public int appsBackgroundColor;
    public Bitmap appsBackgroundImage;

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, then six ints.
     * Changing one side without the other shifts every later value.
     */
    public static final Creator<ThemeConfig> CREATOR = new Creator<ThemeConfig>() {
        @Override
        public ThemeConfig createFromParcel(Parcel in) {
            ThemeConfig theme = new ThemeConfig();
            theme.name = in.readString();
            theme.author = in.readString();
            theme.facebookUrl = in.readString();
            theme.twitterUrl = in.readString();
            theme.instagramUrl = in.readString();
            theme.youtubeUrl = in.readString();
            theme.folderName = in.readString();
            theme.appNameColor = in.readInt();
            theme.drawerColor = in.readInt();
            theme.searchBackgroundColor = in.readInt();
            theme.searchTextColor = in.readInt();
            theme.refreshBackgroundColor = in.readInt();
            theme.refreshTextColor = in.readInt();
            // The drawables and aliases are not parcelled, so they are rebuilt from the colours
            // just read; the bitmaps stay null.
            theme.makeBackgrounds();
            theme.syncAliases();
            return theme;
        }

        @Override
        public ThemeConfig[] newArray(int size) {
            return new ThemeConfig[size];
        }
    };

    public ThemeConfig() {
        makeBackgrounds();
        syncAliases();
    }

    /**
     * Reads dir/themeId/content.json and the theme's images. What is missing keeps its default.
     */
    public void load(Context context, File dir, String themeId) {
        // Set before anything can fail, so folderName names the requested theme even when
        // content.json is missing or unreadable.
        folderName = themeId;
        File folder = new File(dir, themeId);
        try {
            File content = new File(folder, "content.json");
            // A missing content.json is not an error: the text fields keep their current values,
            // which for a fresh object are the defaults.
            if (content.isFile()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try (FileInputStream in = new FileInputStream(content)) {
                    byte[] buffer = new byte[4096];
                    // Copies the whole file in 4096-byte chunks until read reports no more bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        data.write(buffer, 0, n);
                    }
                }
                JSONObject json = new JSONObject(data.toString("UTF-8"));
                // optString and optInt keep the current value when a key is absent, and optInt
                // also falls back when the value is not a number. A colour stored as the JSON
                // number -16777216 is read back as that int, the same value as Color.BLACK.
                name = json.optString("name", name);
                author = json.optString("author", author);
                facebookUrl = json.optString("facebookUrl", facebookUrl);
                twitterUrl = json.optString("twitterUrl", twitterUrl);
                instagramUrl = json.optString("instagramUrl", instagramUrl);
                youtubeUrl = json.optString("youtubeUrl", youtubeUrl);
                appNameColor = json.optInt("appNameColor", appNameColor);
                drawerColor = json.optInt("drawerColor", drawerColor);
                searchBackgroundColor = json.optInt("searchBackgroundColor", searchBackgroundColor);
                searchTextColor = json.optInt("searchTextColor", searchTextColor);
                refreshBackgroundColor = json.optInt("refreshBackgroundColor", refreshBackgroundColor);
                refreshTextColor = json.optInt("refreshTextColor", refreshTextColor);
            }
        } catch (Exception e) {
            Log.d("Theme", "Error while reading theme " + themeId + ": " + e);
        }
        // Each image is decoded on its own. A missing or undecodable file leaves that field null,
        // replacing any image from an earlier load.
        bitmap = decode(new File(folder, "appBackground.png"));
        // The drawable is made only when a bitmap exists, so iconDrawable and bitmap are null
        // together.
        iconDrawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        wallpaper = decode(new File(folder, "wallpaper.png"));
        drawerBitmap = decode(new File(folder, "appsDrawer.png"));
        // Backgrounds are rebuilt because the colours may have changed. Aliases come last so they
        // pick up the new images and colours.
        makeBackgrounds();
        syncAliases();
    }

    /**
     * Returns null without calling the decoder when the path is not a regular file.
     */
    private static Bitmap decode(File file) {
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * The text fields as stored in content.json; null if they cannot be written.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // The keys match those load reads, so a saved object reloads to the same text and
            // colour fields.
            json.put("name", name);
            json.put("author", author);
            json.put("facebookUrl", facebookUrl);
            json.put("twitterUrl", twitterUrl);
            json.put("instagramUrl", instagramUrl);
            json.put("youtubeUrl", youtubeUrl);
            json.put("appNameColor", appNameColor);
            json.put("drawerColor", drawerColor);
            json.put("searchBackgroundColor", searchBackgroundColor);
            json.put("searchTextColor", searchTextColor);
            json.put("refreshBackgroundColor", refreshBackgroundColor);
            json.put("refreshTextColor", refreshTextColor);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The search bar and refresh button backgrounds in their colours.
     */
    private void makeBackgrounds() {
        searchBackground = new GradientDrawable();
        searchBackground.setColor(searchBackgroundColor);
        // A rounded rectangle with 10-pixel corners for the search bar; the refresh button is
        // drawn as an oval.
        searchBackground.setCornerRadius(10.0f);
        refreshBackground = new GradientDrawable();
        refreshBackground.setColor(refreshBackgroundColor);
        refreshBackground.setShape(GradientDrawable.OVAL);
    }

    /**
     * Copies the values to their home-screen names.
     */
    void syncAliases() {
        iconMask = bitmap;
        iconBackground = iconDrawable;
        labelColor = appNameColor;
        appsBackgroundColor = drawerColor;
        appsBackgroundImage = drawerBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Keep this order in step with createFromParcel. Images, drawables and aliases are not
        // written.
        out.writeString(name);
        out.writeString(author);
        out.writeString(facebookUrl);
        out.writeString(twitterUrl);
        out.writeString(instagramUrl);
        out.writeString(youtubeUrl);
        out.writeString(folderName);
        out.writeInt(appNameColor);
        out.writeInt(drawerColor);
        out.writeInt(searchBackgroundColor);
        out.writeInt(searchTextColor);
        out.writeInt(refreshBackgroundColor);
        out.writeInt(refreshTextColor);
    }
}
