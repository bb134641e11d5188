package com.welvitro.mobile.train;

/**
 * The game data of Init2: GameSetup's tables, filled again after Init2 has set its variant.
 */
public class GameSetup2 extends GameSetup {
}
