/*
 * Room entity for the notification table, and also the Serializable object passed to
 * ActivityDialogNotification. FcmMessagingService fills it from push payloads and sets id and
 * created_at from the clock.
 */
package com.rallevik.hdshadersformcpe.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "notification")
public class Notification implements Serializable {

    @PrimaryKey
    @NonNull
    public Long id;
    public String title;
    public String content;
    public String link;
    public String image;
    public String type;
    public Long obj_id;
    public Long created_at;
    public Boolean read;

    public Notification() {
        read = false;
    }
}
