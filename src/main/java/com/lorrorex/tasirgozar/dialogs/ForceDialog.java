/*
 * Shows a non-cancelable popup like CustomDialog, but from the force_dialog layout and with a text
 * cancel button whose label is drawn underlined. As there, views are bound in onCreate on the
 * first show(), so the setters must come after show(). Unlike CustomDialog, setTitle ignores an
 * empty string and leaves the layout's title as it is. setSubtitle hides the view for empty text
 * but never makes it visible, so the subtitle's starting visibility comes from the layout.
 */
package com.lorrorex.tasirgozar.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.lorrorex.tasirgozar.R;

public class ForceDialog extends Dialog {

    public Button okButton;
    public TextView cancelButton,title, description,subtitle;
    ImageView image;
    CardView imageContainer;
    public Activity activity;
    private final PreferencesManager preferences;

    public ForceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        preferences = PreferencesManager.getInstance(activity.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.force_dialog);
        // Only the caller's button listeners can close it; the back key and taps outside are
        // ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        okButton = findViewById(R.id.ok_dialog_btn);
        cancelButton =  findViewById(R.id.cancel_dialog_btn);
        title = findViewById(R.id.dialog_title);
        description = findViewById(R.id.dialog_desc);
        subtitle = findViewById(R.id.subTitle_tv);
        imageContainer = findViewById(R.id.image_container);
        image = findViewById(R.id.dialog_img);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void setTitle(String titleText) {
        if (!titleText.isEmpty()) {
            title.setText(titleText);
        }
    }

    public void setDescription(String descriptionText) {
        if (!descriptionText.isEmpty()) {
            description.setVisibility(View.VISIBLE);
            // Uses the same length bands as CustomDialog: 126–135 characters give 17sp, 136–165
            // give 15sp, and all other lengths give 14sp.
            if (descriptionText.length() > 125 && descriptionText.length() <= 135){
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            } else if (descriptionText.length() > 135 && descriptionText.length() <= 165){
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            } else {
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
            description.setText(descriptionText);
        }else {
            description.setVisibility(View.GONE);
        }
    }

    public void setSubtitle(String subtitleText){
        if (!subtitleText.isEmpty()){
            subtitle.setText(subtitleText);
        }else {
            subtitle.setVisibility(View.GONE);
        }
    }

    public void setImage(String imageUrl){
        if (!imageUrl.isEmpty()){
            imageContainer.setVisibility(View.VISIBLE);
            // If the load fails, the image card is hidden and the dialog shows text only.
            Picasso.with(activity.getApplicationContext()).load(imageUrl).placeholder(R.drawable.progress_animation).into(image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Log.d("SET_IMAGE", "onSuccess");
                }

                @Override
                public void onError() {
                    Log.d("SET_IMAGE", "onError");
                    imageContainer.setVisibility(View.GONE);
                }
            });
        }else {
            imageContainer.setVisibility(View.GONE);
        }
    }

    public void setOkBtnText(String okButtonText){
        okButton.setText(okButtonText);
    }

    public void setCancelBtnText(String cancelButtonText){
        SpannableString content = new SpannableString(cancelButtonText);
        // Underlines the whole label; an empty label gives a zero-length span and no visible
        // underline.
        content.setSpan(new UnderlineSpan(), 0, cancelButtonText.length(), 0);
        cancelButton.setText(content);
    }



}
