// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms a share or sign-in can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
