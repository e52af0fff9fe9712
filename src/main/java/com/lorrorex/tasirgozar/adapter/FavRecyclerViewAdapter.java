/*
 * Shows the favourites list of Quote items, where each row has a one-line cover panel and a
 * full-text detail panel, plus favourite and share icons. The host fills the rows through setData
 * and gets favourite taps, and every fifth tap on either panel, through adapterCallback. Font and
 * text size are read from the "setting" preferences on every bind. The tap counter is stored under
 * "fav_ads" in the static ContentActivity.sp preferences, apart from the "ads" counter of the main
 * list. After the host decides a quote is no longer a favourite, removeFave drops its row and
 * shifts the rows after it.
 */
package com.lorrorex.tasirgozar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.utils.mUtils;

import java.util.ArrayList;
import java.util.List;

public class FavRecyclerViewAdapter extends RecyclerView.Adapter<FavRecyclerViewAdapter.ViewHolder> {
    /**
     * Replaced as a whole by setData; it starts empty, so getItemCount returns 0 until data
     * arrives.
     */
    private List<Quote> dataList;
    private final adapterCallback callback;
    private final Context context;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;

    public FavRecyclerViewAdapter(adapterCallback callback, Context context) {
        this.callback = callback;
        dataList = new ArrayList<>();
        this.context = context;
        // The "setting" preferences supply the optional "font" asset path and the "Size" value
        // read in onBindViewHolder.
        sharedPreference = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
    }

    public void setData(List<Quote> data) {
        // Keeps the caller's list itself, not a copy, so removeFave removes from that same list.
        this.dataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FavRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cover, parent, false);

        return new FavRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavRecyclerViewAdapter.ViewHolder holder, int position) {
        Quote quote = dataList.get(position);
        holder.mTextViewdetail.setText(quote.getBody());

        holder.mTextViewCover.setText("" + quote.getBody());
        // "Font.ttf" from assets is the default; a stored "font" entry names another asset file
        // that replaces it.
        Typeface mfont = Typeface.createFromAsset(context.getAssets(), "Font.ttf");
        if (sharedPreference.contains("font")) {
            mfont = Typeface.createFromAsset(context.getAssets(), sharedPreference.getString("font", ""));
        }
        holder.mTextViewdetail.setTypeface(mfont);
        // "Size" defaults to 16 and is applied in sp, the unit setTextSize(float) uses.
        holder.mTextViewdetail.setTextSize(sharedPreference.getInt("Size", 16));
        holder.mTextViewCover.setTypeface(mfont);
        // The cover shows only the first line, while the detail panel shows the whole body.
        holder.mTextViewCover.setMaxLines(1);
        holder.mTextViewCover.setTextSize(sharedPreference.getInt("Size", 16));

        // An Is_favourist value of exactly 1 shows fave1; any other value shows fave2.
        boolean favorite = quote.getIs_favourist() == 1;
        int resId = favorite ? R.drawable.fave1 : R.drawable.fave2;
        holder.mImageViewCover.setImageResource(resId);
        // The position is captured at bind time; removeFave rebinds the later rows so their
        // captured positions move with them.
        holder.mImageViewCover.setOnClickListener(v -> callback.onFaveClicked(quote, position));
        // Every fifth tap is handed to the callback instead of toggling the item directly
        holder.cover.setOnClickListener(view -> {
            // An absent counter starts from 3. The first tap stores 4 (4 % 5 is not 0, so the
            // panel toggles), the second stores 5 and goes to the callback, and then 10, 15 and so
            // on. apply() updates the in-memory value at once, so the read below already sees the
            // new count.
            ContentActivity.sp.edit().putInt("fav_ads", (ContentActivity.sp.getInt("fav_ads", 3)) + 1).apply();

            if (ContentActivity.sp.getInt("fav_ads", 0) % 5 == 0) {
                callback.onItemClicked(holder.cover, holder.detail);

            } else {
                holder.cover.setVisibility(View.GONE);
                holder.detail.setVisibility(View.VISIBLE);
            }
        });

        // Uses the same counter as the cover tap, so taps on either panel advance one shared
        // count.
        holder.detail.setOnClickListener(view -> {
            ContentActivity.sp.edit().putInt("fav_ads", (ContentActivity.sp.getInt("fav_ads", 3)) + 1).apply();
            if (ContentActivity.sp.getInt("fav_ads", 0) % 5 == 0) {
                callback.onItemClicked(holder.cover, holder.detail);

            } else {
                // The reverse of the cover tap: the row collapses back to the one-line cover.
                holder.cover.setVisibility(View.VISIBLE);
                holder.detail.setVisibility(View.GONE);
            }

        });

        holder.imageview_share.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the chooser start from a plain Context, which is all the adapter
            // holds.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("text/plain");
            // The shared text is the quote body, then a line naming the app and a link made from
            // mUtils.findBaseUrlByStore followed by the package name.
            i.putExtra(Intent.EXTRA_TEXT, quote.getBody() + "\n" + "دریافت اپلیکیشن  «" + context.getString(R.string.app_name) + "»  از لینک: \n" + mUtils.findBaseUrlByStore(context) + context.getPackageName());
            i.putExtra(Intent.EXTRA_SUBJECT, "The title");
            context.startActivity(Intent.createChooser(i, "اشتراک گذاری متن با..."));
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Redraws the row so its icon matches the Quote's current Is_favourist value.
     */
    public void update(int position) {
        int favorite = this.dataList.get(position).getIs_favourist();
        this.dataList.get(position).setIs_favourist(favorite);
        notifyItemChanged(position);
    }

    public void removeFave(int position) {
        // Clears the flag on the Quote object before dropping it, so other holders of that object
        // see it as not a favourite.
        this.dataList.get(position).setIs_favourist(0);
        this.dataList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their click handlers capture their new
        // positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Implemented by the host. onFaveClicked gets the quote and its bound position; onItemClicked
     * gets both panels so the host can toggle them itself.
     */
    public interface adapterCallback {
        void onFaveClicked(Quote quote, int position);

        void onItemClicked(ConstraintLayout cover, ConstraintLayout detail);
    }

    /**
     * Looks up the row's views once for each inflated list_item_cover layout, so binding does no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewdetail;
        TextView mTextViewCover;
        ImageView imageview_share;
        ImageView mImageViewCover;
        ImageView expandedIv;
        ConstraintLayout cover;
        ConstraintLayout detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewdetail = itemView.findViewById(R.id.textview_detail);
            mTextViewCover = itemView.findViewById(R.id.textview_cover);
            imageview_share = itemView.findViewById(R.id.imageview_share);
            mImageViewCover = itemView.findViewById(R.id.imageview_cover);
            expandedIv = itemView.findViewById(R.id.expanded_iv);
            cover = itemView.findViewById(R.id.cover);
            detail = itemView.findViewById(R.id.detail);
        }
    }
}
