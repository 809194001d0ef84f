package org.zennebex.job11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account against the stub server: splash routing, registration, SMS code, resend, change of number. */
public class AccountTest extends BoardTest {
    private String storedNumber() {
        List<String> numbers = query("SELECT TXT1 FROM account_table WHERE ID = 1");
        return numbers.isEmpty() ? null : numbers.get(0);
    }

    /** Number's send button with this number; the screen after the server's answer. */
    private Number register(String number) {
        Number screen = open(Number.class);
        screen.enumber.setText(number);
        screen.findViewById(R.id.btnsendsms).performClick();
        return screen;
    }

    private static AlertDialog awaitAlert() {
        return await(ShadowAlertDialog::getLatestAlertDialog);
    }

    @Test
    public void splashOpensMainForVerifiedNumber() {
        storeNumber(KNOWN);
        assertStarts(open(SplashScreen.class), MainActivity.class);
    }

    @Test
    public void splashOpensNumberForUnknownNumber() {
        storeNumber("09350000011");
        assertStarts(open(SplashScreen.class), Number.class);
    }

    @Test
    public void splashFallsBackToNumber() {
        storeNumber("");
        assertStarts(open(SplashScreen.class), Number.class);
        assertNull(server.lastCode(""));

        SQLiteDatabase db = db();
        db.execSQL("UPDATE account_table SET TXT1 = ? WHERE ID = 1", new Object[]{KNOWN});
        db.close();
        // a server error, then a reply that is no JSON
        for (int outage : new int[]{500, 200}) {
            server.outage = outage;
            try {
                assertStarts(open(SplashScreen.class), Number.class);
            } finally {
                server.outage = 0;
            }
        }
    }

    @Test
    public void registeringStoresNumberAndShowsCodeBox() {
        Number screen = register("09350000021");
        await(() -> screen.econfirm.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liconfirm).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnconfirm).getVisibility());
        assertEquals("09350000021", storedNumber());
        assertTrue(server.lastCode("09350000021") != null);
    }

    @Test
    public void numberOfWrongLengthIsRefused() {
        register("0935000002");
        assertEquals("خطا", shadowOf(awaitAlert()).getTitle());
        assertNull(storedNumber());
        assertNull(server.lastCode("0935000002"));
    }

    @Test
    public void rightCodeOpensMainWrongCodeAlerts() {
        Number screen = register("09350000031");
        await(() -> screen.econfirm.getVisibility() == View.VISIBLE);
        screen.econfirm.setText("0");
        screen.findViewById(R.id.btnconfirm).performClick();
        assertEquals("ERROR", shadowOf(awaitAlert()).getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnresendsms).getVisibility());

        screen.econfirm.setText(server.lastCode("09350000031"));
        screen.findViewById(R.id.btnconfirm).performClick();
        assertStarts(screen, MainActivity.class);
    }

    @Test
    public void resendAnswersSentOrNotRegistered() {
        Number screen = register("09350000041");
        await(() -> screen.econfirm.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnresendsms).performClick();
        assertEquals("اس ام اس ارسال شد ", await(ShadowToast::getTextOfLatestToast));

        ShadowToast.reset();
        screen.enumber.setText("09350000049");
        screen.findViewById(R.id.btnresendsms).performClick();
        assertEquals("شما هنوز ثبت نام نکرده اید ", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void changeNumberNeedsTheNewNumbersCode() {
        String old = "09350000051", neu = "09350000052";
        Number registration = register(old);
        await(() -> registration.econfirm.getVisibility() == View.VISIBLE);
        registration.econfirm.setText(server.lastCode(old));
        registration.findViewById(R.id.btnconfirm).performClick();
        assertStarts(registration, MainActivity.class);

        MainActivity home = open(MainActivity.class);
        tap(home.li, 2);
        assertStarts(home, changenumber.class);
        changenumber screen = open(changenumber.class);
        EditText enumber = screen.findViewById(R.id.enumber), econfirm = screen.findViewById(R.id.edtconfirm);
        enumber.setText(neu);
        screen.findViewById(R.id.btnsendsms).performClick();
        await(() -> screen.findViewById(R.id.liconfirm).getVisibility() == View.VISIBLE);
        String code = server.lastCode(neu);

        screen.findViewById(R.id.btnresendsms).performClick();
        await(() -> !code.equals(server.lastCode(neu)));

        econfirm.setText(code);
        screen.findViewById(R.id.btnconfirm).performClick();
        assertEquals("ERROR", shadowOf(awaitAlert()).getTitle());
        assertEquals(old, storedNumber());

        econfirm.setText(server.lastCode(neu));
        screen.findViewById(R.id.btnconfirm).performClick();
        await(() -> neu.equals(storedNumber()));
        assertNotEquals("ERROR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
