/*
 * Fetches a dialog description as JSON, stores it through PreferencesManager with a countdown, and
 * later shows it. request_get_dialog_info picks the test or production URL from a string resource
 * and adds the package name. It enqueues the Retrofit call, parses the body with Gson, updates the
 * stored dialog, id, skip count and remaining count, then reports to DialogHelper. checkForDialog
 * reads the stored object and shows it only when remaining is 0, choosing ForceDialog or
 * CustomDialog from the force flag. setRemaining steps the counter down and restarts it from the
 * skip count once it has reached 0.
 */
package com.lorrorex.tasirgozar.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.network.Api;
import com.lorrorex.tasirgozar.network.RetrofitClient;
import com.lorrorex.tasirgozar.network.model.DialogInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogManager {
    private Activity activity;
    private PreferencesManager preferencesManager;
    private Gson gson;


    public DialogManager(Activity activity) {
        this.activity = activity;
        gson = new Gson();
        preferencesManager = PreferencesManager.getInstance(activity);
    }


    public void request_get_dialog_info(final DialogHelper dialogHelper) {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other
        // resource value selects the production URL.
        boolean isTest = Boolean.parseBoolean(activity.getString(R.string.test_mode));
        String url;
        if (isTest) {
            url = activity.getString(R.string.dialog_url_test);
        } else {
            url = activity.getString(R.string.dialog_url);
        }
        Api apiInterface = RetrofitClient.getDialogClient().create(Api.class);
        // Appends this app's package name as the package query parameter.
        url = url + "?package=" + activity.getPackageName();
        Call<ResponseBody> call = apiInterface.getDialogInfo(url);
        call.enqueue(new Callback<ResponseBody>() {
            // Stays null when the body is empty, and in that case nothing is stored.
            DialogInfo dialogInfo = null;

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            Log.e("Request-dialog", "onResponse: isSuccessful true.");
                            String response_string = response.body().string();
                            if (!response_string.isEmpty()) {
                                dialogInfo = gson.fromJson(response_string, new TypeToken<DialogInfo>() {
                                }.getType());
                            }
                            if (dialogInfo != null) {
                                Log.e("Request-dialog", "onResponse: isSuccessful true and dialog is not null");
                                String currentId = dialogInfo.getDialogObject().getId();
                                int currentSkipCount = dialogInfo.getDialogObject().getSkip();
                                // First dialog seen (nothing stored and an empty id, or a null
                                // id): store it with remaining 1, so one setRemaining call brings
                                // it to 0 and checkForDialog shows it.
                                if ((preferencesManager.get_dialog_object() == null && preferencesManager.getDialogId().isEmpty())
                                        || preferencesManager.getDialogId() == null) {
                                    preferencesManager.set_dialog_object(dialogInfo);
                                    preferencesManager.setDialogSkipCount(dialogInfo.getDialogObject().getSkip());
                                    preferencesManager.setDialogId(currentId);
                                    preferencesManager.setDialogRemaining(1);
                                } else if (preferencesManager.getDialogId().equals(currentId) && preferencesManager.getDialogSkipCount() == currentSkipCount) {
                                    preferencesManager.set_dialog_object(dialogInfo);
                                    preferencesManager.setDialogId(currentId);
                                    preferencesManager.setDialogSkipCount(dialogInfo.getDialogObject().getSkip());
                                } else {
                                    preferencesManager.setDialogSkipCount(dialogInfo.getDialogObject().getSkip());
                                    preferencesManager.set_dialog_object(dialogInfo);
                                    preferencesManager.setDialogId(currentId);
                                    preferencesManager.setDialogRemaining(dialogInfo.getDialogObject().getSkip() + 1);
                                }


                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        Log.e("Request-dialog", "onResponse : catch error=> " + e.getMessage());
                    }
                    // Reports true for any successful HTTP response, even when the body was empty
                    // or failed to parse. It reports false only for a non-success status or a
                    // transport failure.
                    dialogHelper.result(true);
                } else {
                    Log.e("Request-dialog", "onResponse: isSuccessful=> false");
                    dialogHelper.result(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.e("Request-dialog", "onFailure: Throwable => " + t.getMessage());
                dialogHelper.result(false);
            }
        });

    }

    public void checkForDialog() {
        // Only reads state. The counter changes in setRemaining, so a due dialog shows on every
        // call until setRemaining moves remaining off 0.
        DialogInfo dialogInfo = preferencesManager.get_dialog_object();
        if (dialogInfo != null && dialogInfo.isShow()) {
            Log.e("Request-dialog", "isShow => true");
            if (preferencesManager.getDialogRemaining() == 0) {
                Log.e("Request-dialog", "DialogRemaining => 0");
                // The force flag picks the dialog whose cancel button closes the app's activities
                // instead of just the dialog.
                if (dialogInfo.getDialogObject().isForce()) {
                    forceDialog(dialogInfo);
                    Log.e("Request-dialog", "checkForDialog => forceDialog");
                } else {
                    customDialog(dialogInfo);
                    Log.e("Request-dialog", "checkForDialog => customDialog");
                }
            }
            Log.e("Request-dialog", "DialogRemaining => " + preferencesManager.getDialogRemaining());
        }

    }

    public void customDialog(DialogInfo dialogObject) {
        final CustomDialog cd = new CustomDialog(activity);
        // show() comes first because it runs onCreate, which binds the views the setters use.
        cd.show();
        cd.setTitle(dialogObject.getDialogObject().getTitle());
        cd.setDescription(dialogObject.getDialogObject().getDescription());
        cd.setSubtitle(dialogObject.getDialogObject().getSubtitle());
        cd.setImage(dialogObject.getDialogObject().getImage());
        cd.setOkBtnText(dialogObject.getDialogObject().getButtons().getAction().getText());

        cd.okButton.setOnClickListener(v -> {
            String url = dialogObject.getDialogObject().getButtons().getAction().getCall_back();
            // OK opens the action's callback URL and then closes the dialog; cancel only closes
            // it.
            openSpecificUrl(activity, url);
            cd.dismiss();
        });

        cd.cancelButton.setOnClickListener(v ->
        {
            cd.dismiss();
        });

    }

    public void forceDialog(DialogInfo dialogObject) {
        final ForceDialog forceDialog = new ForceDialog(activity);
        forceDialog.show();
        forceDialog.setTitle(dialogObject.getDialogObject().getTitle());
        forceDialog.setDescription(dialogObject.getDialogObject().getDescription());
        forceDialog.setSubtitle(dialogObject.getDialogObject().getSubtitle());
        forceDialog.setImage(dialogObject.getDialogObject().getImage());
        forceDialog.setOkBtnText(dialogObject.getDialogObject().getButtons().getAction().getText());
        // The cancel label comes from the getCancle entry of the buttons.
        forceDialog.setCancelBtnText(dialogObject.getDialogObject().getButtons().getCancle().getText());

        forceDialog.okButton.setOnClickListener(v -> {
            String url = dialogObject.getDialogObject().getButtons().getAction().getCall_back();
            openSpecificUrl(activity, url);
            forceDialog.dismiss();
        });

        forceDialog.cancelButton.setOnClickListener(v ->
        {
            forceDialog.dismiss();
            // Declining a forced dialog finishes this activity and the ones below it in the
            // current task that share its affinity.
            activity.finishAffinity();
            activity.finish();
        });
    }


    /**
     * Counts down one step per call, so 3 becomes 2. At 0 it restarts from the stored skip count,
     * so with skip 3 the dialog is due again after three more calls. A negative value is left
     * unchanged.
     */
    public void setRemaining() {
        int remaining = preferencesManager.getDialogRemaining();
        if (remaining > 0)
            preferencesManager.setDialogRemaining(--remaining);
        else if (remaining == 0) {
            preferencesManager.setDialogRemaining(preferencesManager.getDialogSkipCount());
        }
    }

    /**
     * Opens nothing if no app handles the URL.
     */
    public void openSpecificUrl(Activity activity, String url_callback) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url_callback));
        try {
            activity.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("Request-dialog", "openSpecificUrl: no app for " + url_callback);
        }
    }

    /**
     * Receives true when the server answered with a success status and false otherwise.
     */
    public interface DialogHelper {
        void result(boolean response);
    }

}
