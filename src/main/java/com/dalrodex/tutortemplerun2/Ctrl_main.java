/*
 * Shows the main layout and makes five of its buttons each start a separate activity when tapped.
 * The wiring must come after setContentView, because findViewById finds no buttons before the
 * layout is set.
 */
package com.dalrodex.tutortemplerun2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Ctrl_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ctrl_main);
        openOnClick(R.id.btnOne, Ctrl_wv_one.class);
        openOnClick(R.id.btnFour, Ctrl_wv_four.class);
        openOnClick(R.id.btnFive, Ctrl_wv_five.class);
        openOnClick(R.id.btnSix, Ctrl_wv_six.class);
        openOnClick(R.id.btnSeven, Ctrl_wv_seven.class);
    }
    /**
     * The target class is final so the anonymous listener can read it at tap time. An id missing
     * from the layout makes findViewById return null, and that fails here during onCreate.
     */
    private void openOnClick(int buttonId, final Class<?> screen){
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Ctrl_main.this, screen));
            }
        });
    }
}
