/*
 * Backs a grid of menu tiles with two parallel lists, titles and drawable resource ids, matched by
 * index. getView inflates a row only when no recycled view is passed in. It keeps the row's title
 * and icon views in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.belrovan.photolocker.adaptors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovan.photolocker.R;

import java.util.ArrayList;

public class MenuGridviewAdapter extends BaseAdapter {

	Activity activity;
private ArrayList<String> listCatagory;
private ArrayList<Integer> listIcons;

	/**
	 * The two lists are stored by reference, so entries a caller changes later show up on the next
	 * redraw.
	 */
	public MenuGridviewAdapter(Activity a,ArrayList<String> titles,
			ArrayList<Integer> icons) {

		listCatagory = titles;
		listIcons = icons;
		activity = a;

	}

	@Override
	public int getCount() {
		 // The count comes from the titles alone, so the icon list needs at least as many entries
		 // or getView fails at the last positions.
		 return listCatagory.size();
	}

	@Override
	public String getItem(int position) {
		return listCatagory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	public static class ViewHolder {

        public ImageView imgViewIcon;
        public TextView txtViewTitle;

        
    }

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflator = activity.getLayoutInflater();
		ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflator.inflate(R.layout.gridview_row,null);

            holder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtPromotion);
            holder.imgViewIcon = (ImageView) convertView.findViewById(R.id.mapimage);
            convertView.setTag(holder);
        
        } else {
        	
            // A recycled row already carries the holder set when it was first inflated, so the tag
            // cast is always to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtViewTitle.setText(listCatagory.get(position));
        holder.imgViewIcon.setImageResource(listIcons.get(position));

        return convertView;
	}

}
