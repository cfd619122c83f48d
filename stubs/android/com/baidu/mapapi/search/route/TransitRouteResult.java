// Plain stand-in for the Baidu map SDK's TransitRouteResult type (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.route;

/**
 * Only driving routes are planned by the stand-in, so this result is never delivered.
 */
public class TransitRouteResult {
}
