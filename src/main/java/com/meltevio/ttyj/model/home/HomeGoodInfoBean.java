package com.meltevio.ttyj.model.home;

import com.meltevio.ttyj.model.BaseEntity;

/**
 * Answer type of ApiStores.getHomeInfo; nothing reads its fields.
 */
public class HomeGoodInfoBean extends BaseEntity {
}
