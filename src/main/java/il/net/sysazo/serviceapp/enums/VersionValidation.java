/*
 * Three outcomes of checking the app version against supported versions.
 */
package il.net.sysazo.serviceapp.enums;

public enum VersionValidation {

    DEPRECATED,
    VALID,
    NOT_SUPPORTED

}
