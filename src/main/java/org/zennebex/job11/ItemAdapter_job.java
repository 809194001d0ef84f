/*
 * Binds itemjob objects to rows built from custom_job_listview, showing each entry's image, title
 * and id. Images load through AppController's shared Volley ImageLoader.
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

public class ItemAdapter_job  extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<itemjob> items ;
    /**
     * Taken from AppController when the adapter is built. getView fetches it again if the field is
     * null.
     */
    ImageLoader imageLoader =AppController.getInstance().getImageLoader();

    public ItemAdapter_job(Activity activity, List<itemjob> item){

        this.activity = activity;
        this.items = item;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The LayoutInflater is fetched from the activity once, on first use, and kept in the
        // field.
        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
            convertView=inflater.inflate(R.layout.custom_job_listview,null);
        if(imageLoader==null)
            imageLoader=AppController.getInstance().getImageLoader();
        NetworkImageView imagejob = convertView.findViewById(R.id.imagetumbnail);
        TextView titlejob=convertView.findViewById(R.id.title);
        TextView theid=convertView.findViewById(R.id.id);
        itemjob i1 = items.get(position);
        // setImageUrl points the view at this entry's URL. For a recycled row this replaces the
        // image of the row previously shown.
        imagejob.setImageUrl(i1.getImage(),imageLoader);
        titlejob.setText( (i1.getTitle()));
        theid.setText(i1.getTheid());
        return convertView;
    }
}
