/*
 * Adapter that turns a list of Word objects into rows of R.layout.cell, each showing a word and
 * its meaning in the bundled bold font. Dictionary creates a new adapter for every result list.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag.
 */
package drasalix.learn.french;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemListBaseAdapter extends BaseAdapter {
	/**
	 * The list passed to this adapter's constructor.
	 */
	private List<Word> itemDetailsArrayList;
	private LayoutInflater l_Inflater;


	Context context;

	public ItemListBaseAdapter(Context context, List<Word> results) {
        this.context = context;
	    // The list is kept by reference, so row count and content follow that same list object.
	    itemDetailsArrayList = results;
	    l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not identify a word once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first inflation the two TextViews are cached in a ViewHolder tag; recycled rows read
		// the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.cell, null);
			holder = new ViewHolder();
			holder.txtWord = (TextView) convertView.findViewById(R.id.txtWord);
            holder.txtMeaning = (TextView) convertView.findViewById(R.id.txtMeaning);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtWord.setText(itemDetailsArrayList.get(position).getWord());
        holder.txtMeaning.setText(itemDetailsArrayList.get(position).getMeaning());

		// The font is loaded from assets on every bind, once for each TextView.
		Typeface type = Typeface.createFromAsset(holder.txtWord.getContext().getAssets(), "fonts/mokhtar_bold.ttf");
		holder.txtWord.setTypeface(type);
        Typeface type1 = Typeface.createFromAsset(holder.txtMeaning.getContext().getAssets(), "fonts/mokhtar_bold.ttf");
        holder.txtMeaning.setTypeface(type1);

		return convertView;
	}

    static class ViewHolder {
        TextView txtWord;
        TextView txtMeaning;
    }
}
