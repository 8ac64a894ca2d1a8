/*
 * Shows a title-less dialog with a question text and a speech image loaded through Glide. Callers
 * construct it with an Activity, call setQuestion, then call showDialog, and onCreate builds the
 * view and copies the stored question into the label.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.example.nj_office.R;

public class QuestionDialog extends Dialog {

    public Activity activity;
    public Dialog dialog;
    private String question;
    private TextView questionLabeL;

    public QuestionDialog(Activity activity) {
        super(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.activity = activity;
    }

    /**
     * Must be called before the first show, because the label is filled only in onCreate; later
     * calls do not change the visible text.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.question_dialog_layout);
        questionLabeL = findViewById(R.id.questionLabel);
        questionLabeL.setText(question);
        ImageView imageView =  findViewById(R.id.speechImageView);
        GlideDrawableImageViewTarget glideDrawableImageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(activity).load(R.drawable.speech).placeholder(R.drawable.speech).centerCrop().crossFade().into(glideDrawableImageViewTarget);
    }

    public void showDialog() {
        this.show();
    }
}
