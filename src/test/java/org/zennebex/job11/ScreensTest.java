package org.zennebex.job11;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;

/** Every screen in the manifest opens; the splash with no stored number lands on Number. */
public class ScreensTest extends BoardTest {
    @Test
    public void everyScreenOpens() throws Exception {
        storeNumber(KNOWN);
        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertEquals(34, screens.length);
        for (ActivityInfo screen : screens) {
            // the extras that the screens which are opened with extras read
            Intent intent = new Intent(app, Class.forName(screen.name)).putExtra("r", "[]").putExtra("f", "پوشاک")
                    .putExtra("rdate", "2026/12/14").putExtra("myid", "1").putExtra("rdetailsemp", "ad")
                    .putExtra("jobs", "https://jobportal.example/content/AndroidApp/JobSearch.php?sea_duty=");
            open(intent, Class.forName(screen.name).asSubclass(Activity.class));
        }
    }

    @Test
    public void splashWithoutNumberOpensNumber() {
        assertStarts(open(SplashScreen.class), Number.class);
    }
}
