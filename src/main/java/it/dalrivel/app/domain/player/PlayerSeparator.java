/*
 * Player list entry with no state or behavior beyond its base types.
 */
package it.dalrivel.app.domain.player;

import it.dalrivel.app.domain.AbsObjWrapper;

public class PlayerSeparator extends AbsObjWrapper implements IPlayerItem {
}
