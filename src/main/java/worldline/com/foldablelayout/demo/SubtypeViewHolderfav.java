/*
 * Adapter that lists quotes as foldable rows: a one-line cover and a full-text detail, toggled by
 * tapping either. The heart icon flips a quote's favourite flag in the model, in the like array
 * and in the database through the DataHeper passed in; turning it off removes the row. Font and
 * size come from the "setting" preferences. Cover, detail and share taps also show PAManager
 * interstitials, the fold taps through the "ads" counter in ContentActivity.sp. It works on the
 * db.entity Quote type.
 */
package worldline.com.foldablelayout.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.db.DataHeper;
import com.lorrorex.tasirgozar.db.entity.Quote;
import com.lorrorex.tasirgozar.utils.mUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtypeViewHolderfav extends RecyclerView.Adapter<SubtypeViewHolderfav.ViewHolder>  {

    /**
     * Held by reference, so removals here shrink the caller's list as well; getItemCount reads its
     * size live.
     */
    public List<Quote> mAllinfo;
    Context mContext;

    private Map<Integer, Boolean> mFoldStates = new HashMap<>();

    /**
     * Favourite flag per adapter position, 1 liked; it covers positions 0 through 9999.
     */
    int like[] =new int[10000];
    DataHeper db;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;


    /**
     * Uses the DataHeper given by the caller instead of creating one, and opens the "setting"
     * preferences that binding reads.
     */
    public SubtypeViewHolderfav(List<Quote> Allinfo, Context context, DataHeper db) {
        // constructor
        mContext=context;
        this.db = db;
        sharedPreference = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
        this.mAllinfo=Allinfo;


    }

    /**
     * Caches the row's views: the cover and detail layouts, their two text views, the heart icon
     * and the share icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        protected TextView mTextViewCover;


        public TextView mTextViewdetail;

        protected ImageView imageview_share;
        protected ImageView mImageViewCover;


        RelativeLayout cover;
        RelativeLayout detail;


        public ViewHolder(View itemView,int i) {
            super(itemView);




            mTextViewdetail = itemView.findViewById(R.id.textview_detail);




            mTextViewCover = itemView.findViewById(R.id.textview_cover);
            imageview_share = itemView.findViewById(R.id.imageview_share);
            cover= itemView.findViewById(R.id.cover);
            detail=itemView.findViewById(R.id.detail);



            mImageViewCover = itemView.findViewById(R.id.imageview_cover);


        }
    }

    /**
     * Every row uses list_item_cover whatever the view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cover, parent, false);


        // Return a new holder instance
        return new ViewHolder(view,viewType);
    }

    /**
     * position is not declared final, yet the lambdas may capture it because it is never
     * reassigned.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Bind the data to the views defined in the
        // ViewHolder class to display them in the RecyclerView
        holder.mTextViewCover.setText("" + mAllinfo.get(position).getBody());
        // Prefixing "" turns a null body into the text "null"; cover and detail show the same
        // body.
        holder.mTextViewdetail.setText(""+ mAllinfo.get(position).getBody());

        // text style
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");
        // A saved "font" entry names another asset file that replaces Font.ttf; without it
        // Font.ttf is used.
        if (sharedPreference.contains("font"))
        {
            typeface =Typeface.createFromAsset(mContext.getAssets(), sharedPreference.getString("font",""));
        }
        holder.mTextViewdetail.setTypeface(typeface);
        // Size defaults to 16 and is applied in scaled pixels, identically to cover and detail.
        holder.mTextViewdetail.setTextSize(sharedPreference.getInt("Size",16));

        holder.mTextViewCover.setTypeface(typeface);
        // The cover previews only the first line, while the detail shows the full text.
        holder.mTextViewCover.setMaxLines(1);
        holder.mTextViewCover.setTextSize(sharedPreference.getInt("Size",16));


        // The lambda captures the bound position, so a removal rebinds the rows after it.
        holder.mImageViewCover.setOnClickListener(v -> {
            if(like[position]==1)
            {

                like[position]=0;
                holder.mImageViewCover.setBackgroundResource(R.drawable.fave2);
                // The id is read here, before remove(position) below, because afterwards that
                // index points at the next quote.
                db.updateDB(false, mAllinfo.get(position).getId());
                Toast.makeText(mContext, "از علاقه مندی ها حذف شد...", Toast.LENGTH_SHORT).show();
                mAllinfo.get(position).setIs_favourist(0);
                mAllinfo.remove(position);
                notifyItemRemoved(position);
                // With 3 rows and position 2 removed, the size becomes 2 and the range change
                // covers 0 rows, so only the removal itself is animated.
                notifyItemRangeChanged(position, mAllinfo.size() - position);

            }
            else {
                // Liking keeps the row in place; only the flag, icon and database change.
                like[position]=1;
                mAllinfo.get(position).setIs_favourist(1);
                holder.mImageViewCover.setBackgroundResource(R.drawable.fave1);
                db.updateDB(true, mAllinfo.get(position).getId());
                Toast.makeText(mContext, "به علاقه مندی ها افزوده شد...", Toast.LENGTH_SHORT).show();

            }
        });

        // Brings the heart icon back in line with the model on each bind, since a recycled holder
        // may still show another quote's state.
        int is_favourist = mAllinfo.get(position).getIs_favourist();
        if (is_favourist == 1) {
            holder.mImageViewCover.setBackgroundResource(R.drawable.fave1);
            like[position]=1;
        } else {
            holder.mImageViewCover.setBackgroundResource(R.drawable.fave2);
        }

        // Tapping the cover unfolds the row to its detail; tapping the detail folds it back.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // every fourth tap shows an interstitial ad
                ContentActivity.sp.edit().putInt("ads", ContentActivity.sp.getInt("ads",0) + 1).apply();
                // Counts 1 to 3 only fold or unfold; the fourth tap from either cover or detail
                // also shows an ad, as does the eighth, and the same key is counted by any other
                // code that writes it.
                if (ContentActivity.sp.getInt("ads",0) % 4 == 0)
                {  PAManager.getInstance(mContext).showPTAManagerInterstitialAd();}
                holder.cover.setVisibility(View.GONE);
                holder.detail.setVisibility(View.VISIBLE);

            }
        });
        // Folding back to the cover counts toward the same ads counter.
        holder.detail.setOnClickListener(view -> {
            ContentActivity.sp.edit().putInt("ads", ContentActivity.sp.getInt("ads",0) + 1).apply();
            if (ContentActivity.sp.getInt("ads",0) % 4 == 0)
            {  PAManager.getInstance(mContext).showPTAManagerInterstitialAd();}

            holder.cover.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.GONE);


        });


        holder.imageview_share.setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // The message holds the body, a fixed line and the store link but no app name; with
            // store g and package a.b the link is the Play prefix followed by a.b, while an
            // unknown code leaves just a.b.
            shareIntent.putExtra(Intent.EXTRA_TEXT, mAllinfo.get(position).getBody()
                    + "\nدریافت اپلیکیشن از لینک\n" + mUtils.findBaseUrlByStore(mContext)+ mContext.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");

            mContext.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری متن با..."));
            // Shown on every share, independent of the ads counter.
            PAManager.getInstance(mContext).showPTAManagerInterstitialAd();

        });

    }


    @Override
    public int getItemCount() {
        // Reflects removals right away because it reads the list size each time.
        return mAllinfo.size();
    }


}
