/*
 * Adapter that lists quotes as foldable rows: a one-line cover and a full-text detail, toggled by
 * tapping either. The heart icon flips a quote's favourite flag in the model, in the like array
 * and in the database through DataHeper; turning it off also removes the row from the list. Font
 * and size come from the "setting" preferences. Cover, detail and share taps also show PAManager
 * interstitials, the fold taps through an "ads" counter kept in ContentActivity.sp. It works on
 * the data.model Quote type.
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
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.db.DataHeper;
import com.lorrorex.tasirgozar.utils.mUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtypeViewHolder extends RecyclerView.Adapter<SubtypeViewHolder.ViewHolder>  {

    /**
     * Held by reference, so the removals in the heart handler shrink the caller's list as well;
     * getItemCount reads its size live.
     */
    public List<Quote> mAllinfo;
    Context mContext;

    private Map<Integer, Boolean> mFoldStates = new HashMap<>();

    /**
     * Favourite flag per adapter position, 1 liked and 0 not, rewritten from the model on every
     * bind; it covers positions 0 through 9999.
     */
    int like[] =new int[10000];
    /**
     * Created per adapter here; the heart handler writes each change through it by quote id.
     */
    DataHeper db;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;


    /**
     * Opens the "setting" preferences that onBindViewHolder reads for font and Size.
     */
    public SubtypeViewHolder(List<Quote> Allinfo, Context context) {
        // constructor
        mContext=context;
        sharedPreference = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
        db = new DataHeper(context);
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
     * Each bind attaches fresh click listeners, so they always close over the row's current
     * position and holder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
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


        holder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so a removal rebinds the rows
                // after it.
                if(like[position]==1)
                {

                    // Turning a favourite off updates the flag, model and database before the row
                    // leaves the list.
                    like[position]=0;
                    mAllinfo.get(position).setIs_favourist(0);
                    // The id must be read before remove(position) below, because afterwards that
                    // index holds the next quote.
                    db.updateDB(false, mAllinfo.get(position).getId());
                    mAllinfo.remove(position);
                    notifyItemRemoved(position);
                    // With 5 rows and position 1, the list drops to 4 and
                    // notifyItemRangeChanged(1, 3) rebinds rows 1 to 3, giving them new positions
                    // and like entries.
                    notifyItemRangeChanged(position, mAllinfo.size() - position);
                    holder.mImageViewCover.setBackgroundResource(R.drawable.fave2);
                    Toast.makeText(mContext, "از علاقه مندی ها حذف شد...", Toast.LENGTH_SHORT).show();

                }
                else {
                    // Liking keeps the row in place; only the flag, icon and database change.
                    like[position]=1;
                    mAllinfo.get(position).setIs_favourist(1);
                    holder.mImageViewCover.setBackgroundResource(R.drawable.fave1);
                    db.updateDB(true, mAllinfo.get(position).getId());
                    Toast.makeText(mContext, "به علاقه مندی ها افزوده شد...", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Restores the heart icon and like[position] from the model on every bind, since holders
        // are recycled and removals shift the rows.
        int is_favourist = mAllinfo.get(position).getIs_favourist();
        if (is_favourist == 1) {
            holder.mImageViewCover.setBackgroundResource(R.drawable.fave1);
            like[position]=1;
        } else {
            holder.mImageViewCover.setBackgroundResource(R.drawable.fave2);
            like[position]=0;
        }

        // Tapping the cover unfolds the row to its detail; tapping the detail folds it back.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // every fourth tap shows an interstitial ad
                ContentActivity.sp.edit().putInt("ads", ContentActivity.sp.getInt("ads",0) + 1).apply();
                // apply() updates the in-memory value at once, so this read sees the new count;
                // cover and detail taps share the counter, so a cover tap at 3 then a detail tap
                // at 4 shows the ad.
                if (ContentActivity.sp.getInt("ads",0) % 4 == 0)
                {  PAManager.getInstance(mContext).showPTAManagerInterstitialAd();}
                holder.cover.setVisibility(View.GONE);
                holder.detail.setVisibility(View.VISIBLE);

            }
        });
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentActivity.sp.edit().putInt("ads", ContentActivity.sp.getInt("ads",0) + 1).apply();
                if (ContentActivity.sp.getInt("ads",0) % 4 == 0)
                {  PAManager.getInstance(mContext).showPTAManagerInterstitialAd();}

                holder.cover.setVisibility(View.VISIBLE);
                holder.detail.setVisibility(View.GONE);


            }
        });


        // Shares the body followed by a line with the app name and a store link built from
        // findBaseUrlByStore plus the package name; with an unknown store code the link is only
        // the package name.
        holder.imageview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, mAllinfo.get(position).getBody()+"\nدریافت اپلیکیشن " +" «" + mContext.getString(R.string.app_name) + "» " + " از لینک: \n" + mUtils.findBaseUrlByStore(mContext)+ mContext.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");

                mContext.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری متن با..."));
                // Shown on every share, independent of the ads counter.
                PAManager.getInstance(mContext).showPTAManagerInterstitialAd();

            }
        });

    }


    @Override
    public int getItemCount() {
        // Reflects removals right away because it reads the list size each time.
        return mAllinfo.size();
    }


}
