/*
 * Fills RecyclerView rows with a category name and a bundled asset image, and tapping a row opens
 * MainActivity for that category. The name array and the image-path list are read at the same
 * position, so they must stay aligned index for index.
 */
package com.tj2611.craygif.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.tj2611.craygif.R;
import com.tj2611.craygif.ui.MainActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    Context mContext;
    String[] mArrCategory;
    ArrayList<String> mArrImagePath;

    public CategoryAdapter(Context context,String[] arrCategory,ArrayList<String> imagePath){
        mContext=context;
        mArrCategory=arrCategory;
        mArrImagePath=imagePath;
    }

    @NonNull
    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txtCategoryName.setText(mArrCategory[position]);
        String imageUrl = "file:///android_asset/category/"+mArrImagePath.get(position);
        Glide.with(mContext).load(imageUrl).into(holder.imgCategory);

        holder.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent=new Intent(mContext, MainActivity.class);
                // CAT carries the lower-cased name, so "Dance" is sent as "dance", while TITLE
                // keeps the original casing for display.
                mIntent.putExtra("CAT",mArrCategory[position].toLowerCase());
                mIntent.putExtra("TITLE",mArrCategory[position]);
              mContext.startActivity(mIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list, so the category array must hold at least as
        // many entries or binding throws ArrayIndexOutOfBoundsException.
        return mArrImagePath.size();
    }

    /**
     * Holds each row's views, found once per inflated row, so that later binds skip repeated
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public AppCompatTextView txtCategoryName;
        public ImageView imgCategory;
        public RelativeLayout rlCategory;
        public MyViewHolder(View view) {
            super(view);

            txtCategoryName=view.findViewById(R.id.txt_category_name);
            imgCategory=view.findViewById(R.id.img_category);
            rlCategory=view.findViewById(R.id.rl_category);
        }
    }
}
