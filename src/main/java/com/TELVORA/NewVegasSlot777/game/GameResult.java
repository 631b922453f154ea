/*
 * One payline win: line index, matched count and symbol type.
 */
package com.TELVORA.NewVegasSlot777.game;

public class GameResult {
    public int nRuleLineIndex = 0;
    public int nEqualCount = 0;
    public int nCharacterIndex = 0;
}
