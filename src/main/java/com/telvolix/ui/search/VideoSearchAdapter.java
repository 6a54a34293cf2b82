/*
 * Lists video results with a title, a relative publish time and a thumbnail, and reports taps
 * through OnVideoClickListener. Each tap calls onVideoSelected with the id, then
 * onVideoDetailsSelected with the id and details read from the video. The adapter overrides route
 * to createVideoViewHolder and bindVideo. Videos are read by position from a list held by
 * reference.
 */
package com.telvolix.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class VideoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Indexed by adapter position in bindVideo, so it must stay in step with the counts
     * RecyclerView knows.
     */
    ArrayList<DashboardData> videos;

    public VideoSearchAdapter.OnVideoClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createVideoViewHolder, so the cast matches.
        bindVideo((VideoViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createVideoViewHolder(viewGroup, i);
    }

    /**
     * On a row tap, onVideoSelected runs first and onVideoDetailsSelected second. The second call
     * can be skipped if gathering its arguments throws.
     */
    public interface OnVideoClickListener {
        void onVideoSelected(String id);
        /**
         * The flashUrl argument is taken from the first media entry of the video.
         */
        void onVideoDetailsSelected(String id, String thumbnail, String flashUrl, String title, String body, String shareUrl, String date, int likesCount, int views, int userLike);

    }


    public VideoSearchAdapter(Context context, ArrayList<DashboardData> videos, OnVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }


    public static class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView description;
            public TextView time;
            public ImageView thumbnail;
            public ViewGroup row;


        public VideoViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txtName);
            description = (TextView) v.findViewById(R.id.txtDesc);
            time = (TextView) v.findViewById(R.id.txtTime);
            thumbnail = (ImageView) v.findViewById(R.id.imgThumbnail);
            row = (ViewGroup) v.findViewById(R.id.llRow);
        }
    }

    // Create new views (invoked by the layout manager)
    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_photo_gallery_result, parent, false);

            return new VideoViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindVideo(VideoViewHolder holder, final int position) {
        // Final so the click handler reports this row's video.
        final DashboardData video = videos.get(position);
            holder.title.setText(video.getTitle());
            // The publish string is parsed, then turned into text relative to now using the
            // context.
            holder.time.setText(DateFormatter.formatRelativeTime(DateFormatter.parseDate(video.getPublishedAt()), context));

            // Unlike the article and trending rows, no fitCenter is applied, so the thumbnail
            // view's own scale type decides the fit.
            Glide.with(context).load(video.getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);

            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the try block, so this callback fires even when the detail call
                    // below fails.
                    listener.onVideoSelected(video.get_id());
                    // getMediaData().get(0) throws when the media list is empty or null. The catch
                    // also covers any exception from the listener itself, and either way the error
                    // is only printed.
                    try {
                        listener.onVideoDetailsSelected(video.get_id(), video.getThumbnail(), video.getMediaData().get(0).getFlashUrl(),
                                video.getTitle(), video.getShortBody(), video.getShareURL(), video.getPublishedAt(), video.getLikesCount(),
                                video.getViews(), video.getUserLike());

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

        // Computes the same relative time again to log it under the tag DATE, once per bind.
        DebugLog.verbose("DATE",""+DateFormatter.formatRelativeTime(DateFormatter.parseDate(video.getPublishedAt()),context));
    }

    @Override
    public int getItemCount() {
        // Zero videos means no rows and no binding.
        return videos.size();
    }

}
