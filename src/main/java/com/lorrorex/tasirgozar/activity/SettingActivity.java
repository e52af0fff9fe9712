/*
 * Lets the user pick one of three fonts and a text size, previews both on a sample text, and saves
 * them. The size is stored as 16 plus the seek bar progress in the "setting" preferences under
 * Size. The font name comes from the checked radio button's text and is written to
 * ContentActivity.sp. checkSaving becomes 1 once the changes are saved, and then a back press
 * leaves at once. Until then, back opens a dialog that offers to save or to leave without saving.
 */
package com.lorrorex.tasirgozar.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.utils.DirectionUtils;

public class SettingActivity extends AppCompatActivity {
    RadioGroup font;
    TextView example;
    Typeface fontY;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;
    ImageView saving;
    private TextView tvFontSize;
    /**
     * checkSaving is 0 until savingChanges runs and 1 afterwards. customSize holds the size that
     * will be saved, in sp.
     */
    int checkSaving = 0, customSize = 16;
    public static int selectedIndex;
    SeekBar seeksize;
    Activity mAct;

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void SettingFont() {
        // Reads ContentActivity.sp, so that static must already be set before this screen opens;
        // an unknown or empty value leaves the layout's first button checked.
        String s = ContentActivity.sp.getString("font", "");
        RadioButton t1 = findViewById(R.id.f1);
        RadioButton t2 = findViewById(R.id.f2);
        RadioButton t3 = findViewById(R.id.f3);
        // savingChanges stores the checked button's text, so a saved font is recognised here only
        // if the button texts equal these file names.
        switch (s) {
            case "Dinar.ttf":
                t1.setChecked(true);
                break;
            case "Yekan.ttf":
                t2.setChecked(true);
                break;
            case "Parastoo.ttf":
                t3.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        mAct = this;
        // SettingFont only needs the radio buttons from the layout, so it can run before the rest
        // of the setup.
        SettingFont();
        setStatusBarTranslucent(true);
        font = findViewById(R.id.font);
        fontY = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");
        sharedPreference = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
        TextView t1 = findViewById(R.id.txt1);
        TextView t2 = findViewById(R.id.txt2);
        TextView t3 = findViewById(R.id.txt3);
        t1.setTypeface(fontY);
        t2.setTypeface(fontY);
        t3.setTypeface(fontY);

        // The font listeners use example, which is assigned further down; clicks only arrive after
        // onCreate returns, so it is set by then.
        RadioButton s = findViewById(R.id.f1);
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Dinar.ttf");
                example.setTypeface(font);
            }
        });
        RadioButton s2 = findViewById(R.id.f2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Yekan.ttf");
                example.setTypeface(font);
            }
        });
        RadioButton s3 = findViewById(R.id.f3);
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Parastoo.ttf");
                example.setTypeface(font);
            }
        });
        ImageView back = findViewById(R.id.backp);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        example = findViewById(R.id.example);
        example.setTypeface(fontY);
        saving = findViewById(R.id.saving);
        // customSize starts from the stored size, so a save without moving the bar keeps the
        // previous value, or 16 if none was stored.
        customSize = sharedPreference.getInt("Size", 16);
        seeksize = findViewById(R.id.seekBar1);
        // With a maximum of 10, sizes range from 16 to 26.
        seeksize.setMax(10);
        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                savingChanges();
            }
        });
        // Progress is the stored size minus 16; for example, 20 gives 4. The listener is attached
        // after this call, so the preview keeps its layout size until the bar is moved.
        seeksize.setProgress(sharedPreference.getInt("Size", 16) - 16);
        seeksize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                customSize = 16 + progress;
                // TextView.setTextSize with a single float uses sp units.
                example.setTextSize(16 + progress);

            }
        });
    }

    @Override
    public void onBackPressed() {


        if (checkSaving == 1) {
            super.onBackPressed();
            DirectionUtils.changeActivity(this, R.anim.slide_in_from_left, R.anim.slide_out_to_right, true);
        } else {
            // The dialog is the only way out until the user saves or declines.
            final Dialog dialog = showSingleOptionTextDialog(this);
            TextView tvDialogHeading = dialog.findViewById(R.id.tvDialogHeading);
            TextView tvDialogText = dialog.findViewById(R.id.tvDialogText);
            TextView tvDialogSubmit = dialog.findViewById(R.id.tvDialogSubmit);
            TextView tvDialogdec = dialog.findViewById(R.id.tvDialogdecline);
            tvDialogHeading.setText("توجه");
            tvDialogHeading.setTypeface(fontY);

            tvDialogText.setText("تغییرات خود را ذخیره نکرده اید");
            tvDialogText.setTypeface(fontY);
            tvDialogSubmit.setText("ذخیره");
            tvDialogSubmit.setTypeface(fontY);
            tvDialogdec.setTypeface(fontY);
            tvDialogdec.setText("لغو");
            tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // savingChanges already sets checkSaving and starts the transition, and the
                    // dialog is then dismissed.
                    savingChanges();
                    checkSaving = 1;
                    dialog.dismiss();
                }
            });
            tvDialogdec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining leaves through DirectionUtils.changeActivity without writing
                    // anything.
                    DirectionUtils.changeActivity(mAct, R.anim.slide_in_from_left, R.anim.slide_out_to_right, true);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    private Dialog showSingleOptionTextDialog(Context mContext) {
        // The transparent background lets the dialog layout's own shape show. Because the dialog
        // is not cancelable, the back key and outside taps do not close it.
        final Dialog textDialog = new Dialog(mContext, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption);
        textDialog.setCancelable(false);
        return textDialog;
    }

    public void savingChanges() {
        // The flag is set first, so a later back press leaves without the dialog.
        checkSaving = 1;
        Toast.makeText(getApplicationContext(), "تنظیمات جدید ذخیره شد...", Toast.LENGTH_SHORT).show();
        Log.e("GFDS", "" + customSize);
        editor.putInt("Size", customSize);
        editor.apply();
        // getCheckedRadioButtonId returns the id of the checked button, and its text becomes the
        // stored font name.
        int selectedId = font.getCheckedRadioButtonId();
        // The layout starts with one button checked, so a first save without choosing a font
        // stores that button's font.
        final RadioButton checkedButton = findViewById(selectedId);
        ContentActivity.sp.edit().putString("font", checkedButton.getText().toString()).apply();
        DirectionUtils.changeActivity(mAct, R.anim.slide_in_from_left, R.anim.slide_out_to_right, true);
    }
}
