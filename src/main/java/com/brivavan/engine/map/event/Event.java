/*
 * Callback type stored in the map's evtList; each implementation acts on the map manager it is
 * handed.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;

/**
 * A map event (PMap.evtList). checkEvent runs while the main hero stands and returns true when the
 * event fired, which ends the scan for that step.
 */
public interface Event {
	boolean checkEvent(MapManager mm);
}
