// Stand-in for the photo picker library's BGAPhotoPickerActivity (the library is not served): a
// plain list of the pictures in DCIM/Camera and Pictures; tapping one returns its path.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        // This stub lists only png, jpg and jpeg files directly inside DCIM/Camera and Pictures,
        // and returns a single path on tap. The library's picker reads the media store and lets
        // the user choose several.
        File[] dirs = {new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)};
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> selected = new ArrayList<>();
            selected.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });
        setContentView(listView);
    }
}
