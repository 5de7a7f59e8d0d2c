/*
 * Shows the text of MyApplication.mSblr in an EditText, set once when the screen is created.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

public class DataRrackingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_rracking);
        EditText editText = (EditText) findViewById(R.id.data_rracking_editText);
        // The text is set only here, so later changes to mSblr appear only when onCreate runs
        // again.
        editText.setText(MyApplication.mSblr.toString());
    }
}
