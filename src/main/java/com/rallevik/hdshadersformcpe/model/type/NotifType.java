/*
 * Five notification kinds, and the constant names are the strings compared.
 */
package com.rallevik.hdshadersformcpe.model.type;

/**
 * The kinds of push notification; a message's type is matched against these names.
 */
public enum NotifType {
    NEWS, TOPIC, LINK, IMAGE, NORMAL
}
