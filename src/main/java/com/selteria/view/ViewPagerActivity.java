/*
 * Shows a swipeable set of dua pages. It starts at the entry index passed in the launching
 * intent's "id" extra and uses English, French or Arabic according to the flags in the shared
 * DuasConfig instance. onCreate picks the label and translation arrays for the active language,
 * builds the inner adapter, and attaches it to the pager and the title indicator. For each page
 * the adapter inflates one of four layouts by entry index, fills text and images from config
 * arrays, and plays sound clips when images are tapped. One MediaPlayer field is shared by the
 * activity and the adapter, and each path that starts a clip first stops and releases the previous
 * one.
 */
package com.selteria.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selteria.arabicreshaper.ArabicReshaper;
import com.selteria.arabicreshaper.Farsi;
import com.selteria.config.DuasConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.osratouna.dailydua.R;

public class ViewPagerActivity extends Activity {

	/**
	 * Public so the adapter's click handler can read the visible page index with getCurrentItem
	 * when choosing a sound.
	 */
	public ViewPager pager;
	private ViewPagerAdapter adapter;
	private DuasConfig config;
	private AdView mAdView;
	/**
	 * Set true when the reference popup opens and false when the popup is touched; while true, the
	 * pager's touch listener swallows events so the user cannot swipe pages behind the popup.
	 */
	private boolean isShowingReference = false;
	/**
	 * The single playback instance for every page. It is null when nothing is loaded; each
	 * completion listener stops, releases and nulls it so the next tap starts from null.
	 */
	private MediaPlayer duaPlayer = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pagerlayout);
		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Bundle extras = this.getIntent().getExtras();
		// The launching intent must carry extras, or this line throws; getInt returns 0 when the
		// "id" key is absent, so the pager then starts at the first entry.
		int camePostion = extras.getInt("id");
		config = DuasConfig.getInstance();
		// English is checked before French, and any other state falls back to Arabic labels with a
		// null translation array, which makes the adapter skip every translation lookup.
		if (config.isEnglish) {
			adapter = new ViewPagerAdapter(this, config.English, camePostion,
					config.EnglishTranslation);
		} else if (config.isFrench) {
			adapter = new ViewPagerAdapter(this, config.French, camePostion,
					config.FrenchTranslation);
		} else {
			adapter = new ViewPagerAdapter(this, config.ForArabic,
					camePostion, null);
		}

		pager = (ViewPager) this.findViewById(R.id.viewpager);

		TitlePageIndicator indicator = (TitlePageIndicator) this
				.findViewById(R.id.indicator);

		// set the adapter
		if (adapter != null) {
			pager.setAdapter(adapter);
		}
		// The indicator is linked after the pager already has its adapter, so the pager it
		// receives can already supply pages.
		indicator.setViewPager(pager);

		// Block paging while the reference popup is shown
		pager.setOnTouchListener(new OnTouchListener() {
			// Returning true consumes the touch so ViewPager never sees the swipe; returning false
			// leaves paging to the pager as normal.
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowingReference) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Page p shows entry currentPosition + p. The adapter also acts as the click listener for the
	 * home, reference and sound images on every page. Fields such as home, lable, actor and
	 * message are overwritten by each instantiateItem call, so they point at the views of the page
	 * built most recently, not necessarily the visible one.
	 */
	private class ViewPagerAdapter extends PagerAdapter implements
			OnClickListener, TitleProvider {

		private final Context context;
		/**
		 * Index of the first entry shown; it is fixed at construction and is the offset added to
		 * every page index.
		 */
		private int currentPosition;
		private LayoutInflater mlayoutInflater;
		/**
		 * Entry labels for the active language; their length bounds the page count and every label
		 * lookup.
		 */
		private String[] lables;
		private Button home;
		private Button reference;
		private TextView lable;
		private ImageView actor;
		private ImageView azan;
		private ImageView remember;
		private DuasConfig config;
		private ImageView lesson;
		/**
		 * Null in Arabic mode, so every use is guarded by a null check.
		 */
		private String translation[];
		private TextView translationText;
		private TextView message;

		private PopupWindow referencePopup = null;
		/**
		 * Page index from the most recent instantiateItem call, read later by destroyItem to
		 * adjust newPosition.
		 */
		private int pagerPosition;
		private ArabicReshaper reshaper = null;
		/**
		 * Entry index of the first page ever built, captured once through the isFirstTime flag and
		 * compared against in destroyItem.
		 */
		private int viewPosition;

		public ViewPagerAdapter(Context context, String[] lables,
				int currentposition, String translation[]) {
			this.context = context;
			this.translation = translation;
			this.lables = lables;
			this.currentPosition = currentposition;
			mlayoutInflater = LayoutInflater.from(context);

			config = DuasConfig.getInstance();

		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// instantiateItem returns the inflated page view itself as the key, so a page matches
			// only its own view.
			return v.equals(o);
		}

		@Override
		public int getCount() {
			// Counts only the entries from the start entry onward. For example, 40 labels with
			// start 34 gives 6 pages, and the last page shows entry 39; a start equal to the label
			// count gives zero pages.
			return lables.length - currentPosition;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
			// Any page removal stops the shared clip, including off-screen neighbours that
			// ViewPager drops during a swipe, so audio does not keep playing for a page that is
			// gone.
			if (duaPlayer != null) {
				duaPlayer.stop();
				duaPlayer.release();
				duaPlayer = null;
			}
			Log.e("newPosition", newPosition + "");
			Log.e("pagerPosition", pagerPosition + "");
			Log.e("desPosition", position + "");

			// Rewrites the shared newPosition from the last built page, the destroyed page and the
			// start entry. For example, start 0, last built page 2 and destroyed page 2 give 1;
			// newPosition 35 becomes 36; a case that matches no branch adds 2.
			if (pagerPosition == 0 && position == 2
					&& currentPosition == 0) {
				newPosition = 1;

			} else if (pagerPosition == 2 && position == 2
					&& currentPosition == 0) {
				newPosition = 1;
			} else if (newPosition == 35) {
				newPosition = newPosition + 1;
			} else if (currentPosition == viewPosition && position == 2
					&& pagerPosition == 0) {
				newPosition = newPosition - 1;
			} else if (currentPosition == viewPosition && position == 2
					&& pagerPosition == 2) {
				newPosition = newPosition - 1;
			} else {
				newPosition = newPosition + 2;
			}

		}

		// Create the page for the given position
		@Override
		public Object instantiateItem(View collection, int position) {
			// Remembered so destroyItem can tell which page was built last.
			pagerPosition = position;
			if (reshaper != null) {
				reshaper = new ArabicReshaper("", true);
			}
			if (reshaper == null) {
				reshaper = new ArabicReshaper("", true);
			}

			// Building any page, which ViewPager also does for neighbours after a swipe, stops and
			// releases whatever clip is playing.
			if (duaPlayer != null) {
				duaPlayer.stop();
				duaPlayer.release();
				duaPlayer = null;
			}
			View mContentView = null;
			// newPosition is one field shared by all pages. ViewPager also builds neighbouring
			// pages, so after a swipe it may hold a neighbour's entry rather than the visible one.
			newPosition = currentPosition + position;
			// Only the first call records viewPosition; the flag is cleared at once, so later
			// pages leave it unchanged for the life of the activity.
			if (isFirstTime) {
				viewPosition = newPosition;
				isFirstTime = false;
			}
			Log.e("InsNewPos", newPosition + "");
			Log.e("InsPagPos", position + "");
			// Dispatches on the 1-based entry number newPosition + 1: entries 8, 12 and 22 get
			// dedicated layouts and all others use duaview. For example, start 5 and page 2 give
			// newPosition 7, entry number 8, so the duaviewpart8 layout is used.
			if (newPosition + 1 == 8) {
				{
					// The page is added to the pager here and returned at the end, so the same
					// view is both shown and used as the page key.
					mContentView = mlayoutInflater.inflate(
							R.layout.duaviewpart8, null);
					((ViewPager) collection).addView(mContentView, 0);

					// Both buttons route to this adapter's onClick, where home stops audio and
					// finishes and reference opens the popup.
					home = (Button) mContentView.findViewById(R.id.home);
					reference = (Button) mContentView
							.findViewById(R.id.reference);
					home.setOnClickListener(this);
					reference.setOnClickListener(this);

					lable = (TextView) mContentView.findViewById(R.id.lable);
					actor = (ImageView) mContentView.findViewById(R.id.actor);
					lesson = (ImageView) mContentView.findViewById(R.id.lesson);
					translationText = (TextView) mContentView
							.findViewById(R.id.translation);

					// Arabic labels get the Farsi typeface and go through Farsi.Convert before
					// display; the other languages set the raw label.
					if (config.isArabic) {
						Typeface typeFace = Farsi.GetFarsiFont(ViewPagerActivity.this);
						lable.setTypeface(typeFace);
						lable.setText(Farsi
								.Convert(lables[newPosition]));
					} else {
						lable.setText(lables[newPosition]);
					}

					// Image arrays are indexed by the same entry index as the labels, so they need
					// an element at every index the pager can reach.
					actor.setBackgroundResource(config.mThumbIds[newPosition]);

					Drawable draw = getResources().getDrawable(
							config.lessonPhoto[newPosition]);
					lesson.setBackgroundDrawable(draw);
					// A tap here reaches the R.id.lesson case of onClick, which plays the sound
					// for the visible entry rather than for newPosition.
					lesson.setOnClickListener(ViewPagerAdapter.this);

					if (translation != null) {
						translationText.setText(translation[newPosition]);
					}

					ImageView img2 = (ImageView) mContentView
							.findViewById(R.id.lesson2);
					draw = getResources().getDrawable(R.drawable.photo82);
					img2.setBackgroundDrawable(draw);
					// This second image plays the dua8_2 clip through the lesson2 case of onClick.
					img2.setOnClickListener(this);

					TextView TransLator2 = (TextView) mContentView
							.findViewById(R.id.translation2);
					message = (TextView) mContentView
							.findViewById(R.id.message);

					// The second passage is filled per language; Arabic instead hides both
					// translation views and shows only the converted message text.
					if (config.isEnglish) {
						TransLator2.setText("In the name of Allah in it\u2019s beginning and end.");
						message.setText("\u2026and if you forget to say it before starting, then you should say (when you remember)");
					} else if (config.isArabic) {
						translationText.setVisibility(View.GONE);
						TransLator2.setVisibility(View.GONE);

						Typeface typeFace = Farsi.GetFarsiFont(ViewPagerActivity.this);
						message.setTypeface(typeFace);
						message.setText(Farsi
								.Convert("\u0641\u0625\u0646 \u0646\u0633\u064a \u0623\u0646 \u064a\u0630\u0643\u0631 \u0627\u0644\u0644\u0647 \u0641\u064a \u0623\u0648\u0644\u0647\u060c \u0641\u0644\u064a\u0642\u0644"));
						// Right gravity aligns the right-to-left Arabic text to the reading edge.
						message.setGravity(Gravity.RIGHT);

					} else if (config.isFrench) {
						TransLator2.setText("Au nom d\u2019Allah, au d\u00e9but et \u00e0 la fin.");
						message
								.setText("Et s'il oublie d'invoquer le nom d'Allah au d\u00e9but qu'il dise");
					}

				}

			} else if (newPosition + 1 == 12) {
				{
					mContentView = mlayoutInflater.inflate(
							R.layout.duaviewpart15, null);
					((ViewPager) collection).addView(mContentView, 0);

					home = (Button) mContentView.findViewById(R.id.home);
					reference = (Button) mContentView
							.findViewById(R.id.reference);
					home.setOnClickListener(this);
					reference.setOnClickListener(this);

					lable = (TextView) mContentView.findViewById(R.id.lable);
					actor = (ImageView) mContentView.findViewById(R.id.actor);

					if (config.isArabic) {
						Typeface typeFace = Farsi
								.GetFarsiFont(ViewPagerActivity.this);
						lable.setTypeface(typeFace);
						lable.setText(Farsi
								.Convert(lables[newPosition]));
						// Arabic uses the separate mThumbIdsArabic array for this entry's picture,
						// while the other languages use mThumbIds.
						actor.setBackgroundResource(config.mThumbIdsArabic[newPosition]);
					} else {
						lable.setText(lables[newPosition]);
						actor.setBackgroundResource(config.mThumbIds[newPosition]);
					}

					azan = ((ImageView) mContentView
							.findViewById(R.id.azan));
					Drawable draw = getResources().getDrawable(
							R.drawable.photo12);
					azan.setBackgroundDrawable(draw);
					// Tapping the azan image reaches the R.id.azan case of onClick, which plays
					// dua12.
					azan.setOnClickListener(this);

					LinearLayout azanLayout = (LinearLayout) mContentView
							.findViewById(R.id.azantrans);
					TextView AzanTranslator = (TextView) mContentView
							.findViewById(R.id.translation1);
					TextView AzanTranslator2 = (TextView) mContentView
							.findViewById(R.id.translation2);
					TextView AzanTranslator3 = (TextView) mContentView
							.findViewById(R.id.translation3);
					TextView AzanTranslator4 = (TextView) mContentView
							.findViewById(R.id.translation4);
					TextView AzanTranslator5 = (TextView) mContentView
							.findViewById(R.id.translation5);
					TextView AzanTranslator6 = (TextView) mContentView
							.findViewById(R.id.translation6);
					TextView AzanTranslator7 = (TextView) mContentView
							.findViewById(R.id.translation7);
					TextView AzanTranslator8 = (TextView) mContentView
							.findViewById(R.id.translation8);
					TextView AzanTranslator9 = (TextView) mContentView
							.findViewById(R.id.translation9);
					TextView AzanTranslator10 = (TextView) mContentView
							.findViewById(R.id.translation10);

					TextView AzanTranslator11 = (TextView) mContentView
							.findViewById(R.id.translation11);
					TextView AzanTranslator12 = (TextView) mContentView
							.findViewById(R.id.translation12);
					TextView AzanTranslator13 = (TextView) mContentView
							.findViewById(R.id.translation13);
					TextView AzanTranslator14 = (TextView) mContentView
							.findViewById(R.id.translation14);

					// Fills fourteen translation lines from indices 0 to 13, so azanEnglish and
					// azanFrench each need at least 14 elements; Arabic hides the whole azantrans
					// block instead.
					if (config.isEnglish) {
						AzanTranslator.setText(config.azanEnglish[0]);
						AzanTranslator2.setText(config.azanEnglish[1]);
						AzanTranslator3.setText(config.azanEnglish[2]);
						AzanTranslator4.setText(config.azanEnglish[3]);
						AzanTranslator5.setText(config.azanEnglish[4]);

						AzanTranslator6.setText(config.azanEnglish[5]);
						AzanTranslator7.setText(config.azanEnglish[6]);
						AzanTranslator8.setText(config.azanEnglish[7]);
						AzanTranslator9.setText(config.azanEnglish[8]);
						AzanTranslator10.setText(config.azanEnglish[9]);

						AzanTranslator11.setText(config.azanEnglish[10]);
						AzanTranslator12.setText(config.azanEnglish[11]);
						AzanTranslator13.setText(config.azanEnglish[12]);
						AzanTranslator14.setText(config.azanEnglish[13]);
					} else if (config.isFrench) {
						AzanTranslator.setText(config.azanFrench[0]);
						AzanTranslator2.setText(config.azanFrench[1]);
						AzanTranslator3.setText(config.azanFrench[2]);
						AzanTranslator4.setText(config.azanFrench[3]);
						AzanTranslator5.setText(config.azanFrench[4]);
						AzanTranslator6.setText(config.azanFrench[5]);
						AzanTranslator7.setText(config.azanFrench[6]);
						AzanTranslator8.setText(config.azanFrench[7]);
						AzanTranslator9.setText(config.azanFrench[8]);
						AzanTranslator10.setText(config.azanFrench[9]);

						AzanTranslator11.setText(config.azanFrench[10]);
						AzanTranslator12.setText(config.azanFrench[11]);
						AzanTranslator13.setText(config.azanFrench[12]);
						AzanTranslator14.setText(config.azanFrench[13]);
					} else {
						azanLayout.setVisibility(View.GONE);
					}

				}

			} else

			if (newPosition + 1 == 22) {
				{
					mContentView = mlayoutInflater.inflate(
							R.layout.duaviewpart22, null);
					((ViewPager) collection).addView(mContentView, 0);

					home = (Button) mContentView.findViewById(R.id.home);
					reference = (Button) mContentView
							.findViewById(R.id.reference);
					home.setOnClickListener(this);
					reference.setOnClickListener(this);

					lable = (TextView) mContentView.findViewById(R.id.lable);
					actor = (ImageView) mContentView.findViewById(R.id.actor);
					lesson = (ImageView) mContentView.findViewById(R.id.lesson);
					translationText = (TextView) mContentView
							.findViewById(R.id.translation);

					if (config.isArabic) {
						Typeface typeFace = Farsi
								.GetFarsiFont(ViewPagerActivity.this);
						lable.setTypeface(typeFace);
						lable.setText(Farsi
								.Convert(lables[newPosition]));
						// In Arabic the lesson image is set but translationText is left untouched
						// here, and its tap listener is attached once both branches are done.
						actor.setBackgroundResource(config.mThumbIdsArabic[newPosition]);

						Drawable draw = getResources().getDrawable(
								R.drawable.photo22);
						lesson.setBackgroundDrawable(draw);
					} else {
						lable.setText(lables[newPosition]);
						actor.setBackgroundResource(config.mThumbIds[newPosition]);

						Drawable draw = getResources().getDrawable(
								R.drawable.photo22);
						lesson.setBackgroundDrawable(draw);
						lesson.setOnClickListener(this);

						if (translation != null) {
							translationText.setText(translation[newPosition]);
						}
					}

					// Set after the language branch so the lesson image is clickable in Arabic
					// too; in other languages the listener is simply set a second time.
					lesson.setOnClickListener(this);

					ImageView img2 = (ImageView) mContentView
							.findViewById(R.id.lesson22_1);
					Drawable draw = getResources().getDrawable(R.drawable.photo221);
					img2.setBackgroundDrawable(draw);
					// lesson22_1 and lesson3 map to the dua22_2 and dua22_3 clips in onClick.
					img2.setOnClickListener(this);

					TextView TransLator2 = (TextView) mContentView
							.findViewById(R.id.translation2);

					ImageView img3 = (ImageView) mContentView
							.findViewById(R.id.lesson3);
					draw = getResources().getDrawable(R.drawable.photo222);
					img3.setBackgroundDrawable(draw);
					img3.setOnClickListener(this);

					TextView TransLator3 = (TextView) mContentView
							.findViewById(R.id.translation3);

					message = (TextView) mContentView
							.findViewById(R.id.message1);
					TextView message2 = (TextView) mContentView
							.findViewById(R.id.message2);

					// English and French reuse message1 and message2, while Arabic swaps both
					// references to the separate Arabic views before filling them.
					if (config.isEnglish) {
						TransLator2.setText(config.englishpart22[0]);
						TransLator3.setText(config.englishpart22[1]);
						message.setText(config.messageEnglishpart22[0]);
						message2.setText(config.messageEnglishpart22[1]);

					} else if (config.isArabic) {
						translationText.setVisibility(View.GONE);
						TransLator2.setVisibility(View.GONE);
						TransLator3.setVisibility(View.GONE);

						// Arabic switches to separate message views, which start hidden.
						message = (TextView) mContentView
								.findViewById(R.id.message1arabic);
						message2 = (TextView) mContentView
								.findViewById(R.id.message2arabic);
						message.setVisibility(View.VISIBLE);
						message2.setVisibility(View.VISIBLE);

						Typeface typeFace = Farsi
								.GetFarsiFont(ViewPagerActivity.this);
						message.setTypeface(typeFace);
						message.setText(Farsi
								.Convert(config.messageArabicpart22[0]));

						message2.setTypeface(Farsi.GetFarsiFont(ViewPagerActivity.this));
						message2.setText(Farsi
								.Convert(config.messageArabicpart22[1]));

					} else if (config.isFrench) {
						TransLator2.setText(config.frenchpart22[0]);
						message
								.setText(config.messagefrenchpart22[0]);

						TransLator3.setText(config.frenchpart22[1]);
						message2
								.setText(config.messagefrenchpart22[1]);
					}
				}

			} else {
				{
					mContentView = mlayoutInflater.inflate(R.layout.duaview,
							null);
					((ViewPager) collection).addView(mContentView, 0);

					home = (Button) mContentView.findViewById(R.id.home);
					reference = (Button) mContentView
							.findViewById(R.id.reference);
					home.setOnClickListener(this);
					reference.setOnClickListener(this);

					lable = (TextView) mContentView.findViewById(R.id.lable);
					actor = (ImageView) mContentView.findViewById(R.id.actor);
					// Declared locally, so generic pages leave the adapter's lesson field pointing
					// at the last special page's image.
					ImageView lesson = (ImageView) mContentView.findViewById(R.id.lesson);
					translationText = (TextView) mContentView
							.findViewById(R.id.translation);
					remember = (ImageView) mContentView
							.findViewById(R.id.message);
					// The reminder image is made visible only for entry number 21; on other
					// generic pages it keeps its layout default.
					if (newPosition + 1 == 21) {
						Drawable rememberPhoto = getResources().getDrawable(
								R.drawable.message);
						remember.setBackgroundDrawable(rememberPhoto);
						remember.setVisibility(View.VISIBLE);
					}

					Log.e("newPosition", newPosition + "");

					if (config.isArabic) {
						Typeface typeFace = Farsi
								.GetFarsiFont(ViewPagerActivity.this);
						lable.setTypeface(typeFace);
						lable.setText(Farsi
								.Convert(lables[newPosition]));
						// Generic pages set the picture with setImageResource, unlike the special
						// layouts, which set it as a background.
						actor.setImageResource(config.mThumbIdsArabic[newPosition]);

						Drawable draw = getResources().getDrawable(
								config.lessonPhotoArabic[newPosition]);

						lesson.setBackgroundDrawable(draw);
						translationText.setVisibility(View.GONE);
					} else {
						lable.setText(lables[newPosition]);
						actor.setImageResource(config.mThumbIds[newPosition]);

						BitmapFactory.decodeResource(
								getResources(),
								config.lessonPhoto[newPosition]);

						Drawable draw = getResources().getDrawable(
								config.lessonPhoto[newPosition]);
						lesson.setBackgroundDrawable(draw);
						lesson.setScaleType(ScaleType.CENTER);

						if (translation != null) {
							// Entry 21 gets an extra instruction line before its translation in
							// English and French; every other entry shows the translation alone.
							if (config.isEnglish && newPosition + 1 == 21) {
								String pos21 = "Place your hand at the site of the pain and say:\n"
										+ translation[newPosition];
								translationText.setText(pos21);
							} else if (config.isFrench && newPosition + 1 == 21) {
								String pos21 = "Pose ta main sur l\u2019endroit douloureux et dis :\n"
										+ translation[newPosition];
								translationText.setText(pos21);
							} else {
								translationText.setText(translation[newPosition]);
							}
						}

					}

					// With start entry 34, page 0 (entry 34) plays dua35, and page 1 (entry 35)
					// plays dua34 in Arabic or dua36 otherwise. These listeners replace the
					// adapter's generic lesson handling for those two pages only.
					if (currentPosition == 34 && position == 0) {
						lesson.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								if (duaPlayer != null) {
									duaPlayer.stop();
									duaPlayer.release();
									duaPlayer = null;
								}

								duaPlayer = MediaPlayer.create(
										ViewPagerActivity.this, R.raw.dua35);
								duaPlayer.start();
								// The completion listener stops, releases and nulls the shared
								// player so the next tap or page change finds it empty.
								duaPlayer
										.setOnCompletionListener(new OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer m) {
												duaPlayer.stop();
												duaPlayer.release();
												duaPlayer = null;

											}
										});
							}
						});
					} else if (currentPosition == 34 && position == 1) {
						lesson.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								if (duaPlayer != null) {
									duaPlayer.stop();
									duaPlayer.release();
									duaPlayer = null;
								}
								if (config.isArabic) {
									duaPlayer = MediaPlayer.create(
											ViewPagerActivity.this, R.raw.dua34);
								} else {

									duaPlayer = MediaPlayer.create(
											ViewPagerActivity.this, R.raw.dua36);
								}
								duaPlayer.start();
								duaPlayer
										.setOnCompletionListener(new OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer m) {
												duaPlayer.stop();
												duaPlayer.release();
												duaPlayer = null;

											}
										});
							}
						});
					}

					else {
						// All other generic pages use the adapter's lesson case, which picks the
						// sound from the config sound arrays.
						lesson.setOnClickListener(this);
					}
				}
			}

			// This view is the object ViewPager later passes back to isViewFromObject and
			// destroyItem.
			return mContentView;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {

		}

		/**
		 * Page index p shows entry currentPosition + p, as in instantiateItem.
		 */
		public String getTitle(int index) {
			return lables[currentPosition + index];
		}

		@Override
		public void onClick(View clicked) {
			// Home is handled before the switch, stopping audio and then closing the activity, so
			// no case below runs for it.
			if (clicked.getId() == R.id.home) {
				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}
				finish();
				return;
			}
			switch (clicked.getId()) {
			case R.id.azan:
				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}
				duaPlayer = MediaPlayer.create(ViewPagerActivity.this,
						R.raw.dua12);
				duaPlayer.start();
				duaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						duaPlayer.stop();
						duaPlayer.release();
						duaPlayer = null;
					}

				});
				break;
			// A single lesson id is shared by many pages, so the sound is chosen from the pager's
			// visible index and not from the view that was clicked.
			case R.id.lesson:
				Log.e("lesson click", "yes");
				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}

				Log.e("newPosition player", newPosition + "");
				// The sound is read at the entry of the page shown, the one tapped.
				if (config.isArabic) {

					// Example: start 10 with visible page 3 plays SoundFilesArabic[13].
					duaPlayer = MediaPlayer
							.create(
									ViewPagerActivity.this,
									config.SoundFilesArabic[currentPosition + pager.getCurrentItem()]);
				}
				// For start entry 33 on page 1 (entry 34), dua35 is chosen in both languages.
				if (currentPosition == 33 && pager.getCurrentItem() == 1) {
					if (duaPlayer != null) {
						duaPlayer.release();
					}
					duaPlayer = MediaPlayer.create(ViewPagerActivity.this,
							R.raw.dua35);
				} else if (!config.isArabic) {
					duaPlayer = MediaPlayer
							.create(
									ViewPagerActivity.this,
									config.SoundFiles[currentPosition + pager.getCurrentItem()]);
				}
				// Exactly one branch above has assigned a player by this point, whichever language
				// is active.
				duaPlayer.start();
				duaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						duaPlayer.stop();
						duaPlayer.release();
						duaPlayer = null;
					}

				});
				break;

			case R.id.lesson2:
				Log.e("lesson2 click", "yes");
				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}
				duaPlayer = MediaPlayer.create(ViewPagerActivity.this,
						R.raw.dua8_2);
				duaPlayer.start();
				duaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						duaPlayer.stop();
						duaPlayer.release();
						duaPlayer = null;
					}

				});
				break;
			case R.id.lesson22_1:

				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}

				duaPlayer = MediaPlayer.create(ViewPagerActivity.this,
						R.raw.dua22_2);
				duaPlayer.start();
				duaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						duaPlayer.stop();
						duaPlayer.release();
						duaPlayer = null;
					}

				});
				break;
			case R.id.lesson3:
				if (duaPlayer != null) {
					duaPlayer.stop();
					duaPlayer.release();
					duaPlayer = null;
				}

				duaPlayer = MediaPlayer.create(ViewPagerActivity.this,
						R.raw.dua22_3);
				duaPlayer.start();
				duaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						duaPlayer.stop();
						duaPlayer.release();
						duaPlayer = null;
					}

				});
				break;

			case R.id.reference:
				// The flag stops a second tap from stacking another popup while one is already
				// open.
				if (!isShowingReference) {
				View view= mlayoutInflater.inflate(R.layout.referencepreview, null, false);
				TextView referenceText=(TextView)view.findViewById(R.id.referenceText);
				referenceText.setText("My name is khan and i am not terroist");
				referencePopup = new PopupWindow(context);
				referencePopup.setContentView(view);
				referencePopup.setHeight(LayoutParams.WRAP_CONTENT);
				referencePopup.setWidth(LayoutParams.WRAP_CONTENT);
				// The popup is shown at the top of the screen with zero offsets.
				referencePopup.showAtLocation(view, Gravity.TOP,
						0, 0);
				referencePopup.setTouchable(true);
					isShowingReference = true;
					// Any touch delivered to the popup dismisses it and clears the flag, which
					// lets the pager's touch listener allow swipes again; returning true consumes
					// that touch.
					referencePopup.setTouchInterceptor(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							referencePopup.dismiss();
							isShowingReference = false;
							return true;
						}
					});
				}
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		// Audio is released before finishing, so a clip cannot keep playing after the screen
		// closes.
		if(duaPlayer!=null){
			duaPlayer.stop();
			duaPlayer.release();
			duaPlayer = null;
		}
		
		
		
		finish();
	}

	/**
	 * Audio and the ad view are released when the activity goes.
	 */
	@Override
	protected void onDestroy() {
		if (duaPlayer != null) {
			duaPlayer.stop();
			duaPlayer.release();
			duaPlayer = null;
		}
		// The ad view is destroyed before the superclass teardown, after audio is released.
		mAdView.destroy();
		super.onDestroy();
	}
	/**
	 * Overloads by a String parameter and returns the argument prefixed with "2x"; it does no
	 * resource lookup.
	 */
	private String getString(String residID) {
		return "2x"+residID;
	}
	/**
	 * Starts true and is cleared by the first instantiateItem call, so viewPosition is captured
	 * only once per activity instance.
	 */
	public boolean isFirstTime =true;
	/**
	 * Entry index of the page being built. instantiateItem sets it to currentPosition + position
	 * and destroyItem adjusts it, so its value depends on the order of those calls.
	 */
	private int newPosition=0;
}
