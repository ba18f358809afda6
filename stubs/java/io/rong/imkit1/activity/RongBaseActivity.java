// Stand-in for RongCloud IMKit's RongBaseActivity (io.rong.imkit1.activity): the kit's activity base; its
// content sits under the kit's title bar (mTitleBar, showing the activity's title).
package io.rong.imkit1.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit1.R;

public class RongBaseActivity extends AppCompatActivity {
    protected TextView mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.rc_base_activity, null);
        mTitleBar = root.findViewById(R.id.rc_title_bar);
        mTitleBar.setText(getTitle());
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.rc_base_container), true);
        super.setContentView(root);
    }
}
