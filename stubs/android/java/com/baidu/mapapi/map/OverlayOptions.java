// Stand-in for the map SDK's overlay description (the SDK is not served by any registry).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
