/*
 * Binds the main menu list: each DK_MainModel row gets an ar_main_model card showing its title and
 * image, with a background colour chosen by list position. Unlike the other adapters here, it has
 * a single view type and no ads or selection.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.List;

public class DK_MainActivityHolder extends RecyclerView.Adapter<DK_MainActivityHolder.MyViewHolder> {

    /**
     * Holds the same list object the caller passed in. Item count and binding both read it, so
     * changes the caller makes appear after a notify call.
     */
    private List<DK_MainModel> menuList;

    Context context;


    public DK_MainActivityHolder(List<DK_MainModel> menuList, Context context) {
        this.menuList = menuList;

        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ar_main_model, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // The colour depends on list position, not on the model. Positions 0 to 7 map to colo1 to
        // colo8, so position 2 gets colo3. Position 8 or higher matches no case, so no colour is
        // set here.
        switch (position) {

            case 0:

                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo1));
                break;

            case 1:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo2));
                break;
            case 2:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo3));

                break;
            case 3:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo4));

                break;
            case 4:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo5));


                break;
            case 5:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo6));

                break;
            case 6:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo7));

                break;

            case 7:
                holder.imglayout.setBackgroundColor(context.getResources().getColor(R.color.colo8));

                break;

        }

        // getImage() is used as a drawable resource id for setImageResource.
        DK_MainModel row = menuList.get(position);
        holder.title.setText(row.getTitle());
        holder.image.setImageResource(row.getImage());


    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Looks up the title text, the icon and the layout that receives the position colour, once for
     * each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView image;
        RelativeLayout imglayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt);
            image = view.findViewById(R.id.img);
            imglayout = view.findViewById(R.id.imglayout);
        }
    }
}
