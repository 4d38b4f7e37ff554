/*
 * Lists font cards in a RecyclerView, mixed with banner ad rows, and marks the tapped card with a
 * tick. Each DK_FontModel's view type picks the row layout: 1 inflates a font card and 2 an ad
 * banner. Tapping a card stores its position in selectedPosition and rebinds every row, so
 * onBindViewHolder shows the tick only on that row. The tap then shows the interstitial that the
 * constructor started loading, if it is ready.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_FontModel;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.List;

public class DK_Font_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DK_FontModel> fontList;
    public int pos;
    InterstitialAd interstitial;
    /**
     * Adapter position of the tapped card. It starts at the int default of 0, so the first row
     * shows the tick before any tap.
     */
    public int selectedPosition;
    Context context;
    DK_FontModel model;

    /**
     * Starts loading a single interstitial as soon as the adapter is built, so it may be ready by
     * the first tap. Only this constructor calls loadAd on it.
     */
    public DK_Font_Adapter(List<DK_FontModel> fontList, Context context) {
        this.fontList = fontList;
        this.context = context;
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.interstitial_full_screen));

        interstitial.loadAd(adRequest);


    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.fonts_recyclerview, parent, false);
                viewHolder = new DK_Font_Adapter.ViewHolder(itemView);
                break;


            case 2:
                itemView = inflater.inflate(R.layout.ads_small, parent, false);
                viewHolder = new DK_Font_Adapter.ViewHolderAdMob(itemView);
                break;

        }

        return viewHolder;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                DK_FontModel font = fontList.get(holder.getAdapterPosition());
                DK_Font_Adapter.ViewHolder viewHolder = (ViewHolder) holder;
                // getCard() must return a drawable resource id, which becomes the card's
                // background.
                viewHolder.cardView.setBackground(viewHolder.fontImage.getResources().getDrawable(font.getCard()));


                if (position == selectedPosition) {

                    viewHolder.tickimg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tickimg.setVisibility(View.GONE);


                }


                break;
        }


    }


    public int getItemCount() {
        return fontList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return fontList.get(position).getViewtype();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView fontImage;


        public MyViewHolder(View view) {
            super(view);
            fontImage = view.findViewById(R.id.fontTv);


        }
    }

    /**
     * Each ad row builds and loads its own banner request when its holder is created, not each
     * time it is bound.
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
        public ImageView fontImage, tickimg;
        CardView cardView;

        ViewHolder(View itemView) {

            super(itemView);
            fontImage = itemView.findViewById(R.id.fontTv);
            tickimg = itemView.findViewById(R.id.tickimg);
            cardView = itemView.findViewById(R.id.cardviewsss);

            // The tick is made visible at once for immediate feedback. notifyDataSetChanged then
            // rebinds every row, which hides the tick on the previously selected card.
            cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tickimg.setVisibility(View.VISIBLE);
                    selectedPosition = getLayoutPosition();
                    notifyDataSetChanged();


                    // The ad is shown only if it has already loaded, so a tap before loading
                    // finishes changes the selection without showing an ad.
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                }
            });

        }
    }


}
