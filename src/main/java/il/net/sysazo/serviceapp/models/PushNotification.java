/*
 * Holds two push notification settings, one for whether push is on and one for sound. Both are set
 * in the constructor and can be changed later through their setters.
 */
package il.net.sysazo.serviceapp.models;

public class PushNotification {

    private boolean isPushOn, isHasSound;

    public PushNotification(boolean isPushOn, boolean isHasSound){
        this.isPushOn = isPushOn;
        this.isHasSound = isHasSound;
    }

    public boolean isPushOn() {
        return isPushOn;
    }

    public boolean isHasSound() {
        return isHasSound;
    }

    public void setIsPushOn(boolean isPushOn) {
        this.isPushOn = isPushOn;
    }

    public void setIsHasSound(boolean isHasSound) {
        this.isHasSound = isHasSound;
    }
}
