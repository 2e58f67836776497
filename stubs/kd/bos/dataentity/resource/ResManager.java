// Stand-in for the EBG platform: resource strings, returned as written.
package kd.bos.dataentity.resource;

public class ResManager {
    
    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
