/*
 * Builds Glide requests for local file paths. request() is the shared path behind showImage and
 * showImageWithListener: it loads a File, sets the error drawable, and adds a placeholder only
 * when that id is non-zero. showSvgImage builds a separate pipeline: the path becomes a file Uri
 * that is read as an InputStream. SvgDecoder parses that stream, or the disk-cached copy through
 * FileToStreamDecoder, into an SVG, and SvgDrawableTranscoder turns the result into a
 * PictureDrawable.
 */
package com.jaltatia.base.util;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.jaltatia.base.home.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures from local files into image views with Glide; SVG files go through AndroidSVG.
 */
public class GlideImageLoader {

    private static final String TAG = "GlideImageLoader";

    /** Shows the placeholder while loading and the error picture, with the cause logged, on failure. */
    public static void showImageWithListener(Context context, int placeholder, String path, ImageView imageView, int error) {
        request(context, path, placeholder, error)
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // model is the File that was requested, so the log line shows which path
                        // failed.
                        LogUtils.warn(TAG, "load " + model + " failed", e);
                        // Returning false lets Glide continue and put the error drawable on the
                        // view; returning true would mean the listener had handled the failure
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false here likewise lets Glide set the loaded drawable on the
                        // view.
                        return false;
                    }
                })
                .into(imageView);
    }

    /** A placeholder of 0 shows nothing while loading. */
    public static void showImage(Context context, String path, ImageView imageView, int placeholder, int error) {
        request(context, path, placeholder, error).into(imageView);
    }

    public static void showSvgImage(Context context, String path, ImageView imageView, int error) {
        // The stream loader reads the file Uri, and the same SvgDecoder serves both fresh loads
        // and reads from the disk cache, so cached SVGs decode the same way.
        Glide.with(context)
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<>(new SvgDecoder()))
                .decoder(new SvgDecoder())
                .error(error)
                .listener(new PictureDrawableListener<Uri>())
                .load(Uri.fromFile(new File(path)))
                .into(imageView);
    }

    private static DrawableRequestBuilder<File> request(Context context, String path, int placeholder, int error) {
        // The path isn't checked first, so a missing file fails inside Glide and the error
        // drawable is shown.
        DrawableRequestBuilder<File> request = Glide.with(context).load(new File(path)).error(error);
        // 0 is never a valid Android resource id, so it serves as "no placeholder".
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        return request;
    }

    /**
     * Ignores the requested width and height; the SVG keeps its own document size until it is
     * rendered.
     */
    private static class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
        @Override
        public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
            try {
                return new SimpleResource<>(SVG.getFromInputStream(source));
            } catch (SVGParseException e) {
                // Parse errors are rethrown as IOException, which the interface allows, so Glide
                // treats a malformed SVG as a failed load.
                throw new IOException("Cannot load SVG from stream", e);
            }
        }

        @Override
        public String getId() {
            // Glide includes this id in its cache keys, so it must stay constant and differ from
            // every other decoder's id.
            return "SvgDecoder";
        }
    }

    private static class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
        @Override
        public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
            // Renders the SVG once into a Picture at its document size; the drawable replays that
            // Picture each time it is drawn.
            return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
        }

        @Override
        public String getId() {
            return "SvgDrawableTranscoder";
        }
    }
}
