// Plain stand-in for the Baidu map SDK's point-of-interest type (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * A labelled place on the map; the stand-in draws none, so none is ever tapped.
 */
public class MapPoi {
}
