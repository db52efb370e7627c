/*
 * Drives the course tab on the main screen against the backend replacement. It checks the series
 * and lesson lists and that picking the second series replaces the lessons. A lesson must open the
 * login screen while logged out, and once logged in its part list, carrying lesson 21.
 */
package com.draveria.android.ui;

import static com.draveria.android.ui.Host.item;
import static com.draveria.android.ui.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.CourseModel;
import com.draveria.android.ui.activity.MainActivity;
import com.draveria.android.ui.activity.PartListActivity;
import com.draveria.android.ui.activity.PhoneLoginActivity;
import com.quartet.piano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    @Test
    public void seriesAndLessonsLoadAndALessonOpensItsPartsOnlyWhenLoggedIn() {
        Activity main = Host.toMain();
        RecyclerView series = main.findViewById(R.id.rl_series);
        RecyclerView lessons = main.findViewById(R.id.rv_course_list);
        assertEquals(List.of("Level 1", "Level 2"), texts(series, R.id.tv_series_title));
        assertEquals(List.of("Middle C", "Rhythm"), texts(lessons, R.id.tv_lesson_title));

        item(series, 1).performClick();
        // Tapping series 1 reloads the lesson list with that series' single lesson.
        assertEquals(List.of("Scales"), texts(lessons, R.id.tv_lesson_title));

        item(lessons, 0).performClick();
        // Host.run(0) starts the activity the click requested and returns it as the new top.
        assertTrue(Host.run(0) instanceof PhoneLoginActivity);
        // After the login, the login screen finishes and the main screen below comes back on top.
        assertTrue(Host.login() instanceof MainActivity);
        item(lessons, 0).performClick();
        Activity parts = Host.run(0);
        assertTrue(parts instanceof PartListActivity);
        assertEquals(21, ((CourseModel) parts.getIntent().getParcelableExtra("data")).getLessonId());
    }
}
