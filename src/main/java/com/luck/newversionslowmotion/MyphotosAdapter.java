/*
 * Adapter that gives one row per entry of the path list, showing the name at the same position of
 * the name array and a thumbnail that Glide loads from the file at that path.
 */
package com.luck.newversionslowmotion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class MyphotosAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater for all instances.
     */
    private static LayoutInflater inflater = null;
    private String[] filename;
    private Activity activity;
    private ArrayList<String> filepath;

    public MyphotosAdapter(Activity activity, ArrayList<String> fpath, String[] fname) {
        super();
        this.activity = activity;
        this.filepath = fpath;
        this.filename = fname;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return filepath.size();
    }

    /**
     * Returns the position itself rather than the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View row_photos = convertView;

        // Recycled rows are reused; only a missing row is inflated.
        if (row_photos == null) {

            row_photos = inflater.inflate(R.layout.gridview_item, null);
        }

        TextView _filetext = row_photos.findViewById(R.id.text);
        ImageView _filephotos = row_photos.findViewById(R.id.image);

        // The name array has to hold at least as many entries as the path list, or this index
        // fails.
        _filetext.setText(filename[position]);

        // Disk and memory caching are both off, so every bind reads the file again and shows its
        // current contents.
        Glide.with(activity).load("file:///" + filepath.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(_filephotos);

        return row_photos;
    }
}
