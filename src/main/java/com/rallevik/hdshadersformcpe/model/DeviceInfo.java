/*
 * Serializable set of public string fields describing the app version, OS version and device.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    public String app_version;
    public String os_version;
    public String device_id;
    public String device_name;
    public String regid;
}
