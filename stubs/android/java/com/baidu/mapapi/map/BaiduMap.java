// Stand-in for the map SDK's map controller (the SDK is not served by any registry).
// Nothing is rendered: the map keeps its status and the overlays it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapStatus mapStatus;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		// Returns void; the real addOverlay returns the Overlay it adds.
		overlays.add(options);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}
}
