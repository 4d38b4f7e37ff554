/*
 * Shows keyboard theme previews in a RecyclerView mixed with banner ad rows, and saves the tapped
 * theme's position to the default SharedPreferences. Each DK_ThemeModel's view type picks the
 * layout: 1 for a theme card and 2 for an ad banner. selectedPosition starts from the value the
 * caller passes and decides which card shows a tick. A tap either saves at once or, when an
 * interstitial is loaded, shows the ad and saves from its listener after the ad closes, then
 * reloads the next ad.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.ArrayList;

public class DK_ThemeAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DK_ThemeModel> themeList;
    public int selectedPosition;
    public int pos;
    Context context;
    DK_ThemeModel model;
    private SharedPreferences mSharedPreferences;
    InterstitialAd interstitial;

    /**
     * The caller passes the row that should start with the tick. A value that matches no theme row
     * leaves every tick hidden.
     */
    public DK_ThemeAdapters(ArrayList<DK_ThemeModel> themeList, int selectedPosition, Context context) {
        this.themeList = themeList;
        this.selectedPosition = selectedPosition;
        this.context = context;
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial = new InterstitialAd(this.context);
        interstitial.setAdUnitId(this.context.getString(R.string.interstitial_full_screen));

            interstitial.loadAd(adRequest);
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.ar_theme_model, parent, false);
                viewHolder = new DK_ThemeAdapters.ViewHolder(itemView);
                break;


            case 2:
                itemView = inflater.inflate(R.layout.ads_small, parent, false);
                viewHolder = new DK_ThemeAdapters.ViewHolderAdMob(itemView);
                break;

        }

        return viewHolder;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1:

                // Each bind overwrites the shared model field with this row's model. getTheme() is
                // a drawable resource id for the preview.
                model = themeList.get(holder.getAdapterPosition());
                DK_ThemeAdapters.ViewHolder viewHolder = (DK_ThemeAdapters.ViewHolder) holder;
                viewHolder.view_theme.setImageResource(model.getTheme());


                if (position == selectedPosition) {

                    viewHolder.tickimg.setVisibility(View.VISIBLE);


                } else {
                    viewHolder.tickimg.setVisibility(View.GONE);


                }


                break;
        }


    }


    public int getItemCount() {
        return themeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return themeList.get(position).getViewtype();
    }



    /**
     * Each ad row loads its own banner when its holder is created.
     */
    public class ViewHolderAdMob extends RecyclerView.ViewHolder {
        AdView mAdView;

        ViewHolderAdMob(View itemView) {

            super(itemView);
            mAdView = itemView.findViewById(R.id.addViewrec);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            mAdView.loadAd(adRequest);

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView view_theme, tickimg;

        CardView cardView;

        ViewHolder(View itemView) {

            super(itemView);
            view_theme = itemView.findViewById(R.id.view_theme);
            tickimg = itemView.findViewById(R.id.tickimg);
            cardView = itemView.findViewById(R.id.cardView);


            cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // There are two paths. If an ad is ready, the interstitial is shown and the
                    // selection is left unchanged for now. Otherwise the position is written
                    // straight away under "theme", "customTheme" is set to false, and the list
                    // rebinds.
                    if (interstitial.isLoaded()) {
                      interstitial.show();

                    } else {

                        selectedPosition = getLayoutPosition();

                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putInt("theme", selectedPosition);
                        editor.putBoolean("customTheme", false);
                        // commit writes synchronously, so both keys are stored before the list
                        // rebinds.
                        editor.commit();


                        notifyDataSetChanged();

                    }
                    // The theme is saved once the shown interstitial is closed
                    interstitial.setAdListener(new AdListener() {
                        // Each tap installs a new listener that replaces the previous one, so the
                        // close event saves the row of the card tapped last. getLayoutPosition is
                        // read when the ad closes, not when the card was tapped.
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Starts loading the next interstitial so that a later tap can show an
                            // ad again.
                            interstitial.loadAd(new AdRequest.Builder().build());

                            // Unlike the direct path, this one rebinds the list before writing the
                            // preferences. Both paths end with the same "theme" and "customTheme"
                            // values.
                            selectedPosition = getLayoutPosition();

                            notifyDataSetChanged();

                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putInt("theme", selectedPosition);
                            editor.putBoolean("customTheme", false);
                            editor.commit();

                        }
                    });
                }
            });

        }
    }
    }
