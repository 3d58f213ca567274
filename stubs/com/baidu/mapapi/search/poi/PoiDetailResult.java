// Stand-in for the Baidu search SDK's PoiDetailResult (only named by the app's listener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
