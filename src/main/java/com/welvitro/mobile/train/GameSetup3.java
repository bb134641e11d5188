package com.welvitro.mobile.train;

/**
 * The game data of Init3: GameSetup's tables, filled again after Init3 has set its variant.
 */
public class GameSetup3 extends GameSetup {
}
