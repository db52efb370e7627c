package com.draveria.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quartet.piano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The run command (README): starts the backend replacement, launches the app from its launcher
 * intent under Robolectric as a phone would, and leaves it on the main screen, printing what each
 * screen shows. Run with: mvn -q -B -o test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        Host.startBackend();
        Activity screen = Host.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("Privacy dialog", consent.getWindow().getDecorView());
            System.out.println("(the user agrees)");
            consent.findViewById(R.id.bt_confirm).performClick();
        }
        screen = Host.run(3000);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
