/*
 * Builds the menu as two rows in a RecyclerView and opens the matching screen when a row is
 * tapped. The row order, the screens array and the adapter positions must agree, because the
 * tapped row's adapter position indexes screens directly. On each creation it asks for the
 * microphone permission while that permission is not granted.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_MainActivityHolder;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_MainModel;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's menu: one row per screen. It also asks for RECORD_AUDIO, which the keyboard's mic
 * needs and cannot ask for itself.
 */
public class DK_UrduKeyBoard_MainActivity extends Activity {
    /**
     * Position 0 is the themes row and position 1 the fonts row, the same order in which the rows
     * are added below. A row added without a matching class here would throw on tap.
     */
    private final Class<?>[] screens = {DK_ThemeActivity.class, DK_FontActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        List<DK_MainModel> rows = new ArrayList<>();
        rows.add(new DK_MainModel(getString(R.string.menu_themes), R.drawable.ic_themes));
        rows.add(new DK_MainModel(getString(R.string.menu_fonts), R.drawable.ic_fonts));
        final RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new DK_MainActivityHolder(rows, this));
        // The menu adapter has no click hook, so each row gets one when it is attached.
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // The listener is set again each time a row is attached, replacing any earlier
                // one, so recycled rows always open the screen for their current position.
                row.setOnClickListener(v -> startActivity(new Intent(DK_UrduKeyBoard_MainActivity.this,
                        screens[recycler.getChildAdapterPosition(v)])));
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is passed, but no result handler is shown here, so a denial only
            // means the mic later opens the app instead.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }
}
