/*
 * Package-private observer contract: observers are registered, removed and notified per string
 * tag.
 */
package com.meltevio.ttyj.downloader;

interface Subject {
    void registerObserver(String tag, Observer observer);

    void removeObserver(String tag, Observer observer);

    void notifyObservers(String tag);
}
