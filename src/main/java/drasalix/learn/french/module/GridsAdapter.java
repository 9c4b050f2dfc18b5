/*
 * Supplies grid cells for a list of Item objects, each cell showing an icon found by drawable name
 * and a trimmed title. Count, items and ids are read straight from the list the adapter holds, so
 * changes to that list show after the grid redraws. getView reuses a recycled cell when it is
 * given one and inflates grid_item otherwise.
 */
package drasalix.learn.french.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import drasalix.learn.french.R;

import java.util.List;

public class GridsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Item> mItemList;

    public GridsAdapter(Context pContext, List<Item> pItem) {
        this.mContext = pContext;
        this.mItemList = pItem;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the item itself, not from its position.
        return mItemList.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v =view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.grid_item, viewGroup, false);
        }

        // Views are looked up and filled on every call because a recycled cell still holds another
        // item's content.
        ImageView imageView = (ImageView) v.findViewById(R.id.imageItem);
        // Resolve the item's icon drawable by its resource name
        String mDrawableName = "@drawable/" + mItemList.get(position).getIcon();
        // With a null type the name must carry the "@drawable/" prefix; getIdentifier returns 0
        // when no drawable matches.
        int resID = mContext.getResources().getIdentifier(mDrawableName,null,mContext.getPackageName());
        imageView.setImageDrawable(mContext.getResources().getDrawable(resID));
        TextView txtTitle = (TextView) v.findViewById(R.id.titleItem);
        txtTitle.setText(mItemList.get(position).getTitle().trim());
        // Padding is given in raw pixels.
        v.setPadding(0,5,0,20);
        return v;
    }
}
