/*
 * Shows Giphy sticker results with the same tile layout as the GIF list. Each bind starts a
 * spinner, loads the still image through Glide and sets the caption. A tap opens ViewGifActivity
 * with the sticker's original URL, title and id. The adapter keeps the caller's list as given, so
 * any change to it needs a matching notify call.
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
import com.tj2611.craygif.model.GiphyStickerModel;
import com.tj2611.craygif.ui.ViewGifActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class GifStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<GiphyStickerModel> arrStickers;

    public GifStickerAdapter(Context context, ArrayList<GiphyStickerModel> stickers) {
        arrStickers = stickers;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GifStickerAdapter.PhotoVH(
                LayoutInflater.from(mContext).inflate(R.layout.item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PhotoVH photoVH=(PhotoVH)holder;
        // Rebinding a recycled tile can leave the spinner hidden, so it is made visible again here
        // before either branch below hides it.
        photoVH.progressBar.setVisibility(View.VISIBLE);

        // Stickers whose still URL lacks "http" get the local ic_loading drawable instead of a
        // network load, with no spinner.
        if(arrStickers.get(position).getStillGifUrl().contains("http")){
            String url = arrStickers.get(position).getStillGifUrl();
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    photoVH.progressBar.setVisibility(View.GONE);

                    // Returning false means the failure is not consumed here, so Glide still
                    // applies its own error handling to imgPhotos.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    photoVH.progressBar.setVisibility(View.GONE);
                    // Returning false leaves Glide to draw the loaded sticker into imgPhotos; the
                    // listener only hides the spinner.
                    return false;
                }
            }).into(photoVH.imgPhotos);
        }
        else {
            Glide.with(mContext).load(R.drawable.ic_loading).into(photoVH.imgPhotos);
            photoVH.progressBar.setVisibility(View.GONE);

        }
        // The position is the one captured when this tile was last bound, and rebinding replaces
        // the listener, so the extras always match the sticker currently shown.
        photoVH.imgPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(mContext, ViewGifActivity.class);
                mIntent.putExtra("GIF",arrStickers.get(position).getOriginalGifUrl());
                mIntent.putExtra("TITLE",arrStickers.get(position).getTitle());
                mIntent.putExtra("ID",arrStickers.get(position).getId());
                // The activity receives the GIF, TITLE and ID extras, the same keys the GIF
                // adapter sends.
                mContext.startActivity(mIntent);
            }
        });
        photoVH.txtTitle.setText(arrStickers.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return arrStickers.size();
    }

    /**
     * Looks up the image, caption, spinner and GIF views once per inflated tile for reuse across
     * binds.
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
