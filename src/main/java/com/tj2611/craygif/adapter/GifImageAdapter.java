/*
 * Shows Giphy GIF results as tiles. Each bind shows a spinner, loads the item's still image with
 * Glide and sets the title. A tap opens ViewGifActivity with the original GIF URL, title and id.
 * The list is kept as passed in, so whoever changes it must call the RecyclerView notify methods
 * afterwards.
 */
package com.tj2611.craygif.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tj2611.craygif.R;
import com.tj2611.craygif.model.GiphyImageModel;
import com.tj2611.craygif.ui.ViewGifActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class GifImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<GiphyImageModel> arrGifImages;

    public GifImageAdapter(Context context, ArrayList<GiphyImageModel> gifImages) {
        arrGifImages = gifImages;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GifImageAdapter.PhotoVH(
                LayoutInflater.from(mContext).inflate(R.layout.item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PhotoVH photoVH=(PhotoVH) holder;
        // The spinner is shown at the start of every bind because a recycled tile may still have
        // it hidden from an earlier load; each branch below hides it again.
        photoVH.progressBar.setVisibility(View.VISIBLE);

        // A still URL is fetched only if it contains "http". Otherwise the bundled ic_loading
        // drawable is shown and the spinner is hidden at once.
        if(arrGifImages.get(position).getStillGifUrl().contains("http")){
            String url = arrGifImages.get(position).getStillGifUrl();

           Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    photoVH.progressBar.setVisibility(View.GONE);

                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target rather than treating the event as consumed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    photoVH.progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide put the drawable into imgPhotos itself; returning
                    // true would leave the view untouched.
                    return false;
                }
            }).into(photoVH.imgPhotos);
        }
        else {
            Glide.with(mContext).load(R.drawable.ic_loading).into(photoVH.imgPhotos);
            photoVH.progressBar.setVisibility(View.GONE);

        }

        // The listener captures the position at bind time and replaces any earlier listener on the
        // recycled view, so a tap reads the item that was bound there last.
        photoVH.imgPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(mContext, ViewGifActivity.class);
                mIntent.putExtra("GIF",arrGifImages.get(position).getOriginalGifUrl());
                mIntent.putExtra("TITLE",arrGifImages.get(position).getTitle());
                // GIF, TITLE and ID are the extra keys this tap hands to ViewGifActivity.
                mIntent.putExtra("ID",arrGifImages.get(position).getId());
                mContext.startActivity(mIntent);
            }
        });
        photoVH.txtTitle.setText(arrGifImages.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return arrGifImages.size();
    }

    /**
     * Caches the image, title, spinner and GIF views of R.layout.item, found once per inflated
     * tile.
     */
    private class PhotoVH extends RecyclerView.ViewHolder {

        ImageView imgPhotos;
        TextView txtTitle;
        ProgressBar progressBar;
        GifImageView gifImageView;
        public PhotoVH(View itemView) {
            super(itemView);
            imgPhotos = itemView.findViewById(R.id.photo);
            txtTitle = itemView.findViewById(R.id.title);
            progressBar = itemView.findViewById(R.id.progressBar);
            gifImageView=itemView.findViewById(R.id.gif_view);
        }
    }
}
