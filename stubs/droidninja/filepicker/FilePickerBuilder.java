// Stand-in for FilePicker (com.droidninja:filepicker), not served by any registry.
package droidninja.filepicker;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects the picker options. pickPhoto/pickFile open FilePickerActivity, which lets the system
 * picker choose the files; the result holds the already selected paths followed by the new ones,
 * at most maxCount in all, in the String ArrayList extra "SELECTED_PHOTOS" (request code 233 unless
 * given) or "SELECTED_DOCS" (request code 234). Theme, camera, select-all, sorting and orientation
 * are kept as given, since the system picker has no place for them.
 */
public class FilePickerBuilder {
    static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    static final int REQUEST_CODE_PHOTO = 233;
    static final int REQUEST_CODE_DOC = 234;

    private int maxCount = 9;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private boolean videoPicker;
    private boolean imagePicker = true;
    private boolean cameraSupport = true;
    private final List<String> fileMimeTypes = new ArrayList<>();
    private int theme;
    private boolean selectAll;
    private SortingTypes sortingType;
    private int orientation;
    private int cameraPlaceholder;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        this.videoPicker = status;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        this.imagePicker = status;
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean status) {
        this.cameraSupport = status;
        return this;
    }

    /** Adds document types by extension, e.g. ".pdf"; pickFile offers these. */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        // The title is ignored in this stub, while the real library shows it as a tab label in its
        // document list.
        for (String extension : extensions) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension.trim().replace(".", "").toLowerCase(Locale.US));
            if (mimeType != null && !fileMimeTypes.contains(mimeType)) {
                fileMimeTypes.add(mimeType);
            }
        }
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean status) {
        this.selectAll = status;
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        this.sortingType = type;
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawable) {
        this.cameraPlaceholder = drawable;
        return this;
    }

    public void pickPhoto(Fragment context) {
        pickPhoto(context, REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Fragment context, int requestCode) {
        ArrayList<String> mimeTypes = new ArrayList<>();
        if (imagePicker) {
            mimeTypes.add("image/*");
        }
        if (videoPicker) {
            mimeTypes.add("video/*");
        }
        start(context, requestCode, Intent.ACTION_GET_CONTENT, mimeTypes, KEY_SELECTED_MEDIA);
    }

    public void pickFile(Fragment context) {
        start(context, REQUEST_CODE_DOC, Intent.ACTION_OPEN_DOCUMENT, new ArrayList<>(fileMimeTypes), KEY_SELECTED_DOCS);
    }

    private void start(Fragment context, int requestCode, String action, ArrayList<String> mimeTypes, String resultKey) {
        Intent intent = new Intent(context.getActivity(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_ACTION, action)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles)
                .putExtra(FilePickerActivity.EXTRA_RESULT_KEY, resultKey);
        context.startActivityForResult(intent, requestCode);
    }
}
