/*
 * Binds a list of item objects to rows built from custom_listview. Each row gets a network image,
 * loaded through AppController's shared Volley ImageLoader, plus two text fields.
 */
package org.zennebex.job11;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<item> items;
    /**
     * Fetched when the adapter is built. getView fetches it again if it is null.
     */
    ImageLoader imageLoader =AppController.getInstance().getImageLoader();
    public ItemAdapter(Activity activity, List<item> item){
        this.activity=activity;
        this.items=item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // The inflater is looked up once, on the first getView, and reused after that.
        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
            convertView=inflater.inflate(R.layout.custom_listview,null);
        if(imageLoader==null)
            imageLoader=AppController.getInstance().getImageLoader();
        NetworkImageView thumbnail = convertView.findViewById(R.id.imagetumbnail);

        TextView date=convertView.findViewById(R.id.date);
        TextView off=convertView.findViewById(R.id.off);
        item i1 = items.get(i);
        // Reusing a row re-points its NetworkImageView at the new URL through the shared loader.
        thumbnail.setImageUrl(i1.getImage(),imageLoader);
        off.setText( (i1.getAdd()));
        date.setText(i1.getDate());
        return convertView;
    }
}
