// Stand-in for FilePicker (com.droidninja:filepicker), not served by any registry.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for the mime types FilePickerBuilder passed, copies each chosen item
 * into the app's cache under its display name and returns the earlier selection followed by those
 * paths (at most the max count) in the String ArrayList extra FilePickerBuilder named.
 */
public class FilePickerActivity extends Activity {
    static final String EXTRA_ACTION = "droidninja.filepicker.ACTION";
    static final String EXTRA_MIME_TYPES = "droidninja.filepicker.MIME_TYPES";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_SELECTED = "droidninja.filepicker.SELECTED";
    static final String EXTRA_RESULT_KEY = "droidninja.filepicker.RESULT_KEY";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> mimeTypes = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        // Opens the system picker, whereas the real library shows its own screens of photo and
        // document lists.
        Intent pick = new Intent(getIntent().getStringExtra(EXTRA_ACTION))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining() > 1);
        if (mimeTypes.size() > 1) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    private int remaining() {
        return getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) - getIntent().getStringArrayListExtra(EXTRA_SELECTED).size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int remaining = remaining();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < remaining; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null && remaining > 0) {
            uris.add(data.getData());
        }
        File dir = new File(getCacheDir(), "filepicker/" + System.currentTimeMillis());
        new Thread(() -> {
            // Earlier selections always come first and cannot be dropped here, unlike the real
            // library, which shows them already checked and lets the user uncheck them before
            // returning.
            ArrayList<String> paths = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_SELECTED));
            for (int i = 0; i < uris.size(); i++) {
                Uri uri = uris.get(i);
                try {
                    paths.add(copy(uri, new File(dir, String.valueOf(i))));
                } catch (IOException e) {
                    Log.e("FilePicker", "cannot copy " + uri, e);
                }
            }
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(getIntent().getStringExtra(EXTRA_RESULT_KEY), paths));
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
