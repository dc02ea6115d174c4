/*
 * Carries the outcome of an app version check: a validation state, an app store URL and a message,
 * set only in the constructor and read through getters.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.enums.VersionValidation;

public class Version
{
    private VersionValidation versionState;
    private String appStoreUrl;
    private String message;

    public Version(VersionValidation versionState, String appStoreUrl, String message)
    {
        this.versionState = versionState;
        this.appStoreUrl = appStoreUrl;
        this.message = message;
    }

    public VersionValidation getVersionState()
    {
        return versionState;
    }

    public String getAppStoreUrl()
    {
        return appStoreUrl;
    }

    public String getMessage()
    {
        return message;
    }
}
