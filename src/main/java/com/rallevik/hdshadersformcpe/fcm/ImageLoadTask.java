/*
 * Runnable posted by FcmMessagingService that loads a notification image with Glide and reports
 * back to the service. On success it shows the notification with the bitmap. On failure it
 * re-enters loadImageThenNotify while the service's retryCount allows, and otherwise shows the
 * notification without an image. Both outcomes then remove the service's current imageTask from
 * the handler.
 */
package com.rallevik.hdshadersformcpe.fcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTask implements Runnable {

    public final FcmMessagingService service;
    public final Context context;
    public final String imageUrl;
    public final FcmMessagingService.NotificationCallback callback;

    /**
     * The service passes itself both as service and as context; context is used only for
     * Glide.with.
     */
    public ImageLoadTask(FcmMessagingService service, Context context, String imageUrl, FcmMessagingService.NotificationCallback callback) {
        this.service = service;
        this.context = context;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public void run() {

        // With a non-activity context, Glide ties the request to the application lifetime rather
        // than to a screen.
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Bitmap> builder = requestManager.asBitmap()
                .load(imageUrl);
        // onResourceReady shows the notification with the bitmap.
        builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Returns the same object onMessageReceived already gave an id and stored.
                        service.showNotification(callback.getNotification(), resource);
                        // Removes the service's current imageTask from the handler's pending
                        // posts.
                        service.handler.removeCallbacks(service.imageTask);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Log.e("onFailed", "On Load Failed");
                        // Retry a few times, then notify without the image
                        if (service.retryCount > 3) {
                            service.showNotification(callback.getNotification(), null);
                        } else {
                            service.retryCount++;
                            service.loadImageThenNotify(callback.getNotification());
                        }
                        service.handler.removeCallbacks(service.imageTask);
                    }

                    // No view holds the bitmap, so there is nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
