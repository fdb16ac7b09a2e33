// Stand-in for MultiTypeFilePicker (com.vincent.filepicker), not served by any registry.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Started for result with extras "MaxNumber" (int) and "Suffix" (file extensions without dots).
 * Opens the system document picker (ACTION_OPEN_DOCUMENT) for the suffixes' mime types, copies
 * each chosen document into the app's cache under its display name and returns them as
 * NormalFile entries in the ParcelableArrayList extra "ResultPickFILE".
 */
public class NormalFilePickActivity extends Activity {
    public static final String MAX_NUMBER = "MaxNumber";
    public static final String SUFFIX = "Suffix";
    public static final String RESULT_PICK_FILE = "ResultPickFILE";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<String> mimeTypes = new ArrayList<>();
        String[] suffixes = getIntent().getStringArrayExtra(SUFFIX);
        if (suffixes != null) {
            for (String suffix : suffixes) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.trim().toLowerCase(Locale.US));
                if (mimeType != null && !mimeTypes.contains(mimeType)) {
                    mimeTypes.add(mimeType);
                }
            }
        }
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_NUMBER, 1) > 1);
        if (mimeTypes.size() > 1) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(MAX_NUMBER, 1);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The limit is applied only after the user has picked, by dropping the extra
            // documents, whereas the library stops further selection in its own list.
            for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(getCacheDir(), "filepicker/" + System.currentTimeMillis());
        new Thread(() -> {
            ArrayList<NormalFile> files = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                Uri uri = uris.get(i);
                try {
                    NormalFile file = new NormalFile();
                    // The returned path points to a copy under the app's cache, not to the chosen
                    // file itself as in the library.
                    file.setPath(copy(uri, new File(dir, String.valueOf(i))));
                    files.add(file);
                } catch (IOException e) {
                    Log.e("NormalFilePick", "cannot copy " + uri, e);
                }
            }
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PICK_FILE, files));
                finish();
            });
        }).start();
    }

    private String copy(Uri uri, File dir) throws IOException {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        dir.mkdirs();
        File file = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file.getAbsolutePath();
    }
}
