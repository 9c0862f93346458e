// Replacement for the unserved dmcBig mediapicker library: only the members this app calls.
package com.dmcbig.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the device's videos (the app's select_mode 102), newest first and no larger than
 * max_select_size bytes, and lets the user tick up to max_select_count of them (default_list
 * comes ticked). "完成" returns them as the ArrayList<Media> extra "select_result" with result code
 * RESULT_CODE. The views are built in code.
 */
public class PickerActivity extends Activity {
    private static final int RESULT_CODE = 19901026;

    private final ArrayList<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private long maxSize;
    private int maxCount;
    private ListView listView;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The select_mode extra is never read here, so videos are listed whatever mode is asked
        // for, unlike the library, whose picker also lists pictures for its picture modes.
        maxSize = intent.getLongExtra("max_select_size", Long.MAX_VALUE);
        maxCount = intent.getIntExtra("max_select_count", 40);
        ArrayList<Media> defaults = intent.getParcelableArrayListExtra("default_list");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择视频");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra("select_result", selected);
                setResult(RESULT_CODE, result);
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (defaults != null) {
            selected.addAll(defaults);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadMedia();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            Toast.makeText(this, "没有读取存储的权限", Toast.LENGTH_SHORT).show();
            showCount();
        }
    }

    private void loadMedia() {
        medias.clear();
        query();
        ArrayList<String> rows = new ArrayList<>();
        for (Media media : medias) {
            rows.add(media.name + "\n" + String.format(Locale.US, "%.1f MB", media.size / 1048576.0));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < medias.size(); i++) {
            listView.setItemChecked(i, indexOfSelected(medias.get(i)) >= 0);
        }
        showCount();
    }

    private void query() {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.MediaColumns.SIZE + " <= ?", new String[]{String.valueOf(maxSize)},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                medias.add(new Media(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(int position) {
        Media media = medias.get(position);
        int index = indexOfSelected(media);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(media);
        }
        listView.setItemChecked(position, indexOfSelected(media) >= 0);
        showCount();
    }

    private int indexOfSelected(Media media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path != null && selected.get(i).path.equals(media.path)) {
                return i;
            }
        }
        return -1;
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }
}
