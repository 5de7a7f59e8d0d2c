/*
 * Shows a second hint screen as a plain AppCompatActivity instead of through BaseActivity, so
 * onCreate sets the layout itself. It then sets the header title, hides help and finishes on back.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

public class GyreHintMaxMinActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which find nothing until a content view is
        // set.
        setContentView(R.layout.activity_gyre_hint_max_min);
        TextView textView = findViewById(R.id.base_Title);
        textView.setText(CommonUtil.getString(R.string.Quick_Settings));
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
