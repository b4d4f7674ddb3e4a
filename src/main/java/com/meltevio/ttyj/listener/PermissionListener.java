/*
 * Callback pair: one method for success, the other receives denied permission names.
 */
package com.meltevio.ttyj.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);
}
