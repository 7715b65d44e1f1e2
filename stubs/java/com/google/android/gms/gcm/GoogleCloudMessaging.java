// Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging: only the
// token scope that the InstanceID stand-in takes.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
