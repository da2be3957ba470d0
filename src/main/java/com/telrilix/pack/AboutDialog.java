/*
 * Builds a full-screen, untitled About dialog and fills its logo, heading, image and done views,
 * with the two texts shown in red. Clicks on the link text and the done image both go to onClick:
 * the link opens a web page in a viewing activity started from the stored context, and done closes
 * the dialog.
 */
package com.telrilix.pack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.osratouna.dailydua.R;

public class AboutDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Kept so onClick can start the viewing activity from the dialog's owner.
     */
    private Context context;

    public AboutDialog(Context context) {
        super(context, R.style.preview);
        this.context = context;
        // Window features must be requested before setContentView below, because requesting one
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.about);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.setImageResource(R.drawable.logo);
        ImageView heading = (ImageView) findViewById(R.id.heading);
        heading.setImageResource(R.drawable.heading);
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(R.drawable.image);
        TextView link = (TextView) findViewById(R.id.link);
        ImageView done = (ImageView) findViewById(R.id.done);
        done.setImageResource(R.drawable.donebtn);
        TextView text = (TextView) findViewById(R.id.voice);
        text.setTextColor(Color.RED);
        link.setTextColor(Color.RED);
        // The link text and the done image both report clicks to this dialog's onClick.
        link.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; clicks from any other view are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.link:
                String ysclink = "http://app.example/"; 
                
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ysclink));
                context.startActivity(i);
                break;
            case R.id.done:
                dismiss();
                break;
        }
    }
}
