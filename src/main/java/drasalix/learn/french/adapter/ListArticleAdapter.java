/*
 * Backs a RecyclerView with one list that mixes ItemListview articles and NativeExpressAdView
 * objects. The adapter keeps the caller's list itself, so the caller changes rows by editing that
 * list and notifying. getItemViewType picks the row kind by instanceof, onCreateViewHolder
 * inflates item_ad or item_article for it, and onBindViewHolder either re-hosts the ad view in the
 * ad row's container or writes the article's title. Only article rows take clicks, and they report
 * their adapter position, which counts ad slots too.
 */
package drasalix.learn.french.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drasalix.learn.french.R;
import drasalix.learn.french.module.ItemListview;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

/**
 * Rows of ListArticles' mixed list: an ItemListview shows its title, a NativeExpressAdView is
 * shown in a row of its own.
 */
public class ListArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ARTICLE_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    private Context mContext;
    private ArrayList<Object> mItems;
    private ItemClickListener mClickListener;

    public ListArticleAdapter(Context context, ArrayList<Object> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a NativeExpressAdView is taken for an article and later cast to
        // ItemListview when bound.
        return mItems.get(position) instanceof NativeExpressAdView ? NATIVE_EXPRESS_AD_VIEW_TYPE : ARTICLE_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == NATIVE_EXPRESS_AD_VIEW_TYPE) {
            return new AdViewHolder(inflater.inflate(R.layout.item_ad, parent, false));
        }
        return new ArticleViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            ViewGroup adContainer = (ViewGroup) holder.itemView;
            NativeExpressAdView adView = (NativeExpressAdView) mItems.get(position);
            // A recycled ad container may still hold the ad it showed before; clearing it keeps
            // exactly one ad per row.
            adContainer.removeAllViews();
            // An ad view can have one parent only: take it out of a row it was bound to before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        } else {
            ((ArticleViewHolder) holder).title.setText(((ItemListview) mItems.get(position)).getTitle());
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        ArticleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.articleTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position indexes the mixed list, ads included: with ads at rows 0 and 4, row
                // 5 is the fourth article. It is RecyclerView.NO_POSITION (-1) when the row no
                // longer has a bound position.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
