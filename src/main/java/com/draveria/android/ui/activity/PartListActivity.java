package com.draveria.android.ui.activity;

import com.draveria.android.app.AppActivity;
import com.quartet.piano.R;

import app.course.partlist.PartListFragment;

/**
 * The host of a lesson's part list: started with the extra "data" (the lesson's CourseModel),
 * which it hands to PartListFragment as its arguments.
 */
public final class PartListActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_part_list;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_part_list) == null) {
            PartListFragment fragment = PartListFragment.Companion.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_part_list, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
