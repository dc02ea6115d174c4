/*
 * Four package categories, where ALL is one of the values.
 */
package il.net.sysazo.serviceapp.enums;

public enum PackagesType {
    T_V,
    INT,
    TEL,
    ALL
}
