/*
 * Main screen that shows duas as a grid of thumbnail-and-title cells: tapping a cell opens
 * ViewPagerActivity with that cell's position, the settings button pops up a language menu, and
 * the info button opens AboutDialog. The language choice lives in the shared DuasConfig instance.
 * onMenuItemClick swaps in an adapter built on that language's titles and sets the three language
 * flags. ImagesAdapter.getView reads those flags to choose font, alignment, title format and
 * thumbnail array, and scales each thumbnail to the screen width through ResizeImage and
 * getResizedBitmap.
 */
package com.telrilix.pack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selteria.arabicreshaper.ArabicReshaper;
import com.selteria.arabicreshaper.Farsi;
import com.selteria.config.DuasConfig;
import com.selteria.view.ViewPagerActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.osratouna.dailydua.R;

public class DailyDuaActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private Button Settings;
    private GridView gridview;
    private Button info;
    /**
     * Obtained in onCreate; holds the title arrays, the thumbnail ids and the language flags that
     * both the menu handler and the adapter read.
     */
    private DuasConfig duasConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and its layout is applied with
        // setFeatureInt only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        duasConfig = DuasConfig.getInstance(this);
        info = (Button) findViewById(R.id.InfoScreen);
        info.setOnClickListener(this);
        Settings = (Button) findViewById(R.id.setting);
        Settings.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        // Starts with the English titles, but font and title format still follow whatever language
        // flags DuasConfig currently holds.
        gridview.setAdapter(new ImagesAdapter(this, duasConfig.English));
        gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                Intent in = new Intent(DailyDuaActivity.this, ViewPagerActivity.class);
                // The zero-based grid position is sent as the "id" extra, so tapping the third
                // cell sends 2.
                in.putExtra("id", pos);
                startActivity(in);

            }
        });

        // The completion callback is empty, so nothing here waits for ad initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    /**
     * Each language case replaces the adapter with one built on that language's title array and
     * leaves exactly one flag true. The grid builds its rows on a later layout pass, so getView
     * sees the new flags even though they are set after setAdapter.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.arabic:
                gridview.setAdapter(new ImagesAdapter(this, duasConfig.ForArabic));
                duasConfig.isEnglish = false;
                duasConfig.isFrench = false;
                duasConfig.isArabic = true;
                return true;
            case R.id.french:
                gridview.setAdapter(new ImagesAdapter(this, duasConfig.French));
                duasConfig.isEnglish = false;
                duasConfig.isFrench = true;
                duasConfig.isArabic = false;
                return true;
            case R.id.english:
                gridview.setAdapter(new ImagesAdapter(this, duasConfig.English));
                duasConfig.isEnglish = true;
                duasConfig.isFrench = false;
                duasConfig.isArabic = false;
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Scales the drawable to the screen width, keeping its aspect ratio.
    public Drawable ResizeImage(int id) {
        double width = this.getWindowManager().getDefaultDisplay().getWidth();
        // The resource must be a bitmap drawable, or this cast throws ClassCastException.
        BitmapDrawable bitmap = ((BitmapDrawable) getResources().getDrawable(id));
        double originalHeight = bitmap.getBitmap().getHeight();
        double originalWidth = bitmap.getBitmap().getWidth();
        // With a 1080-pixel display and a 540x300 resource, the ratio is 2.0 and the target height
        // is 600; the int casts below drop any fraction.
        double ratio = width / originalWidth;
        double desireHeight = originalHeight * ratio;
        Bitmap earlier = BitmapFactory.decodeResource(getResources(), id);
        earlier = getResizedBitmap(earlier, (int) desireHeight, (int) width);
        return new BitmapDrawable(getResources(), earlier);
    }

    /**
     * Scales x and y independently so the result is exactly newWidth by newHeight, e.g. 540x300 to
     * 1080x600 uses 2.0 on both axes. Passing false skips filtering, so enlarged images are not
     * smoothed.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width,
                height, matrix, false);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.InfoScreen:
                AboutDialog aboutDialog = new AboutDialog(this);
                aboutDialog.show();
                break;
            case R.id.setting:
                // The menu is anchored to the settings button and reports the chosen item to this
                // activity's onMenuItemClick.
                PopupMenu popup = new PopupMenu(this, Settings);
                popup.setOnMenuItemClickListener(this);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.show();
                break;
        }
    }


    /**
     * The cell count and thumbnails come from DuasConfig, while the titles come from the array
     * given at construction. That array must be at least as long as mThumbIds, because getView
     * indexes both by the same position.
     */
    public class ImagesAdapter extends BaseAdapter {
        private LayoutInflater mlayoutInflater;
        private final String[] headerValues;
        private ArabicReshaper reshaper = null;

        public ImagesAdapter(Context context, String[] headervalues) {
            this.mlayoutInflater = LayoutInflater.from(context);
            this.headerValues = headervalues;
        }

        public int getCount() {
            return duasConfig.mThumbIds.length;
        }

        public Object getItem(int position) {
            return duasConfig.mThumbIds[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (this.reshaper != null) {
                this.reshaper = new ArabicReshaper("", true);
            }
            if (this.reshaper == null) {
                this.reshaper = new ArabicReshaper("", true);
            }
            ViewHolder holder = null;

            // A row is inflated only when the grid offers no recycled view, and the Arabic font
            // and right alignment are applied only at that point. The holder is stored as the
            // view's tag so that recycled rows skip the lookups.
            if (convertView == null) {
                convertView = mlayoutInflater.inflate(R.layout.grid_row_view,
                        null);
                holder = new ViewHolder();
                holder.ImgThumb = ((ImageView) convertView
                        .findViewById(R.id.imgThumb));
                holder.ImhText = ((TextView) convertView
                        .findViewById(R.id.imgText));
                if (duasConfig.isArabic) {
                    Typeface font = Farsi.GetFarsiFont(DailyDuaActivity.this);
                    holder.ImhText.setTypeface(font);
                    holder.ImhText.setGravity(Gravity.RIGHT);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Arabic rows show the Farsi-converted title with no number and use the Arabic
            // thumbnail array. Other rows prefix the one-based position, so title X at position 0
            // reads "1.X".
            if (duasConfig.isArabic) {
                holder.ImhText.setText(Farsi.Convert(headerValues[position]));
                holder.ImgThumb.setImageDrawable(ResizeImage(duasConfig.mThumbIdsArabic[position]));
            } else {
                holder.ImgThumb.setImageDrawable(ResizeImage(duasConfig.mThumbIds[position]));
                holder.ImhText.setText((position + 1) + "." + headerValues[position]);
            }
            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the destroy event on to DuasConfig's static hook after the framework's own
        // teardown.
        DuasConfig.onDestory();
    }

    /**
     * Caches a row's image and text views so that each inflated row looks them up only once.
     */
    private class ViewHolder {
        ImageView ImgThumb;
        TextView ImhText;
    }
}
