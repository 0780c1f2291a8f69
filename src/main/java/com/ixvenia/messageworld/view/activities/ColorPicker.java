/*
 * Fills the swatch layout at run time from the picker_colors array. Each view is tagged with its
 * colour, so the shared click handler can store it through MessageDatabase and close the screen.
 */
package com.ixvenia.messageworld.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvenia.messageworld.R;

import data.MessageDatabase;

/**
 * Shows the colour swatches; a tap keeps that colour for the text or the background, as the extra
 * "object" says ("text" or "background"), and finishes.
 */
public class ColorPicker extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        LinearLayout swatches = findViewById(R.id.LinearLayoutSwatches);
        // Sizes are given in dp and scaled to pixels: at density 2.0 each swatch is 96 px tall
        // with an 8 px gap below.
        float density = getResources().getDisplayMetrics().density;
        for (int color : getResources().getIntArray(R.array.picker_colors)) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
            params.bottomMargin = (int) (4 * density);
            swatches.addView(swatch, params);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh helper is opened and closed on each tap, so the colour is written before finish
        // returns to the caller.
        MessageDatabase db = new MessageDatabase(this);
        db.open();
        // Only the exact extra "text" picks the text colour; any other value, or no extra at all,
        // sets the background.
        db.putInt("text".equals(getIntent().getStringExtra("object"))
                ? MessageDatabase.TEXT_COLOR : MessageDatabase.BACKGROUND_COLOR, (int) v.getTag());
        db.close();
        finish();
    }
}
