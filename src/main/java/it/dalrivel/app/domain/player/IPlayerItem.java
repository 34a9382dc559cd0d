/*
 * Marker type shared by the player entries; it declares no methods.
 */
package it.dalrivel.app.domain.player;

public interface IPlayerItem {
}
