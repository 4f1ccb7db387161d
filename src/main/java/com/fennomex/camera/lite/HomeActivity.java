package com.fennomex.camera.lite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.camera.lite.square.activity.SquareMainActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_square).setOnClickListener(v -> SquareMainActivity.start(this, "home_page"));
    }
}
