package com.fennomex.camera.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.square.activity.SquareMainActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_editor).setOnClickListener(v -> openEditor());
        findViewById(R.id.home_square).setOnClickListener(v -> SquareMainActivity.start(this, "home_page"));
        findViewById(R.id.home_store).setOnClickListener(v -> SolidStoreActivity.launch(this, "home_page"));
    }

    /** Opens the editor on the sample photo, written once to the cache. */
    private void openEditor() {
        File sample = new File(getCacheDir(), "sample_photo.jpg");
        if (!sample.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sample_photo);
            try (FileOutputStream out = new FileOutputStream(sample)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(this, R.string.edit_open_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        EditActivity.start(this, sample.getAbsolutePath());
    }
}
