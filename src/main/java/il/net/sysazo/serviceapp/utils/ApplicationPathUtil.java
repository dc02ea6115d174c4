/*
 * Splits a path at its first '?'. cutParameters keeps the part before it and getParameter keeps
 * the part after it. For example, "home?id=5" gives "home" and "id=5". With no '?', both return
 * the path unchanged.
 */
package il.net.sysazo.serviceapp.utils;

public class ApplicationPathUtil {

    public static String cutParameters(String path){
        int parameterIdentity;
        if(path == null || path.isEmpty())
            return path;
        parameterIdentity = path.indexOf("?");
        if(parameterIdentity != -1)
            path =  path.substring(0, parameterIdentity);
        return path;
    }

    public static String getParameter(String path){
        int parameterIdentity;
        parameterIdentity = path.indexOf("?");
        if (parameterIdentity != -1){
            parameterIdentity++;
            path = path.substring(parameterIdentity, path.length());
        }
        return path;
    }
}
