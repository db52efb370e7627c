/*
 * Robolectric test that opens PrivacyPolicyDialog over a bare Activity and checks two behaviours.
 * A tap on the message text starts WebActivity with the privacy URL as its "url" extra and leaves
 * the dialog open. A tap on confirm runs the yes listener once and closes the dialog.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draveria.android.ui.activity.WebActivity;
import com.quartet.piano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void agreeingRunsTheListenerAndTheMessageOpensThePrivacyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        List<String> calls = new ArrayList<>();
        dialog.setYesOnclickListener(() -> calls.add("yes"));
        dialog.show();

        dialog.findViewById(R.id.tv_text).performClick();
        // Robolectric records started intents instead of launching them; this takes the one the
        // message tap started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_page_url), page.getStringExtra("url"));
        // Checked before the confirm tap, so the closing asserted later can come only from
        // confirm.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.bt_confirm).performClick();
        // List.of checks both count and content, so a listener run twice would fail here.
        assertEquals(List.of("yes"), calls);
        assertFalse(dialog.isShowing());
    }
}
