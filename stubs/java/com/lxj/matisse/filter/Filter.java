// Stand-in for the Matisse picker library (com.lxj.matisse): only the members this app calls.
package com.lxj.matisse.filter;

/** Decides whether a picked file may be used. */
public abstract class Filter {

    /**
     * @param path     the picked file
     * @param mimeType its MIME type, or null if unknown
     * @return null to accept the file, or a message telling the user why it is refused
     */
    public abstract String filter(String path, String mimeType);
}
