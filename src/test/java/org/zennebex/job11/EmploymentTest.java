package org.zennebex.job11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The employment section against the stub server, with a registered number stored. */
public class EmploymentTest extends BoardTest {
    private static final String STAR = "INSERT INTO star_table (TXT1,TXT2,TXT3,TXT4) VALUES(?,?,?,?)";

    @Before
    public void registered() {
        storeNumber(KNOWN);
    }

    private void star(String date, String ad, String tel, String id) {
        SQLiteDatabase db = db();
        db.execSQL("CREATE TABLE IF NOT EXISTS star_table(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT);");
        db.execSQL(STAR, new Object[]{date, ad, tel, id});
        db.close();
    }

    private static String row(ListView list, int pos) {
        return list.getAdapter().getItem(pos).toString();
    }

    /** Taps the ad in the list and waits for the server's ad dialog. */
    private static Dialog adDialog(ListView list, int pos) {
        ShadowDialog.reset();
        tap(list, pos);
        return await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_mark) != null ? ShadowDialog.getLatestDialog() : null);
    }

    @Test
    public void menuOpensScreensAndDropsRemovedStars() {
        star("2026/12/11", "ش.3) برق", "02100000003", "3");
        star("2026/12/10", "ش.1) منشی", "02100000001", "1");
        Emplogin menu = open(Emplogin.class);
        await(() -> query("SELECT TXT4 FROM star_table").size() == 1);
        assertEquals(Arrays.asList("1"), query("SELECT TXT4 FROM star_table"));
        assertMenu(menu, menu.li, emppage.class, professionalpage.class, dateemp.class, seaemppage.class, Starpage.class, callpage.class);
    }

    @Test
    public void allAdsListedNewestFirst() {
        listpage list = open(started(open(emppage.class)), listpage.class);
        assertEquals(10, rows(list.li1));
        assertTrue(row(list.li1, 0).startsWith("2026/12/14\nش.12) برق"));
        assertTrue(row(list.li1, 9).startsWith("2026/12/10\nش.1) منشی"));
    }

    @Test
    public void adsByProfessionAndMark() {
        professionalpage page = open(professionalpage.class);
        ListView professions = page.findViewById(R.id.li1);
        assertEquals(6, rows(professions));
        tap(professions, 0);
        listpage_professional list = open(started(page), listpage_professional.class);
        assertEquals(2, rows(list.li1));
        assertTrue(row(list.li1, 0).contains("ش.6) منشی"));
        adDialog(list.li1, 0).findViewById(R.id.btn_mark).performClick();
        assertEquals(Arrays.asList("6"), query("SELECT TXT4 FROM star_table"));
    }

    @Test
    public void adsByDateAndTodaysProfessions() {
        dateemp page = open(dateemp.class);
        ListView dates = page.findViewById(R.id.li1), today = page.findViewById(R.id.li0);
        assertEquals(5, rows(dates));
        tap(dates, 0);
        Intent details = started(page);
        assertEquals("2026/12/14", details.getStringExtra("rdate"));
        listpage_professional_time list = open(started(open(details, detailsdateemp.class)), listpage_professional_time.class);
        assertEquals(3, rows(list.li1));
        Dialog dialog = adDialog(list.li1, 2);
        dialog.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:03100000010", started(list).getDataString());

        assertEquals(3, rows(today));
        tap(today, 0);
        listpage_professional_time cooks = open(started(page), listpage_professional_time.class);
        assertEquals(3, rows(cooks.li1));
    }

    @Test
    public void savedSearchesAndAlert() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        seaemppage first = open(seaemppage.class);
        first.findViewById(R.id.btnset).performClick();
        assertEquals(Arrays.asList(first.v5.getText().toString()), query("SELECT TIM1 FROM timeenter WHERE ID = 1"));
        // as if the searches were set on 2026-12-12: the poll counts the ads posted since
        SQLiteDatabase db = db();
        for (int i = 1; i <= 6; i++)
            db.execSQL("UPDATE timeenter SET TIM" + i + " = '2026-12-12-00-00-00' WHERE ID = 1");
        db.close();
        seaemppage page = open(started(first), seaemppage.class);
        assertEquals("منشی", page.e1.getText().toString());
        TextView[] counts = {page.ts1, page.ts2, page.ts3, page.ts4, page.ts5, page.ts6};
        await(() -> counts[5].getText().length() > 0);
        StringBuilder shown = new StringBuilder();
        for (TextView count : counts)
            shown.append(count.getText()).append(' ');
        assertEquals("1 2 0 0 1 2 ", shown.toString());
        assertTrue(players.isEmpty());

        page.e_add1.setText("تهران");
        page.findViewById(R.id.bsave).performClick();
        assertEquals(Arrays.asList("تهران"), query("SELECT ADD1 FROM shoghlbankfarstable2 WHERE ID = 1"));
        page.findViewById(R.id.bsh1).performClick();
        listpage found = open(started(page), listpage.class);
        assertEquals(1, rows(found.li1));
        assertTrue(row(found.li1, 0).contains("ش.1) منشی"));

        page.ch2.setChecked(true);
        ActivityController<seaemppage> controller = Robolectric.buildActivity(seaemppage.class).setup();
        seaemppage again = controller.get();
        assertTrue(again.ch2.isChecked());
        assertFalse(again.ch1.isChecked());
        await(() -> !players.isEmpty());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(Arrays.asList("2"), query("SELECT TXT2 FROM txt_table WHERE ID = 1"));

        controller.pause().stop().destroy();
        await(() -> !again.poll.isAlive());
    }

    @Test
    public void adDialogCallsShowsDetailsAndMarks() {
        listpage list = open(started(open(emppage.class)), listpage.class);
        rows(list.li1);
        Dialog dialog = adDialog(list.li1, 1);
        dialog.findViewById(R.id.btn_call).performClick();
        Intent call = started(list);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:07100000011", call.getDataString());
        dialog.findViewById(R.id.btn_details).performClick();
        detailsemppage details = open(started(list), detailsemppage.class);
        assertEquals("2026/12/14\nش.11) آشپز: آشپز غذای ایرانی تمام وقت - شیراز، معالی آباد\t",
                ((TextView) details.findViewById(R.id.txtdetails)).getText().toString());
        dialog.findViewById(R.id.btn_mark).performClick();
        assertEquals(Arrays.asList("07100000011"), query("SELECT TXT3 FROM star_table WHERE TXT4 = '11'"));
    }

    @Test
    public void starredAdsNewestFirstCallDetailsDelete() {
        star("2026/12/10", "ش.1) منشی", "02100000001", "1");
        star("2026/12/13", "ش.8) برق", "04100000008", "8");
        Starpage page = open(Starpage.class);
        ListView stars = page.findViewById(R.id.li2);
        assertEquals(2, rows(stars));
        assertTrue(row(stars, 0).startsWith("نشان2:\n2026/12/13"));
        tap(stars, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:04100000008", started(page).getDataString());
        dialog.findViewById(R.id.btn_details).performClick();
        assertEquals("2026/12/13\nش.8) برق\t", started(page).getStringExtra("rdetailsemp"));
        assertNull(shadowOf(page).getNextStartedActivity());
        dialog.findViewById(R.id.btn_delet).performClick();
        assertEquals(Arrays.asList("1"), query("SELECT TXT4 FROM star_table"));
    }
}
