/*
 * Feeds a slider or list with one image per URL: each position maps to a URL string in the given
 * list. Every row view is inflated new, and its NetworkImageView loads the URL through the
 * application's shared Volley ImageLoader.
 */
package org.zennebex.job11;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class imagelistadapter_slider extends BaseAdapter {
    private Context mCtx;
    private List<String> listurl;
    private ImageLoader mImageLoader;
    // constructor
    imagelistadapter_slider(Context context,List<String>url){
        this.mCtx = context;
        this.listurl=url;
        // The image loader is the application's shared one (AppController).
        this.mImageLoader = AppController.getInstance()
                .getImageLoader();
    }
    @Override
    public int getCount() {
        return this.listurl.size();
    }

    @Override
    public Object getItem(int i) {
        return this.listurl.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call; the recycled view passed in is not reused.
        View v = View.inflate(mCtx, R.layout.custom_slider,null);

        // thumbnail image
        final NetworkImageView   thumbNail = v
                .findViewById(R.id.imagetumbnail);

        // While loading, the job drawable is shown, and on error the system alert_dark_frame
        // drawable is shown.
        mImageLoader.get(this.listurl.get(i),
                ImageLoader.getImageListener(thumbNail,
                        R.drawable.job,
                        android.R.drawable.alert_dark_frame));
        thumbNail.setImageUrl(this.listurl.get(i),mImageLoader);

        return v;
    }
}
