/*
 * Shows a non-cancelable popup with a title, subtitle, description, an optional remote image, an
 * OK button and an image cancel button. Views are looked up in onCreate, which Dialog runs on the
 * first show(), so the setters work only after show(). DialogManager calls show() first, then
 * fills in the content and attaches the button listeners. Each text setter hides its view for an
 * empty string and makes it visible otherwise.
 */
package com.lorrorex.tasirgozar.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.lorrorex.tasirgozar.R;

public class CustomDialog extends Dialog {

    public Button okButton;
    public ImageButton cancelButton;
    public TextView title, description,subtitle;
    ImageView image;
    CardView imageContainer;
    public Activity activity;
    private final PreferencesManager preferences;

    public CustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        preferences = PreferencesManager.getInstance(activity.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // The back key and taps outside cannot close it; only the button listeners attached by the
        // caller dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        okButton = findViewById(R.id.ok_dialog_btn);
        cancelButton = findViewById(R.id.cancel_dialog_btn);
        title = findViewById(R.id.dialog_title);
        description = findViewById(R.id.dialog_desc);
        subtitle = findViewById(R.id.subTitle_tv);
        image = findViewById(R.id.dialog_img);
        imageContainer = findViewById(R.id.image_container);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Overloads Dialog.setTitle for String arguments; a null argument throws at isEmpty.
     */
    public void setTitle(String titleText) {
        if (titleText.isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
    }

    public void setDescription(String descriptionText) {
        if (descriptionText.isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            // Text size shrinks as length grows within 126–165 characters. A 130-character text
            // gets 17sp and a 150-character one gets 15sp; anything of 125 characters or fewer, or
            // over 165, gets 14sp.
            if (descriptionText.length() > 125 && descriptionText.length() <= 135){
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            } else if (descriptionText.length() > 135 && descriptionText.length() <= 165){
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            } else {
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
            description.setText(descriptionText);
        }
    }

    public void setSubtitle(String subtitleText){
        if (subtitleText.isEmpty()){
            subtitle.setVisibility(View.GONE);
        }else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(subtitleText);
        }
    }

    public void setImage(String imageUrl) {
        if (imageUrl.isEmpty()) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously and shows the placeholder until then. On failure the
            // whole image card is hidden, so no empty frame remains.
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
        }
    }

    public void setOkBtnText(String buttonText) {
        okButton.setText(buttonText);
    }

}
