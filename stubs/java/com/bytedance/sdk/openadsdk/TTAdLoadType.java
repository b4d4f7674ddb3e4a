// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this app calls.
package com.bytedance.sdk.openadsdk;

/**
 * Marks a request as shown at once (LOAD) or kept for later (PRELOAD).
 */
public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
