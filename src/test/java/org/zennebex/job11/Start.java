package org.zennebex.job11;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (README): the app started as a phone would, on the stub server. SplashScreen
 * runs through its splash; the screen it reaches and that screen's texts are printed. With
 * -Dnumber=N the phone already holds N in account_table row 1.
 */
public class Start extends BoardTest {
    @Test
    public void start() throws Exception {
        if (System.getProperty("number") != null)
            storeNumber(System.getProperty("number"));
        Class<?> next = Class.forName(started(open(SplashScreen.class)).getComponent().getClassName());
        Activity screen = open(next.asSubclass(Activity.class));
        await(() -> true);
        System.out.println("Screen reached: " + next.getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ListView)
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++)
                System.out.println("  - " + ((ListView) view).getAdapter().getItem(i));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
