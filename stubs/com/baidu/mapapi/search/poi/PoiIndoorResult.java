// Stand-in for the Baidu search SDK's PoiIndoorResult (only named by the app's listener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
