package org.zennebex.job11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The business, advice and discount sections against the stub server. */
public class SectionsTest extends BoardTest {
    @Before
    public void registered() {
        storeNumber(KNOWN);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return await(() -> clipboard.getPrimaryClip() != null ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null);
    }

    private static String name(ListView list, int pos) {
        return ((itemjob) list.getAdapter().getItem(pos)).getTitle();
    }

    private static String text(ListView list, int pos) {
        return list.getAdapter().getItem(pos).toString();
    }

    /** Types the term, taps search and waits for the list to show the given number of rows. */
    private static void search(Activity screen, int box, int button, String term, ListView list, int expected) {
        ((EditText) screen.findViewById(box)).setText(term);
        screen.findViewById(button).performClick();
        await(() -> list.getAdapter().getCount() == expected);
    }

    @Test
    public void businessesSearchAndDetails() {
        jobpage page = open(jobpage.class);
        ListView list = page.findViewById(R.id.li1);
        assertEquals(5, rows(list));
        search(page, R.id.ejob, R.id.btnseajob, "رستوران", list, 1);
        assertEquals("رستوران نارنج", name(list, 0));
        tap(list, 0);
        assertEquals("2", started(page).getStringExtra("myid"));
    }

    @Test
    public void businessSearchForm() {
        seajobpage form = open(seajobpage.class);
        await(() -> true);
        ((EditText) form.findViewById(R.id.eduty)).setText("آموزش");
        form.findViewById(R.id.bsearch).performClick();
        Intent intent = started(form);
        assertTrue(intent.getStringExtra("jobs").endsWith("&sea_city=" + URLEncoder.encode("تهران", StandardCharsets.UTF_8)));
        listpagejobs list = open(intent, listpagejobs.class);
        ListView found = list.findViewById(R.id.li1);
        assertEquals(1, rows(found));
        assertEquals("آموزشگاه فردا", name(found, 0));
        tap(found, 0);
        assertStarts(list, details_job.class);
    }

    @Test
    public void businessDetails() {
        details_job page = open(new Intent(app, details_job.class).putExtra("myid", "3"), details_job.class);
        TextView details = page.findViewById(R.id.txtdetails);
        await(() -> details.getText().length() > 0);
        assertEquals("چاپخانه پارس\nچاپ و تبلیغات\nعلی رضایی\n07100003333\n09170000003\nشیراز، زند\npars.example\npars@pars.example\nشیراز",
                details.getText().toString());
        NetworkImageView image = page.findViewById(R.id.imagetumbnail);
        assertEquals(48, (int) await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : null));
    }

    @Test
    public void sliderFlipsBusinesses() {
        AdapterViewFlipper flipper = open(slider.class).findViewById(R.id.adapterViewFlipper);
        assertEquals(Integer.valueOf(5), await(() -> flipper.getAdapter() != null && flipper.getAdapter().getCount() == 5 ? flipper.getCount() : null));
        assertTrue(flipper.isFlipping());
    }

    @Test
    public void adviceSearchAndCopy() {
        recommand page = open(recommand.class);
        ListView list = page.findViewById(R.id.li1);
        assertEquals(4, rows(list));
        search(page, R.id.erecom, R.id.brecom, "رقبا", list, 1);
        tap(list, 0);
        assertEquals("  کاریاب :\nبا رقبا همکاری کنید\t\nhttps://jobportal.example/", clipboard());
    }

    @Test
    public void lawTextsSearchAndCopy() {
        law page = open(law.class);
        ListView list = page.findViewById(R.id.li1);
        assertEquals(5, rows(list));
        search(page, R.id.erecom, R.id.brecom, "قرارداد", list, 1);
        tap(list, 0);
        assertEquals("  شغل بانک :\nقرارداد کار موقت باید مدت را بنویسد\t\nhttps://portal.example/", clipboard());
    }

    @Test
    public void lawCategories() {
        lawalignment page = open(lawalignment.class);
        tap(page.li, 0);
        listpage_law list = open(started(page), listpage_law.class);
        assertEquals(2, rows(list.li1));
        tap(list.li1, 1);
        assertEquals("  شغل بانک :\nحق بیمه سهم کارگر هفت درصد دستمزد است\t\nhttps://jobboard.example/", clipboard());
    }

    @Test
    public void trainingTextsCopy() {
        learnprogress page = open(learnprogress.class);
        ListView list = page.findViewById(R.id.li1);
        assertEquals(3, rows(list));
        tap(list, 2);
        assertEquals("  کاریاب :\nدوره آموزشی حسابداری مقدماتی\t\nhttps://jobportal.example/", clipboard());
    }

    @Test
    public void discountsSearchCopyShareMark() {
        giftpage page = open(giftpage.class);
        ListView list = page.findViewById(R.id.li1);
        assertEquals(6, rows(list));
        ((EditText) page.findViewById(R.id.eoff)).setText("کفش");
        page.findViewById(R.id.bseaoff).performClick();
        ListView found = page.findViewById(R.id.li1);
        assertEquals(1, rows(found));
        tap(found, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_copy).performClick();
        assertEquals("  شغل بانک :\n2026/12/09\nکفش ورزشی با پانزده درصد تخفیف\nhttp://jobportal.example/", clipboard());
        dialog.findViewById(R.id.btn_share).performClick();
        Intent share = started(page);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("  شغل بانک :\n2026/12/09\nکفش ورزشی با پانزده درصد تخفیف\nhttp://jobportal.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        dialog.findViewById(R.id.btn_mark).performClick();
        assertEquals(Arrays.asList("کفش ورزشی با پانزده درصد تخفیف"), query("SELECT TXT2 FROM star_tablegift"));
    }

    @Test
    public void discountsByCategory() {
        gift_aligenment_page page = open(gift_aligenment_page.class);
        tap(page.li, 0);
        Intent intent = started(page);
        assertEquals("پوشاک", intent.getStringExtra("f"));
        listpage_aligenment_gift list = open(intent, listpage_aligenment_gift.class);
        ListView found = list.findViewById(R.id.li1);
        assertEquals(2, rows(found));
        tap(found, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mark).performClick();
        assertEquals(Arrays.asList("2026/12/09"), query("SELECT TXT1 FROM star_tablegift"));
    }

    @Test
    public void starredDiscountsCopyDetailsDelete() {
        SQLiteDatabase db = db();
        db.execSQL("CREATE TABLE IF NOT EXISTS star_tablegift(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT);");
        db.execSQL("INSERT INTO star_tablegift (TXT1,TXT2) VALUES('2026/12/10','چکاپ'),('2026/12/14','پوشاک زمستانی')");
        db.close();
        stargift page = open(stargift.class);
        ListView list = page.findViewById(R.id.li2);
        assertEquals(2, rows(list));
        assertEquals("نشان2:\n2026/12/14\nپوشاک زمستانی\t", text(list, 0));
        tap(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("  شغل بانک :\n2026/12/14\nپوشاک زمستانی\nhttp://jobsite.example/", clipboard());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("2026/12/14\nپوشاک زمستانی\t", started(page).getStringExtra("rdetailsemp"));
        tap(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> query("SELECT TXT2 FROM star_tablegift").size() == 1);
        assertEquals(Arrays.asList("چکاپ"), query("SELECT TXT2 FROM star_tablegift"));
    }
}
