package org.zennebex.job11;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home and section menus and tabs, and the contact page's intents. */
public class MenusTest extends BoardTest {
    /** The bottom tabs open the sections, Home the home screen. */
    private void assertTabs(Activity section, int... tabs) {
        BottomNavigationView nav = section.findViewById(R.id.bottom_navigation);
        Class<?>[] screens = {MainActivity.class, Emplogin.class, jobshift.class, giftshift.class};
        int[] ids = {R.id.Home, R.id.Emp, R.id.Job, R.id.Gift};
        for (int tab : tabs) {
            nav.setSelectedItemId(ids[tab]);
            assertStarts(section, screens[tab]);
        }
    }

    @Test
    public void homeMenuAndTabs() {
        MainActivity home = open(MainActivity.class);
        assertEquals(R.id.Home, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertMenu(home, home.li, slider.class, stargift.class, changenumber.class, callpage.class);
        assertTabs(home, 1, 2, 3);
        assertTabs(open(Emplogin.class), 0, 2, 3);
        assertTabs(open(jobshift.class), 0, 1, 3);
        assertTabs(open(progressshift.class), 0, 1, 3);
        assertTabs(open(giftshift.class), 0, 1, 2);
    }

    @Test
    public void businessMenu() {
        jobshift menu = open(jobshift.class);
        assertMenu(menu, menu.li, jobpage.class, seajobpage.class, progressshift.class, callpage.class);
    }

    @Test
    public void adviceMenus() {
        progressshift menu = open(progressshift.class);
        assertMenu(menu, menu.li, recommand.class, lawshift.class, learnprogress.class, callpage.class);
        lawshift laws = open(lawshift.class);
        assertMenu(laws, laws.li, law.class, lawalignment.class);
    }

    @Test
    public void discountMenu() {
        giftshift menu = open(giftshift.class);
        assertMenu(menu, menu.li1, giftpage.class, gift_aligenment_page.class, callpage.class);
    }

    @Test
    public void contactOpensDialerTelegramWhatsapp() {
        callpage page = open(callpage.class);
        tap(page.li, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_call).performClick();
        Intent call = started(page);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:09000000001", call.getDataString());
        dialog.findViewById(R.id.btn_telegram).performClick();
        assertEquals("https://telegram.me/sampleadmin", started(page).getDataString());
        dialog.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("http://wa.me/+989000000001", started(page).getDataString());

        tap(page.li, 1);
        android.app.AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("tel:09000000002", started(page).getDataString());
        tap(page.li, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("https://telegram.me/samplechannel", started(page).getDataString());
        tap(page.li, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://wa.me/+989000000002", started(page).getDataString());
    }
}
