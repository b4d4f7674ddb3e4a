/*
 * Six package-private states, from CREATE through LOADING and PAUSE to FINISH or ERROR.
 */
package com.meltevio.ttyj.downloader;

enum State {
    CREATE, READY, LOADING, PAUSE, FINISH, ERROR
}
