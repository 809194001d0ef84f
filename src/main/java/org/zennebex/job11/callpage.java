/*
 * Shows a fixed two-entry list of contact numbers. Tapping an entry offers three ways to reach
 * that contact: dial, Telegram or WhatsApp. The tapped position alone picks the action set.
 * Position 0 opens a custom dialog layout with three buttons, and position 1 opens an AlertDialog
 * whose three buttons do the same jobs with the second contact's details.
 */
package org.zennebex.job11;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class callpage extends AppCompatActivity {

    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callpage);

        final ImageButton bback= findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts MainActivity as a new activity.
                startActivity(new Intent(callpage.this, MainActivity.class));
            }
        });

        li=findViewById(R.id.li);

        listItem=new ArrayList<>();

        // Rows use the custominsert layout, with each number shown in its txtfillcall text view.
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,R.layout.custominsert,R.id.txtfillcall,listItem);

        li.setAdapter(adapter);
        // Items are added after setAdapter; the list is not laid out until onCreate returns, so
        // both entries appear without a notify call.
        listItem.add("09000000001");
        listItem.add("09000000002");

        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only positions 0 and 1 have handlers; the list holds exactly these two entries.
                if (i ==0){
                    try{
                        // Any exception while building this dialog is caught and ignored, so the
                        // tap then does nothing.
                        final Dialog dialog = new Dialog(callpage.this);
                        dialog.setContentView(R.layout.custom_dialog_call);
                        dialog.setTitle("لطفا انتخاب کنید");

                        Button whatsap=dialog.findViewById(R.id.btn_whatsapp);
                        Button telegram =dialog.findViewById(R.id.btn_telegram);
                        Button tell = dialog.findViewById(R.id.btn_call);
                        // The dialog is shown before the listeners are attached. That works
                        // because the buttons already exist once the content view is set.
                        dialog.show();

                        tell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                                // Dials the same number shown as the first list entry.
                                phoneIntent.setData(Uri.parse("tel:"+"09000000001"));
                                startActivity(phoneIntent);
                            }
                        });
                        telegram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_VIEW on a web link lets Android pick a browser or the
                                // Telegram app to open it.
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://telegram.me/sampleadmin"));
                                startActivity(intent);
                            }
                        });
                       whatsap.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               // A wa.me link opened with ACTION_VIEW starts a WhatsApp chat with
                               // that international number.
                               Intent whatsapp = new Intent(Intent.ACTION_VIEW,Uri.parse("http://wa.me/+989000000001"));
                               startActivity(whatsapp);
                           }
                       });
                    }
                    catch (Exception ex){

                    }
            }
                else if (i==1){
                    // The second entry uses a standard AlertDialog, which supports at most three
                    // buttons: negative, positive and neutral.
                    AlertDialog.Builder builder = new AlertDialog.Builder(callpage.this);
                    builder.setTitle("انتخاب کنید");
                    builder.setMessage("ارتباط با  ما از طریق : ");
                    // The negative button opens a Telegram channel link, not a personal chat.
                    builder.setNegativeButton("تلگرام", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://telegram.me/samplechannel"));
                            startActivity(intent);
                        }
                    });
                    builder.setPositiveButton("واتساپ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent whatsapp = new Intent(Intent.ACTION_VIEW,Uri.parse("http://wa.me/+989000000002"));
                            startActivity(whatsapp);
                        }
                    });
                    // The neutral button dials the number shown as the second list entry.
                    builder.setNeutralButton("تماس", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                            phoneIntent.setData(Uri.parse("tel:"+"09000000002"));
                            startActivity(phoneIntent);
                        }
                    });

                    // AlertDialog buttons close the dialog automatically after their handler runs.
                    builder.show();
                }
                }
        });
    }
}
