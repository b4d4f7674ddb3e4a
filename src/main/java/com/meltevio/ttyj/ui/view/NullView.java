package com.meltevio.ttyj.ui.view;

/**
 * View for screens whose presenter makes no requests.
 */
public interface NullView {
}
