/*
 * Hands text or a rendered image to other apps through Android's share chooser. shareText fills in
 * defaults for a null body, a null or empty type and a null title, and the two short overloads
 * call it. shareImageWithText inflates an off-screen template, loads the thumbnail that fits the
 * device class with Glide, and only once the bitmap arrives fills the template, draws it into a
 * bitmap, writes that as a PNG in the cache directory and shares it through a FileProvider URI
 * with the link as text. Every image share reuses the same cache file name.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvolix.ui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {

    /**
     * Used whenever contentType is null or empty.
     */
    private static String defaultContentType = "text/plain";

    /**
     * Example: shareText(null, null, null, ctx) sends an empty text/plain body under the
     * share_using title.
     */
    public static void shareText(String shareBody, String shareTitle, String contentType, Context context) {
        if (shareBody == null)
            shareBody = "";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(((contentType == null) || TextUtils.isEmpty(contentType)) ? defaultContentType : contentType);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Only a null title falls back to share_using; an empty title, as sent by shareTextBody,
        // is passed to the chooser unchanged.
        context.startActivity(Intent.createChooser(sharingIntent, (shareTitle == null) ? context.getString(R.string.share_using) : shareTitle));

    }

    public static void shareTextBody(String shareBody, Context context) {
        shareText(shareBody, "", "", context);
    }

    public static void shareTextWithTitle(String shareBody, String shareTitle, Context context) {
        shareText(shareBody, shareTitle, "", context);
    }

    /**
     * Renders the short-story template off-screen into a PNG and shares it together with shareURL.
     * Tablets use thumbnail at 800x500 and handsets smallThumbnail at 360x225, both 16:10.
     */
    public static void shareImageWithText(final String shareBody, final String shareTitle, final String thumbnail, final String smallThumbnail, final String shareURL, final Context context){
        // Inflated with no parent, so the view is never attached to a window and has to be
        // measured and laid out by hand before it is drawn.
        final View templateView = LayoutInflater.from(context).inflate(R.layout.layout_short_story_template, null);
        final ImageView img = (ImageView) templateView.findViewById(R.id.shareImg);

        String imageUrl = null;
        int imgWidth = 0;
        int imgHeight = 0;
        // isTablet is a boolean resource, so the branch follows the resource qualifiers of the
        // current configuration.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            //tablet
              imageUrl = thumbnail;
              imgWidth = 800;
              imgHeight = 500;

        } else {
            //handset
               imageUrl = smallThumbnail;
               imgWidth = 360;
               imgHeight = 225;
        }
            // Copied into a final local so the anonymous target can read it; the height goes
            // straight to the SimpleTarget constructor.
            final int width = imgWidth;
        // centerCrop with a width-by-height SimpleTarget makes Glide hand back a bitmap of exactly
        // that size, cropped from the center, on the main thread where view work is allowed. If
        // the load fails, onResourceReady never runs and nothing is shared.
        Glide.with(context).load(imageUrl).asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(width, imgHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                        img.setImageBitmap(resource);
                        TextView title = (TextView) templateView.findViewById(R.id.shareTitle);
                        title.setTextColor(Color.BLACK);
                        // Both text views are fixed to the image width so long text wraps under
                        // the picture instead of making the rendered image wider.
                        title.setLayoutParams(new LinearLayout.LayoutParams(
                                width,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        TextView body = (TextView) templateView.findViewById(R.id.shareBody);
                        body.setTextColor(Color.BLACK);
                        body.setLayoutParams(new LinearLayout.LayoutParams(
                                width,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        NumberFormatter.setText(title, shareTitle);
                        NumberFormatter.setText(body, shareBody);

                        // UNSPECIFIED mode lets the template take whatever size its content asks
                        // for, so the measured size comes from the image and the wrapped text
                        // alone.
                        templateView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED));
                        // layout must follow measure so child positions are set before draw; the
                        // bitmap below matches the measured size exactly.
                        templateView.layout(0, 0, templateView.getMeasuredWidth(), templateView.getMeasuredHeight());
                        Bitmap templateBitmap =
                                Bitmap.createBitmap(templateView.getMeasuredWidth(), templateView.getMeasuredHeight(),
                                        Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(templateBitmap);
                        templateView.draw(canvas);

                        try {
                            // The file sits under cacheDir/images, which has to be a path the
                            // FileProvider declares, or getUriForFile throws
                            // IllegalArgumentException.
                            File cachePath = new File(context.getCacheDir(), "images");
                            cachePath.mkdirs(); // don't forget to make the directory
                            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            templateBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                        File imagePath = new File(context.getCacheDir(), "images");
                        File newFile = new File(imagePath, "image.png");
                        // The authority string has to equal the one declared for the provider in
                        // the manifest.
                        Uri contentUri = FileProvider.getUriForFile(context, "com.telvolix.ui.fileprovider", newFile);
                        DebugLog.verbose("SHARE", contentUri + "outside");
                        if (contentUri != null) {
                            DebugLog.verbose("SHARE", contentUri + "inside");
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                            // getType asks the provider for the MIME type, which FileProvider
                            // derives from the .png extension.
                            shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            // Example: a shareURL of abc gives abc, a blank line and then the via
                            // line; a null shareURL would appear as the text null. Title and body
                            // reach the receiver only inside the image.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareURL + "\n" + "\n" + "- via newsportal.example");
                            context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                        }
                    }
                });

    }
}
