/*
 * Stand-in for a plane's collision and tile data of the 3D scene.
 */
package com.sytetec.world.tile;

public final class SceneTile {
}
