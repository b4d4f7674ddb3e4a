package com.meltevio.ttyj.downloader;

/**
 * Observer type registered with Subject under a tag.
 */
interface Observer {
}
