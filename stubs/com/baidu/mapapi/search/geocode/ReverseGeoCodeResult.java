// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: only its error state is read by the app.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
